/*
 * Builds a printable payment receipt as a landscape A4 PDF, then stamps a watermark image under
 * every page and shows the stamped copy. doReport finds the payment dataset and its code, and
 * buildReport does the work. buildReport runs an SQL script with that code, reads the view it
 * fills, and lays out a header image, a date, a title, payment and beneficiary details, a grid of
 * lines and the cashier signature. The first file is closed and then reopened by PdfStamper. The
 * watermark depends on the printed-version label, and the print is then traced and displayed.
 */
package evteno.hopital.reports;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.ReglementDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.ffiles.Fvuerecureglement;

public class RecuReglementReport1 extends ReportableAdapter {

  /**
   *Code de la catégoie d'état à intégrer ds les données de base
   */
  public final static int CODE_CATEGORIE = 10;
  /**
   * Watermark file name. The default is replaced in buildReport by the choice based on the
   * printed-version label before the image path is built.
   */
  private boolean alternateBackGround = false;
  String IMAGE_FILIGRAME = "draft.png";
  HashVect table;
  /**
   * Payment dataset resolved by doReport: either the one given to the report or the one the module
   * holds for CODE_CATEGORIE.
   */
  ReglementDataSet ds;

  /**
   *Création d'une nouvelle instance de l'état de base
   */
  public RecuReglementReport1() {}

  public RecuReglementReport1(LocalFindModule lfm) {
    init(lfm);
  }

  /**
   * Keeps the given module as fm when it is not null, then sets the report label and description
   * from the module's default resources.
   */
  public void init(LocalFindModule lfm) {
    if(lfm!=null) {
      fm = lfm;
    }
    setLibelle(lfm.getDefaultResourceValue(trans("Recu courant")));
    setDescription(lfm.getDefaultResourceValue(trans("Imprime le reçu courant")));
  }

  /**
   *Impression du reçu du règlement courant
   */
  @Override
  public void doReport() throws Exception {
    try{
    // Prefer the dataset attached to the report; only when none is attached does it fall back to
    // the module's dataset for category 10.
    ds = (ReglementDataSet)getDataSet();
    if(ds==null){
      ds = (ReglementDataSet)fm.getDataSet(CODE_CATEGORIE);
    }
    // A closed dataset has no current row to read a code from, so nothing is printed.
    if(!(ds.isOpen())){
      return;
    }
    String code = ds.getString("code");

        buildReport(code);
      }catch(Exception ex){
        ex.printStackTrace();
      }
  }

  /**
   *Bandeau portant le libellé d'impression et la date
   */
  public HeaderFooter getFooter(String titre) {
    Phrase ph = null;
    // The band text is the given label, the translated print-date caption and today's date; the
    // true flag in the HeaderFooter constructor makes iText append the page number.
    ph = new Phrase(new Chunk(titre + " " + trans("Date impression")+ " " + AwtUtils.today() + ".          ", FontFactory.getFont("Times", 8, Font.NORMAL, null)));
    return new HeaderFooter(ph, true);
  }

//------  Debut de la fonction principale: buildrapport  ---------------

  public void buildReport(String code) throws Exception {
    String baseurl = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
    // The watermark folder is the base URL followed by ./images; for example a base of models/
    // gives models/./images, to which the image name is added later.
    String draft = baseurl + "./images";

    String sep = System.getProperty("file.separator");
    HashVect tabl = new HashVect();
    // Rotating A4 gives a landscape page.
    Document document = new Document(PageSize.A4.rotate());
    tabl.put("fm", fm);

    initDocument(document, tabl);
    // The receipt is written first to recu_reglement.pdf in the Etats folder; the watermarked copy
    // goes to recu_reglement2.pdf, which is the file finally shown.
    String chemin = "Etats"+sep+"recu_reglement.pdf";
    String nomfichier2 = "Etats"+sep+"recu_reglement2.pdf";
    int code_objet1 = 321;
    // The label depends on object code 321 and the value 280, and the same pair is passed to
    // traceLegalReport at the end, so the two calls must stay in step.
    String labelimpression = getPrintedVersionLabel(code_objet1,280);
    HeaderFooter footer = getFooter(labelimpression);
    document.setHeader(footer);
    FileOutputStream fos = new FileOutputStream(chemin);
    // The writer must be attached before document.open, or nothing is written to the stream.
    PdfWriter.getInstance(document, fos);
    try {
    document.open();
    String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");

    if(!(fm.estVide(scriptfolder))) {
      scriptfolder = scriptfolder.trim();
    }


    // A non-empty folder is joined straight to the file name with no separator, so its value must
    // end with one for the header image to be found.
    Image entete = Image.getInstance(fm.estVide(scriptfolder) ? "entete.jpg" :scriptfolder+"entete.jpg");
    Table enteteTable = new Table(1);
    enteteTable.setBorderWidth(0.0f);
    enteteTable.setBorder(Table.NO_BORDER);
    enteteTable.setWidth(100);
    enteteTable.setPadding(5);
    enteteTable.setSpacing(0);
    Cell cell = null;
    Cell img = new Cell();
    img.add(entete);
    invisible(img);
    enteteTable.addCell(img);
    Paragraph footerParagraph = new Paragraph();
    footerParagraph.add(enteteTable);
    document.add(enteteTable);

    // The footer reuses the header image table, so the same image is also used as the page footer.
    document.setFooter(new HeaderFooter(footerParagraph, true));
    setEntete(document, "", tabl);
    ScriptRunner runner = new ScriptRunner(fm, true);
    if(!(fm.estVide(code)))
      runner.setVariable("code", code);
    // The script gets the code variable only when the code is not empty; it fills the
    // vuerecureglement view read just below.
    runner.runScript("script_vuerecureglement.sql");
    try {
      // If the layout file cannot be loaded, the error is only printed and tabl keeps the earlier
      // map holding only fm, so the grid lookup further down works from that map.
      tabl = initTable("ImpressionRecu.rep");
    } catch (Exception ig) {
      ig.printStackTrace();
    }
    SimpleDataSet sp = new SimpleDataSet(fm, "vuerecureglement", true);
    sp.list();
    sp.last();
    sp.first();
    System.out.println("\nLe nombre de ligne  est : " + sp.getRowCount() +"\n");
    sp.locateById(code, true);
    sp.setResolvable(false);
    sp.setAutoSave(false);
    // The header fields below are read at the row under the cursor after this final first call.
    sp.first();
    String titre = "Recu";
    Paragraph paragraph =
              new Paragraph(new Chunk(trans(titre).toUpperCase(), FontFactory.getFont("Times", 13, Font.BOLD, null)));
    Phrase phrase = null;
    Table client = new Table(1);
    client.setBorderWidth(0.0f);
    client.setBorder(Table.NO_BORDER);
    client.setWidth(100);
    client.setPadding(5);
    client.setSpacing(0);
    //date
    phrase = new Phrase(new Chunk(trans("Yaoundé, le")+" ",
                                  FontFactory.getFont("Times", 13, Font.NORMAL, null)));
    Cell date = new Cell(phrase);
    Date maintenant = new Date();
    // The date uses the default locale's medium date format and is set in bold after the place
    // caption, right aligned.
    phrase = new Phrase(new Chunk(trans(SimpleDateFormat.getDateInstance().
                                  format(maintenant)),
                                  FontFactory.getFont("Times", 13, Font.BOLD, null)));
    date.add(phrase);
    date.setBorderWidth(0.0f);
    date.setHorizontalAlignment("right");
    client.addCell(date);
    document.add(client);
    client = new Table(1);
    client.setBorderWidth(0.0f);
    client.setBorder(Table.NO_BORDER);
    client.setWidth(100);
    client.setPadding(1);
    client.setSpacing(0);
    date = new Cell(paragraph);
    date.setBorder(Rectangle.NO_BORDER);
    date.setHorizontalAlignment("center");
    client.addCell(date);
    document.add(client);
    client = new Table(1);
    client.setBorderWidth(0.0f);
    client.setBorder(Table.NO_BORDER);
    client.setWidth(100);
    client.setPadding(1);
    client.setSpacing(0);
    //reference
    phrase = new Phrase(new Chunk(trans("Reference : "),
                                  FontFactory.getFont("Times", 10, Font.BOLD, null)));
    Cell cel = new Cell(phrase);
    phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Reference)),
                                  FontFactory.getFont("Times", 10, Font.NORMAL, null)));
    cel.add(phrase);
    cel.setBorder(0);
    client.addCell(cel);

    phrase = new Phrase(new Chunk(trans("Type reglement : "),
                                  FontFactory.getFont("Times", 10, Font.BOLD, null)));
    cel = new Cell(phrase);
    phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Libelle_type_reglement)),
        FontFactory.getFont("Times", 10, Font.NORMAL, null)));
    cel.add(phrase);
    cel.setBorder(0);
    client.addCell(cel);
    phrase = new Phrase(new Chunk(trans("Mode reglement : "),
                                  FontFactory.getFont("Times", 10, Font.BOLD, null)));
    cel = new Cell(phrase);
    phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Modereglement)),
                                  FontFactory.getFont("Times", 10, Font.NORMAL, null)));
    cel.add(phrase);
    cel.setBorder(0);
    client.addCell(cel);
    document.add(client);
    // Two columns: client and supplier share the first row, while the CNI number, delivery date
    // and object each span both columns on their own row.
    Table beneficaire = new Table(2);
    beneficaire.setBorderWidth(0.0f);
    beneficaire.setBorder(Table.NO_BORDER);
    beneficaire.setWidth(100);
    beneficaire.setPadding(1);
    beneficaire.setSpacing(0);
    phrase = new Phrase(new Chunk(trans("Bénéficaire : "),
                                  FontFactory.getFont("Times", 10, Font.BOLD, null)));
    cel = new Cell(phrase);
    phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_client)),
                                  FontFactory.getFont("Times", 10, Font.NORMAL, null)));

    cel.add(phrase);
    cel.setBorder(0);
    cel.setHorizontalAlignment("left");
    beneficaire.addCell(cel);

    phrase = new Phrase(new Chunk(trans("fournisseur : "),
                                  FontFactory.getFont("Times", 10, Font.BOLD, null)));
    cel = new Cell(phrase);
    phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_fournisseur)),
                                  FontFactory.getFont("Times", 10, Font.NORMAL, null)));
    cel.add(phrase);
    cel.setBorder(0);
    cel.setHorizontalAlignment("center");
    beneficaire.addCell(cel);
    phrase = new Phrase(new Chunk(trans("N° cni : ").toUpperCase(),
                                  FontFactory.getFont("Times", 10, Font.BOLD, null)));
    cel = new Cell(phrase);
    phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Cni_client)),
                                  FontFactory.getFont("Times", 10, Font.BOLD,
        null)));
    cel.add(phrase);
    cel.setBorder(0);
    cel.setColspan(2);
    beneficaire.addCell(cel);
    phrase = new Phrase(new Chunk(trans("Date delivrance : "),
                                  FontFactory.getFont("Times", 10, Font.BOLD, null)));
    cel = new Cell(phrase);
    phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Date_delivrance_cni)),
                                  FontFactory.getFont("Times", 10, Font.NORMAL, null)));
    cel.add(phrase);
    cel.setBorder(0);
    cel.setColspan(2);
    beneficaire.addCell(cel);


    phrase = new Phrase(new Chunk(trans("Objet : "),
                                  FontFactory.getFont("Times", 10, Font.BOLD, null)));
    cel = new Cell(phrase);
    phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Objet)),
                                  FontFactory.getFont("Times", 10, Font.NORMAL, null)));
    cel.add(phrase);
    cel.setBorder(0);
    cel.setColspan(2);
    beneficaire.addCell(cel);
    document.add(beneficaire);
    document.add(new Paragraph("\n"));
    Table table = new Table(4);
    table.setBorderWidth(0.0f);
    table.setBorder(Table.NO_BORDER);
    table.setWidth(100);
    table.setPadding(1);
    table.setSpacing(0);
    String entete_tableau [] = {"Coode","Objet","Montant encaissement","Solde"};
    String cols_names [] = {Fvuerecureglement.Code_facture,Fvuerecureglement.Objet,Fvuerecureglement.Montant_encaissement,
                            Fvuerecureglement.solde_compte_client};
    PdfGrid pg = new PdfGrid();
    PdfParseGrid ppgnf = null;
    String nom_tableau = null;
    // The grid layout depends on the payment type: "3" uses TABLEAU1 and "1" uses TABLEAU2. Any
    // other value, for example "2", uses TABLEAU3.
    if(sp.getString(Fvuerecureglement.Typereglement).equalsIgnoreCase("3")){
      nom_tableau = "TABLEAU1";
    } else if(sp.getString(Fvuerecureglement.Typereglement).equalsIgnoreCase("1")){
      nom_tableau = "TABLEAU2";
    } else {
      nom_tableau = "TABLEAU3";
    }
    // The column list comes from the chosen grid's properties in the loaded layout, and the detail
    // table gets one column per listed field.
    ppgnf = getGridProperties(tabl,nom_tableau,-1);
    String champsDs[] = ppgnf.getColumnsNames();
    Table g = new Table(champsDs.length);
    FontProvider fp = new DefaultFontProvider();
    DataSetReportAdapter dsr = new DataSetReportAdapter();
    Table grille = pg.getDetailPdfTable(sp,champsDs,tabl,nom_tableau,g,true,fp,dsr);
    document.add(grille);
    // Each cell spans two of the four columns, so the first row is a blank left half and a
    // centered cashier caption on the right. The next row puts the logged-in user's name under
    // that caption.
    String signature [] = {"","Le caissier"};
    for(int i=0;i<signature.length;i++){
      phrase = new Phrase(new Chunk(trans(signature[i]),
                                    FontFactory.getFont("Times", 13, Font.BOLD, null)));
      cel = new Cell(phrase);
      cel.setBorder(Rectangle.NO_BORDER);
      cel.setColspan(2);
      if(i==1){
        cel.setHorizontalAlignment("center");
      }
      table.addCell(cel);
    }
    phrase = new Phrase(new Chunk("",
                                  FontFactory.getFont("Times", 13, Font.NORMAL, null)));
    cel = new Cell(phrase);
    cel.setBorder(Rectangle.NO_BORDER);
    cel.setColspan(2);
    table.addCell(cel);
    String user = fm.getUser().getUserName();
    phrase = new Phrase(new Chunk(user,
                                  FontFactory.getFont("Times", 13, Font.NORMAL, null)));
    cel = new Cell(phrase);
    cel.setBorder(Rectangle.NO_BORDER);
    cel.setColspan(2);
    cel.setHorizontalAlignment("center");
    table.addCell(cel);
    document.add(new Paragraph("\n"));
    document.add(new Paragraph("\n"));
    document.add(table);
    String valide = "1";
    String test = code_objet1+"";
    Table zonelabelimpression = new Table(3);
    zonelabelimpression.setBorderWidth(0.0f);
    zonelabelimpression.setBorder(Table.NO_BORDER);
    zonelabelimpression.setWidth(100);
    zonelabelimpression.setPadding(5);
    zonelabelimpression.setSpacing(0);
    cell = new Cell(paragraph);
    paragraph = new Paragraph(labelimpression);
    cell.add(paragraph);
    cell.setBorder(Rectangle.NO_BORDER);
    zonelabelimpression.addCell(cell);
    //Choix du filigrane selon le libellé d'impression
    if(valide.equalsIgnoreCase("1") && labelimpression.equalsIgnoreCase("original")){
      IMAGE_FILIGRAME = "original.png";
    } else if(valide.equalsIgnoreCase("1")){
        IMAGE_FILIGRAME = "copie1.png";
    }
    // With no reports base URL the image is read from ./Etats/images. Otherwise it is read from
    // the images folder under the base URL.
    if(fm.estVide(baseurl)) {
      draft = "./Etats" + "/" + "images" + "/" + IMAGE_FILIGRAME;
    } else {
      draft = draft + "/" + IMAGE_FILIGRAME;
    }
    // Closing the document writes the file out; it must be complete before PdfReader opens it
    // below.
    document.close();
    } finally {
      fos.close();
    }
    PdfReader pdfReader = new PdfReader(chemin);
    FileOutputStream fos2 = new FileOutputStream(nomfichier2);
    PdfStamper pdfStamper = new PdfStamper(pdfReader, fos2);
    try {
    Logger.global.info("la lecture faite1");
    int number_of_pages = pdfReader.getNumberOfPages();
    Logger.global.info("" + number_of_pages);
    String devis = String.valueOf(number_of_pages);
    int j = 0;
    Logger.global.info("CHemin fichier filigrane : " + draft);
    // The image is loaded once and drawn at the same absolute position on every page.
    Image imageFiligrane = Image.getInstance(draft);
    imageFiligrane.setAbsolutePosition(100, 400);
    // Stamper pages are numbered from 1, so j is raised before use; with 2 pages it stamps page 1
    // and then page 2.
    while (j < number_of_pages) {
      j++;
      // The under-content layer puts the watermark behind the receipt text and tables.
      PdfContentByte add_watermark = pdfStamper.getUnderContent(j);
      add_watermark.addImage(imageFiligrane);

    }
    // Closing the stamper writes the stamped copy, which must be done before it is shown.
    pdfStamper.close();
    } finally {
      fos2.close();
    }
    // Records the print for object 321 in category 10 and then displays the stamped copy under the
    // report label.
    traceLegalReport(code_objet1,CODE_CATEGORIE,280);
    show(nomfichier2, getLibelle());
  }

  /**
   * Leaves only a top border and colors it white, so on white paper the cell shows no visible
   * frame around the header image.
   */
  public void invisible(Cell cell) {
    cell.setBorder(Rectangle.TOP);
    cell.setBorderColor(Color.WHITE);
  }

  /**
   * Builds the receipt for one fixed payment code with the application's module, closes the
   * session and ends the JVM.
   */
  public static void main(String args[]) throws Exception {
    LocalFindModule lfm = MainClass.getFindModule();
    RecuReglementReport1 ibe = new RecuReglementReport1(lfm);
    ibe.buildReport("120010493");
    lfm.closeSession();
    System.exit(0);
  }

}
