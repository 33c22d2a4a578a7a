/*
 * Serves a payments view as a dataset and renders payment lists as PDF documents. On construction
 * it registers the reports offered for this dataset, but only once per category code in the find
 * module. Each report class declared here opens a PDF file under the Etats folder, fetches or
 * receives rows, and calls one of the afficher methods. Those methods write a title block with the
 * cash desk's period status, a detail table built by UtilImpression, and cash, cheque and grand
 * totals. Detail column widths come from shared application parameters, and the finished file is
 * opened through the inherited show call after it is closed.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.security.OuverturePeriode;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;


public class ListeReglementDataSet
    extends SimpleDataSet {
  /**
   * Serves both as the numeric category code and, through String.valueOf, as the key under which
   * the find module stores this dataset's reports.
   */
  public final static int CODE_CATEGORIE = 3217860;
  /**
   * Name of the view passed to the superclass; ImpressionReglementAutreCaisse's SQL also selects
   * from this view.
   */
  public static final String nomTable = "vuelistereglements";
  /**
   * Keeps the module typed as LocalFindModule so the report classes and parameter lookups can use
   * it; the title block and SQL use the inherited fm instead.
   */
  LocalFindModule lfm;

  public ListeReglementDataSet() {
    // The provider's module is cast, so a module that is not a LocalFindModule makes construction
    // fail with a ClassCastException.
    this( (LocalFindModule) FindModuleProvider.getFindModule());
  }

  public ListeReglementDataSet(LocalFindModule fm) {
    super(fm, nomTable, CODE_CATEGORIE, "'-1'");
    // Must be set before jbInit runs, because the reports built there receive this.lfm.
    this.lfm = fm;
    try {
      jbInit();
    }
    catch (Exception exp) {
      // A failure in jbInit is only printed, so the object is still created, possibly without its
      // reports registered.
      exp.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setCodeCategorie(CODE_CATEGORIE);
    // Skips registration when the module already holds an entry for this category code, so
    // creating a second instance does not add the reports again.
    if (!fm.hasDataSet(String.valueOf(CODE_CATEGORIE))) {
      Logger.global.log(Level.INFO, "// on fixe les etats du contrat www");
      // the journal report here is the package-level class, not the inner one
      fm.setReports(
          new Reportable[] {
          new ImpressionListeReglement(this.lfm, this),
          new evteno.reports.ImpressionJournalCaisse(this.lfm, this),
          new ImpressionBordereauEncaissement(lfm)}, String.valueOf(CODE_CATEGORIE));
    }
  }

  /**
   * Writes the standard payment list for ds with a fixed set of seven columns. The title block
   * reads the date and account from the dataset's current row, so callers should position the
   * cursor first.
   */
  public void afficher(Document document, DataSet ds) throws Exception {
    String[] champsDS = {
        "contrat", "numero_logement", "cite_logement", "nom_client", "reference",
        "especes", "cheque"};

    // A four-column borderless table: an empty first cell, then a title cell spanning two columns.
    Table table1 = new Table(4);
    table1.setBorderWidth(1);
    table1.setBorderColor(Color.WHITE);
    table1.setAlignment(Element.ALIGN_LEFT);
    table1.setWidth(100);
    table1.setPadding(0);
    table1.setSpacing(0);
    Font f1 = new Font(com.lowagie.text.Font.TIMES_ROMAN, 10, Font.BOLD);
    Cell cell = new Cell(new Chunk("", f1));
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    invisible(cell);
    table1.addCell(cell);
    Paragraph paragraph = new Paragraph();
    paragraph.add(new Chunk("LISTE DES REGLEMENTS"));
    Logger.global.info(" datasetlistereglements " + ds);

    // The date and status line is added only when there are rows; with none, the title shows only
    // the heading.
    if (ds.getRowCount() != 0) {
      String dbdate = ds.getString("date_reglement");
      OuverturePeriode op = new OuverturePeriode(this.fm);
      String caisse = ds.getString("compte_reglement_fournisseur");
      // An empty account is replaced by "*" before the status lookup.
      if (fm.estVide(caisse))
        caisse = "*";
      String status = op.getStatutPeriode("reglement", dbdate, caisse);
      String statutPeriode = "CLOTUREE";
      // Status mapping: null is treated as "2", giving NON OUVERTE; "0" gives OUVERTE; any other
      // code, for example "1", keeps CLOTUREE.
      if (status == null) {
        status = "2";
      }
      if (status.equals("0"))
        statutPeriode = "OUVERTE";
      if (status.equals("2"))
        statutPeriode = "NON OUVERTE";
      // The day comes from AwtUtils.getJJMMDate, while the print time is the default toString of
      // the current Date.
      paragraph.add(new Chunk("\njournée du " + AwtUtils.getJJMMDate(dbdate) +
                              " Edité le " + new Date() + " caisse " +
                              statutPeriode));
    }
    cell = new Cell(paragraph);
    cell.setColspan(2);
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    invisible(cell);
    table1.addCell(cell);
    document.add(table1);

    document.add(new Paragraph(" "));
    String[] labDS = {
        "N° Compte", "N° Log", "Cité", "Nom du client", "Ref.", "Esp.", "Cheq."};
    // Fields and captions are paired by index, so both arrays must keep the same order and length.
    Table tableDetails = new UtilImpression(lfm).construireTable(document, ds,
        champsDS, labDS);

    // These parameter keys are shared by all three rendering methods, so changing them alters
    // every layout.
    String dimdetails = lfm.getAppliParameters().getParameter(
        "journalcaisse.widths");
    String grillewidths = lfm.getAppliParameters().getParameter(
        "journalcaisse.grillewidths");
    Float largeurgrille;
    // A non-numeric grid width makes Float.parseFloat throw NumberFormatException, which aborts
    // the report. An empty value gives 100, so "80" gives 80 and nothing gives 100.
    if (!lfm.estVide(grillewidths)) {
      largeurgrille = Float.parseFloat(grillewidths);
    }
    else {
      largeurgrille = 100f;
    }
    // The grid width and column widths are applied only when journalcaisse.widths is set;
    // otherwise the table keeps the width chosen by construireTable.
    if (!lfm.estVide(dimdetails)) {
      PdfGridT pdfg = new PdfGridT(lfm);
      float larg = document.getPageSize().getWidth() - document.leftMargin() -
          document.rightMargin();
      tableDetails.setWidth(largeurgrille);
      pdfg.setWidths(pdfg.valeurs(dimdetails), tableDetails);
    }
    document.add(tableDetails);

    // Rewinds to the first row because the cursor may have been left elsewhere. The do-while reads
    // that row before each next call, so every row is summed once and the cursor ends on the last
    // row.
    ds.first();
    double totalCheque = 0.0;
    double totalEspeces = 0.0;
    do {
      totalCheque += ds.getDouble("cheque");
      totalEspeces += ds.getDouble("especes");
    }
    while (ds.next());

    Paragraph paragraph1 = new Paragraph();
    // Totals are formatted by ArrondiDouble; with especes 150.5 and cheque 200, the grand total is
    // 350.5 before formatting.
    paragraph1.add(new Chunk("Total Especes " +
                             ArrondiDouble.format(totalEspeces)));
    Paragraph paragraph2 = new Paragraph();
    paragraph2.add(new Chunk("Total cheque " + ArrondiDouble.format(totalCheque)));
    Paragraph paragraph3 = new Paragraph();
    paragraph3.add(new Chunk("Total General " +
                             ArrondiDouble.format(totalCheque + totalEspeces)));
    document.add(paragraph1);
    document.add(Chunk.NEWLINE);
    document.add(paragraph2);
    document.add(Chunk.NEWLINE);
    document.add(paragraph3);
  }

  class ImpressionJournalCaisse
      extends ReportableAdapter {
    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.TIMES_ROMAN, 10);
    Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

    public ImpressionJournalCaisse(LocalFindModule lfm) {
      this.setLibelle("journal de caisse");
      this.lfm = lfm;
      this.setParametres(new String[] {"Numéro_caisse", "Date_encaissement"});
    }

    /**
     * Parameter indexes follow the order given to setParametres: 0 is the cash desk number, 1 is
     * the payment date. Any failure is printed and reported through notifyError with the "erreur"
     * resource text, and no file is shown.
     */
    public void okPerformed(ActionEvent e) {
      String caisse = getParameterValue(0);
      String date = getParameterValue(1);
      try {
        process(caisse, date);
      }
      catch (Exception err) {
        err.printStackTrace();
        this.notifyError(lfm.getDefaultResourceValue("erreur"), err);
      }
    }

    private void process(String caisse, String date) throws Exception {
      // Landscape A4. The file goes into the Etats folder relative to the working directory, with
      // the current time in milliseconds appended to keep names distinct.
      Document document = new Document(PageSize.A4.rotate());
      String sep = System.getProperty("file.separator");
      String chemin = "Etats" + sep + "journal caisse" +
          System.currentTimeMillis() + ".pdf";
      FileOutputStream fos = new FileOutputStream(chemin);
      try {
      PdfWriter.getInstance(document, fos);
      document.open();
      Categorie categ = Categorie.get("4000005");
      megasoft.search.Table table = categ.getTable();
      // Three conditions on the category's table: equality on cash desk and date, and a LIKE match
      // of mode_reglement against the "51%" pattern.
      LogicalTerm lt = LogicalTerm.getLogicalTerm(
          new String[] {"code_caisse", "date_reglement", "mode_reglement"},
          new String[] {"=", "=", " like "}, new String[] {caisse, date, "51%"},
          table.getLibelle());
      DataSet ds = table.getResult(fm, lt, false);
      // Positions the cursor on the first row so the title block in afficher reads that row.
      ds.first();

      afficher(document, ds);
      document.close();
      }
      finally {
        // The stream is closed even when rendering throws. show runs only after a successful
        // close, so it opens a complete file.
        fos.close();
      }
      this.show(chemin, this.getLibelle());
    }
  }

  /**
   * Same layout and status mapping as the first afficher, but the caller chooses the detail
   * columns and captions. The totals still read the cheque and especes columns, so ds must contain
   * them whatever fields are listed.
   */
  public void afficher(Document document, DataSet ds, String[] fields,
                       String[] captions) throws Exception {
    String[] champsDS = fields;

    Table table1 = new Table(4);
    table1.setBorderWidth(1);
    table1.setBorderColor(Color.WHITE);
    table1.setAlignment(Element.ALIGN_LEFT);
    table1.setWidth(100);
    table1.setPadding(0);
    table1.setSpacing(0);
    Font f1 = new Font(com.lowagie.text.Font.TIMES_ROMAN, 10, Font.BOLD);
    Cell cell = new Cell(new Chunk("", f1));
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    invisible(cell);
    table1.addCell(cell);
    Paragraph paragraph = new Paragraph();
    paragraph.add(new Chunk("LISTE DES REGLEMENTS"));
    Logger.global.info(" datasetlistereglements " + ds);

    if (ds.getRowCount() != 0) {
      String dbdate = ds.getString("date_reglement");
      OuverturePeriode op = new OuverturePeriode(this.fm);
      String caisse = ds.getString("compte_reglement_fournisseur");
      if (fm.estVide(caisse))
        caisse = "*";
      String status = op.getStatutPeriode("reglement", dbdate, caisse);
      String statutPeriode = "CLOTUREE";
      if (status == null) {
        status = "2";
      }
      if (status.equals("0"))
        statutPeriode = "OUVERTE";
      if (status.equals("2"))
        statutPeriode = "NON OUVERTE";
      paragraph.add(new Chunk("\njournée du " + AwtUtils.getJJMMDate(dbdate) +
                              " Edité le " + new Date() + " caisse " +
                              statutPeriode));
    }
    cell = new Cell(paragraph);
    cell.setColspan(2);
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    invisible(cell);
    table1.addCell(cell);
    document.add(table1);

    document.add(new Paragraph(" "));
    String[] labDS = captions;
    Table tableDetails = new UtilImpression(lfm).construireTable(document, ds,
        champsDS, labDS);

    String dimdetails = lfm.getAppliParameters().getParameter(
        "journalcaisse.widths");
    String grillewidths = lfm.getAppliParameters().getParameter(
        "journalcaisse.grillewidths");
    Float largeurgrille;
    if (!lfm.estVide(grillewidths)) {
      largeurgrille = Float.parseFloat(grillewidths);
    }
    else {
      largeurgrille = 100f;
    }
    if (!lfm.estVide(dimdetails)) {
      PdfGridT pdfg = new PdfGridT(lfm);
      float larg = document.getPageSize().getWidth() - document.leftMargin() -
          document.rightMargin();
      tableDetails.setWidth(largeurgrille);
      pdfg.setWidths(pdfg.valeurs(dimdetails), tableDetails);
    }
    document.add(tableDetails);

    ds.first();
    double totalCheque = 0.0;
    double totalEspeces = 0.0;
    do {
      totalCheque += ds.getDouble("cheque");
      totalEspeces += ds.getDouble("especes");
    }
    while (ds.next());

    Paragraph paragraph1 = new Paragraph();
    paragraph1.add(new Chunk("Total Especes " +
                             ArrondiDouble.format(totalEspeces)));
    Paragraph paragraph2 = new Paragraph();
    paragraph2.add(new Chunk("Total cheque " + ArrondiDouble.format(totalCheque)));
    Paragraph paragraph3 = new Paragraph();
    paragraph3.add(new Chunk("Total General " +
                             ArrondiDouble.format(totalCheque + totalEspeces)));
    document.add(paragraph1);
    document.add(Chunk.NEWLINE);
    document.add(paragraph2);
    document.add(Chunk.NEWLINE);
    document.add(paragraph3);
  }

  /**
   * Writes no title block, only the detail table and totals. The captions are "_" followed by
   * empty strings, so the heading row prints almost blank; the fields, width parameters and totals
   * are the same as in the standard list.
   */
  public void afficherjournalpreimprimer(Document document, DataSet ds) throws
      Exception {
    String[] champsDS = {
        "contrat", "numero_logement", "cite_logement", "nom_client", "reference",
        "especes", "cheque"};

    Table table1 = new Table(4);
    table1.setBorderWidth(1);
    table1.setBorderColor(Color.WHITE);
    table1.setAlignment(Element.ALIGN_LEFT);
    table1.setWidth(100);
    table1.setPadding(0);
    table1.setSpacing(0);
    Font f1 = new Font(com.lowagie.text.Font.TIMES_ROMAN, 10, Font.BOLD);
    Logger.global.info(" datasetlistereglements " + ds);

    String[] labDS = {"_", "", "", "", "", "", ""};
    Table tableDetails = new UtilImpression(lfm).construireTable(document, ds,
        champsDS, labDS);
    String dimdetails = lfm.getAppliParameters().getParameter(
        "journalcaisse.widths");
    String grillewidths = lfm.getAppliParameters().getParameter(
        "journalcaisse.grillewidths");
    Float largeurgrille;
    if (!lfm.estVide(grillewidths)) {
      largeurgrille = Float.parseFloat(grillewidths);
    }
    else {
      largeurgrille = 100f;
    }
    if (!lfm.estVide(dimdetails)) {
      PdfGridT pdfg = new PdfGridT(lfm);
      float larg = document.getPageSize().getWidth() - document.leftMargin() -
          document.rightMargin();
      tableDetails.setWidth(largeurgrille);
      pdfg.setWidths(pdfg.valeurs(dimdetails), tableDetails);
    }
    document.add(tableDetails);

    ds.first();
    double totalCheque = 0.0;
    double totalEspeces = 0.0;
    do {
      totalCheque += ds.getDouble("cheque");
      totalEspeces += ds.getDouble("especes");
    }
    while (ds.next());

    Paragraph paragraph1 = new Paragraph();
    paragraph1.add(new Chunk("Total Especes " +
                             ArrondiDouble.format(totalEspeces)));
    Paragraph paragraph2 = new Paragraph();
    paragraph2.add(new Chunk("Total cheque " + ArrondiDouble.format(totalCheque)));
    Paragraph paragraph3 = new Paragraph();
    paragraph3.add(new Chunk("Total General " +
                             ArrondiDouble.format(totalCheque + totalEspeces)));
    document.add(paragraph1);
    document.add(Chunk.NEWLINE);
    document.add(paragraph2);
    document.add(Chunk.NEWLINE);
    document.add(paragraph3);
  }


  /**
   * Sets only a top border and colours it white, so on a white page the cell shows no visible
   * frame.
   */
  public void invisible(Cell cell) {
    cell.setBorder(Cell.TOP);
    cell.setBorderColor(Color.WHITE);
  }

  class ImpressionReglementAutreCaisse
      extends ReportableAdapter {
    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.TIMES_ROMAN, 10);
    Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

    /**
     * The date range parameters are read back by index in okPerformed: 0 is the start date, 1 is
     * the end date.
     */
    public ImpressionReglementAutreCaisse(LocalFindModule lfm) {
      this.setLibelle("règlement autres caisses");
      this.setDescription(
          "Liste des règlements effectués dans les caisses des cités autres que celle du logement");

      this.lfm = lfm;
      this.setParametres(new String[] {"date_debut", "date_fin"});
    }

    public void okPerformed(ActionEvent e) {
      String dateDebut = getParameterValue(0);
      String dateFin = getParameterValue(1);
      try {
        process(dateDebut, dateFin);
      }
      catch (Exception err) {
        err.printStackTrace();
        this.notifyError(lfm.getDefaultResourceValue("erreur"), err);
      }
    }

    private void process(String dateDebut, String dateFin) throws Exception {
      // Portrait A4, unlike the other reports; the file name uses the same "journal caisse" prefix
      // as the journal report.
      Document document = new Document(PageSize.A4);
      String sep = System.getProperty("file.separator");
      String chemin = "Etats" + sep + "journal caisse" +
          System.currentTimeMillis() + ".pdf";
      FileOutputStream fos = new FileOutputStream(chemin);
      try {
      PdfWriter.getInstance(document, fos);
      document.open();


      QueryDataSet qds = new QueryDataSet();
      ParameterRow pr = new ParameterRow();
      com.borland.dx.dataset.Column col = new com.borland.dx.dataset.Column();
      col.setColumnName("dateDebut");
      col.setDataType(16);
      com.borland.dx.dataset.Column col1 = new com.borland.dx.dataset.Column();
      col1.setColumnName("dateFin");
      col1.setDataType(16);
      pr.setColumns(new com.borland.dx.dataset.Column[] {col, col1});

      // Keeps payments whose cash desk city differs from the housing city, with both date bounds
      // inclusive. Load.ALL loads every matching row.
      QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(),
          "select * from vuelistereglements WHERE code_cite_caisse<>code_cite_logement AND date_reglement>=:dateDebut AND date_reglement<=:dateFin", pr,
          true, Load.ALL);
      qds.setQuery(qd);
      // The values are bound by the ParameterRow column names, which match the :dateDebut and
      // :dateFin placeholders in the SQL.
      pr.setString("dateDebut", dateDebut);
      pr.setString("dateFin", dateFin);
      qds.setQuery(qd);
      qds.executeQuery();
      System.out.println("Ds vueinfosfacture : " + qds);


      // Uses the default seven-column list, so the view must provide those columns plus
      // date_reglement and compte_reglement_fournisseur.
      afficher(document, qds);
      document.close();
      }
      finally {
        fos.close();
      }
      this.show(chemin, this.getLibelle());
    }
  }

  class ImpressionListeReglement
      extends ReportableAdapter {
    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.TIMES_ROMAN, 10);
    Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
    DataSet ds;

    /**
     * jbInit passes the enclosing dataset itself, so this report prints whatever rows the dataset
     * currently holds.
     */
    public ImpressionListeReglement(LocalFindModule lfm, DataSet ds) {
      this.setDataSet(ds);
      this.ds = ds;
      this.setLibelle("liste des reglements");
      this.lfm = lfm;
    }

    @Override
    public void doReport() throws Exception {
      Document document = new Document(PageSize.A4.rotate());
      String sep = System.getProperty("file.separator");

      String chemin = "Etats" + sep + "liste reglement" +
          System.currentTimeMillis() + ".pdf";
      FileOutputStream fos = new FileOutputStream(chemin);
      try {
        PdfWriter.getInstance(document, fos);
        document.open();
        afficher(document, ds);
        document.close();
      }
      finally {
        fos.close();
      }
      this.show(chemin, this.getLibelle());
    }


    private DataSet getDataSetLogementContrat(DataSet contratDs) {

      return null;

    }
  }
}
