// Stand-in for megasoft.util.ReportableAdapter (the base of the reports: parameters, pages, PDF tables): own code.
package megasoft.util;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.util.report.DataSetReportAdapter;
import megasoft.web.HtmlElement;

/**
 * Un etat : doReport le produit (page HTML ou PDF dans Reporter.reportsDir) et show l'ouvre.
 * Les reglages d'un etat (fichier .rep) sont lus par PdfParser.
 */
public class ReportableAdapter extends TraitementAdapter implements Reportable {
  protected String fontName = "Times-Roman";
  Map<String, Object> variables = new HashMap<String, Object>();
  Map<String, DataSet> dataSets = new HashMap<String, DataSet>();
  String reportFile;
  boolean legalReport;

  /** Un etat cree sans module prend celui du programme. */
  public ReportableAdapter() {
    fm = megasoft.search.FindModuleProvider.getFindModule();
  }

  public ReportableAdapter(LocalFindModule lfm) {
    super(lfm);
  }

  /** Un etat a parametres s'imprime avec les valeurs de ses parametres (okPerformed) ; sinon il n'est pas defini. */
  public void doReport() throws Exception {
    if (getParametres().length > 0
        && getClass().getMethod("okPerformed", ActionEvent.class).getDeclaringClass() != TraitementAdapter.class) {
      readParams();
      okPerformed(null);
      return;
    }
    throw new Exception(trans("etat_non_defini") + " " + getLibelle());
  }

  /**
   * Lance l'etat ; avec un ecouteur de traitement, la fin lui est signalee (il montre le fichier
   * produit) si l'etat ne l'a pas fait lui-meme.
   */
  public void actionPerformed(ActionEvent e) {
    finSignalee = false;
    reportFile = null;
    super.actionPerformed(e);
    if (getProcessListener() != null && !finSignalee && reportFile != null) processEnded(e);
  }

  public void doAction(ActionEvent e) {
    try {
      processStarted(e);
      doReport();
      processEnded(e);
    } catch (Exception exp) {
      notifyError(trans("Erreur"), exp);
    }
  }

  public void process(Map params) throws Exception {
    if (params != null) map = params;
    if (getParametres().length > 0) verifyParemeters();
    doReport();
  }

  public void putDataSet(String nom, DataSet ds) {
    dataSets.put(nom, ds);
  }

  public void putVariable(String nom, Object valeur) {
    variables.put(nom, valeur);
  }

  public Object getVariable(String nom) {
    return variables.get(nom);
  }

  /** Nom de fichier de l'etat dans le dossier des etats. */
  public String getReportFileName() {
    return Reporter.reportsDir + Reporter.convertToFileName(getLibelle());
  }

  /** Ecrit la page HTML dans le dossier des etats et l'ouvre. */
  public void showPage(String nom, HtmlElement page) throws Exception {
    File f = new File(Reporter.reportsDir, Reporter.convertToFileName(nom) + ".html");
    if (f.getParentFile() != null) f.getParentFile().mkdirs();
    Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
    try {
      w.write(page.toString());
    } finally {
      w.close();
    }
    show(f.getPath(), nom);
  }

  public void show(String fichier) {
    show(fichier, getLibelle());
  }

  /**
   * Etat legal : chacune de ses impressions est notee (traceLegalReport) pour l'objet de la ligne
   * courante de son dataset (colonne codeobjet), document = code de la categorie du dataset.
   */
  public void setLegalReport(boolean b) {
    legalReport = b;
  }

  /** Le dernier fichier produit (page ou PDF), ou null. */
  public String getReportFile() {
    return reportFile;
  }

  /**
   * Ouvre le fichier produit avec le programme du poste (sans ecran : le chemin est affiche) ; avec
   * un ecouteur de traitement, c'est lui qui le montre a la fin (getReportFile).
   */
  public void show(String fichier, String titre) {
    reportFile = fichier;
    DataSet ds = getDataSet();
    if (legalReport && ds != null && ds.isOpen() && ds.getRowCount() > 0 && ds.hasColumn("codeobjet")) {
      try {
        traceLegalReport(ds.getInt("codeobjet"), 0,
                         ds instanceof SimpleDataSet ? ((SimpleDataSet) ds).getCodeCategorie() : 0,
                         ds.hasColumn("code_statut_vie") ? ds.getString("code_statut_vie") : null);
      } catch (Exception e) {
        notifyError(titre, e);
      }
    }
    System.out.println(titre + " : " + fichier);
    if (getProcessListener() != null || GraphicsEnvironment.isHeadless() || !Desktop.isDesktopSupported()) return;
    // le programme du poste s'ouvre a cote : l'etat n'attend pas qu'il rende la main
    final File f = new File(fichier);
    final String t = titre;
    Thread ouverture = new Thread() {
      public void run() {
        try {
          Desktop.getDesktop().open(f);
        } catch (Exception e) {
          notifyError(t, e);
        }
      }
    };
    ouverture.setDaemon(true);
    ouverture.start();
  }

  /** Lit les reglages d'un etat (lignes NOM=valeur et sections [grille], voir PdfParser). */
  public HashVect initTable(String fichier) throws Exception {
    return PdfParser.parse(fichier, fm);
  }

  /** Les proprietes de la grille nommee, rangees dans les reglages (vides par defaut). */
  public PdfParseGrid getGridProperties(HashVect tabl, String grille, float largeur) {
    Object o = tabl == null ? null : tabl.get(grille);
    return o instanceof PdfParseGrid ? (PdfParseGrid) o : new PdfParseGrid();
  }

  public PdfParseGrid getGridProperties(HashVect tabl, String grille, int largeur) {
    return getGridProperties(tabl, grille, (float) largeur);
  }

  /** Format de page (defaultpagesize) et marges en points (MARGE_GAUCHE, _DROITE, _HAUT, _BAS) des reglages. */
  public void initDocument(Document document, HashVect tabl) {
    Object taille = tabl == null ? null : tabl.get("defaultpagesize");
    if (taille instanceof Rectangle) document.setPageSize((Rectangle) taille);
    document.setMargins(marge(tabl, "MARGE_GAUCHE"), marge(tabl, "MARGE_DROITE"),
                        marge(tabl, "MARGE_HAUT"), marge(tabl, "MARGE_BAS"));
  }

  float marge(HashVect tabl, String cle) {
    Object o = tabl == null ? null : tabl.get(cle);
    return o == null ? 36f : Float.parseFloat(o.toString());
  }

  public void setPageSize(Map reglages, Document document) {
    Object f = reglages == null ? null : reglages.get("format");
    if ("A4R".equals(f)) document.setPageSize(PageSize.A4.rotate());
    else if ("A5".equals(f)) document.setPageSize(PageSize.A5);
    else document.setPageSize(PageSize.A4);
  }

  /** En-tete : titre centre de l'etat. */
  public void setEntete(Document document, String titre, HashVect tabl) throws Exception {
    addHeaderImage(document, tabl);
    Object t = getVariable("titre");
    Paragraph p = new Paragraph(t == null ? titre : t.toString());
    p.setAlignment(Element.ALIGN_CENTER);
    document.add(p);
  }

  /** Image d'en-tete (reglage IMAGE_ENTETE : chemin du fichier), si elle existe. */
  public void addHeaderImage(Document document, HashVect tabl) throws Exception {
    Object chemin = tabl == null ? null : tabl.get("IMAGE_ENTETE");
    if (chemin != null && new File(chemin.toString()).exists())
      document.add(Image.getInstance(chemin.toString()));
  }

  /**
   * Le tableau des lignes de ds (colonnes champs, toutes a defaut ; titres : les libelles des
   * colonnes a defaut), d'apres les reglages de la grille (PdfGrid) : entete donne la police des
   * titres, corps celle des cellules, adapter est prevenu a chaque ligne.
   */
  public Table construireTable(Document document, DataSet ds, String[] champs, String[] titres,
                               FontProvider entete, FontProvider corps, Rectangle page,
                               HashVect tabl, DataSetReportAdapter adapter, String grille)
      throws Exception {
    if (!ds.isOpen()) ds.open();
    String[] cols = champs != null ? champs : ds.getColumnNames(ds.getColumnCount());
    Table t = new Table(cols.length);
    t.setWidth(100);
    t.setPadding(2);
    for (int i = 0; i < cols.length; i++) {
      String titre = titres != null && i < titres.length ? titres[i] : ds.getColumn(cols[i]).getCaption();
      Font f = entete == null ? null : entete.getHeaderFont(ds, cols[i]);
      Cell c = new Cell(f == null ? new Chunk(titre == null ? cols[i] : titre)
                                  : new Chunk(titre == null ? cols[i] : titre, f));
      c.setHeader(true);
      c.setGrayFill(0.8f);
      t.addCell(c);
    }
    t.endHeaders();
    return new PdfGrid(fm).getDetailPdfTable(ds, cols, tabl, grille, t, false, corps, adapter);
  }

  public Table construireTable(Document document, DataSet ds, String[] champs, String[] titres)
      throws Exception {
    return construireTable(document, ds, champs, titres, null, null, null, null, null, null);
  }

  /** Mention d'impression d'un objet (voir getPrintedVersionLabel(int, int, String)). */
  public String getPrintedVersionLabel(int codeObjet, int document) throws Exception {
    return getPrintedVersionLabel(codeObjet, document, null);
  }

  /**
   * "original" tant que le document n'a pas ete imprime legalement pour l'objet, puis "copie n" ;
   * "brouillon" pour un objet qui n'est pas actif (statut de vie autre que 321).
   */
  public String getPrintedVersionLabel(int codeObjet, int document, String statutVie) throws Exception {
    if (statutVie != null && !"321".equals(statutVie)) return "brouillon";
    PreparedStatement ps = fm.getDatabase().getJdbcConnection().prepareStatement(
        "select count(*) from impressionlegale where codeobjet = ? and code_document = ?");
    try {
      ps.setInt(1, codeObjet);
      ps.setInt(2, document);
      ResultSet rs = ps.executeQuery();
      rs.next();
      int n = rs.getInt(1);
      return n == 0 ? "original" : "copie " + n;
    } finally {
      ps.close();
    }
  }

  public void traceLegalReport(int codeObjet, int type, int document) throws Exception {
    traceLegalReport(codeObjet, type, document, null);
  }

  /** Note l'impression legale du document pour un objet actif (ou sans statut). */
  public void traceLegalReport(int codeObjet, int type, int document, String statutVie) throws Exception {
    if (statutVie != null && !"321".equals(statutVie)) return;
    PreparedStatement ps = fm.getDatabase().getJdbcConnection().prepareStatement(
        "insert into impressionlegale (codeobjet, code_document, type_impression, date_impression, heure_impression)"
        + " values (?, ?, ?, ?, ?)");
    try {
      ps.setInt(1, codeObjet);
      ps.setInt(2, document);
      ps.setInt(3, type);
      ps.setString(4, AwtUtils.dbToday());
      ps.setString(5, new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date()));
      ps.executeUpdate();
    } finally {
      ps.close();
    }
  }
}
