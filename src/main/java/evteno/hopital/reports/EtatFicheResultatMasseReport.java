/*
 * Builds a landscape A4 PDF of result sheets, one page per row of a result view, and records how
 * often each prestation was printed. doReport takes the current PrestationDataSet and collects the
 * codes of rows that carry a decision, raising their nb_imprime counter as it goes. It then hands
 * those codes to process. process fills the view through getInformation, which runs an SQL script
 * with the codes as a parenthesised list and loads the view into the shared dst dataset. It then
 * draws a ten-column table per view row, shows the file and finally saves the counters. The fields
 * fm, dst and presds carry state between these calls, so fm must be set through init before any
 * report runs.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.SortDescriptor;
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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.traitement.RecherchePrestationEIDAdapter;

/**
 * Report adapter whose label and description are set in init; the fields below are shared by
 * doReport, process and getInformation, so one instance should not run two reports at once.
 */
public class EtatFicheResultatMasseReport extends ReportableAdapter {
  
  Table tabentet = null;
  private String logo = "chemin_logo";
  /**
   * Find module used for emptiness checks, application parameters, the script runner and the view
   * dataset; only init assigns it.
   */
  LocalFindModule fm;
  private Cell cell;
  /**
   * Result-view dataset, created on the first getInformation call and reused afterwards, so later
   * runs reload the same object through list().
   */
  SimpleDataSet dst = null;
  /**
   * Only doReport assigns this field, so when process is called directly, as main and process(Map)
   * do, it stays null and the counter-saving block at the end of process is skipped.
   */
  PrestationDataSet presds;

  public EtatFicheResultatMasseReport() {    
  }

  /**
   * Sets the module and the report label at once; the no-argument constructor leaves fm null until
   * init is called.
   */
  public EtatFicheResultatMasseReport(LocalFindModule lfm) {
    init(lfm);
  }

  @Override
  public void init(LocalFindModule lfm) {
    // A null module keeps whatever fm already holds instead of clearing it.
    if (lfm != null) {
      fm = lfm;
    }
    setLibelle(trans("Etat Fiche Resultat") + " EID");
    setDescription(trans("Imprime le résultat des examens courants"));
  }
  /**
   * Holds the caption of category 10119 for the error message in doReport; it is looked up only
   * while still empty, then reused on later failures.
   */
  String prest_caption = null;

  @Override
  public void doReport() throws Exception {
    try {
      // The cast throws ClassCastException if the current dataset is of another type; a null
      // dataset is reported below with a readable message instead.
      presds = (PrestationDataSet) getDataSet();
      if (presds == null) {
        if (fm.estVide(prest_caption)) {
          prest_caption = Categorie.get(10119).getAppelation();
        }
        throw new Exception(trans("Le dataset courant doit etre " + prest_caption));
      }
      List<String> list_prest= new ArrayList<String>();
      // Position 0 makes the scan start at the first row; only rows that already carry a decision
      // end up in the list, each with its print counter raised.
      addStringListPrestation(presds,list_prest,0, -1);      
      process(list_prest);      
    } catch (Exception e) {
      // The trace is printed but the exception is rethrown, so the caller still sees the failure.
      e.printStackTrace();
      throw e;
    }
  }

  public HeaderFooter getFooter(String titre) {
    // Print date in 8pt Times; the false flag in the HeaderFooter constructor turns off page
    // numbering.
    Phrase ph = new Phrase(new Chunk(trans("Date impression") + " " + AwtUtils.today(), FontFactory.getFont("Times", 8, Font.NORMAL, null)));
    return new HeaderFooter(ph, false);
  }

   public void process(Map params) throws Exception{
    // Expects the code list under the key list_prestation; a missing key passes null, and
    // getInformation then fails with NullPointerException on isEmpty.
    process((List)params.get("list_prestation"));
 }

  /**
   * Works in a fixed order: document setup, writer binding, footer, open, data load, one table per
   * view row, close, display, then saving of the print counters. A failure after the stream is
   * created closes the document and stream and rethrows, so show() runs only for a completed file.
   */
  public void process(List<String> list_pres) throws Exception {    
    String sep = System.getProperty("file.separator");
    int nbimprime=0;
    String duplicata="";
    // Parameter holder for initDocument; only the find module is put into it.
    HashVect tabl = new HashVect();
    // rotate() swaps the A4 width and height, giving a landscape page.
    Document document = new Document(PageSize.A4.rotate());
    tabl.put("fm", fm);
    initDocument(document, tabl);
    // Relative path under the Etats folder of the working directory; the millisecond timestamp
    // gives each run its own file, and FileOutputStream throws if that folder does not exist.
    String chemin = "Etats" + sep + "etatficheeid" + System.currentTimeMillis() + ".pdf";
    // Folder for the header image; it is prefixed to entete.jpg with no separator added, so a
    // configured value must end with one, e.g. conf/ gives conf/entete.jpg.
    String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
    if (!fm.estVide(scriptfolder)) {
      scriptfolder = scriptfolder.trim();
    }
    FileOutputStream fos = new FileOutputStream(chemin);
    try {
    // The writer must be bound to the document before open() so the content is written to fos.
    PdfWriter.getInstance(document, fos);
    // Set before open() so the footer is in place from the first page on.
    document.setFooter(getFooter(""));
    document.open();
    // Loads dst and leaves it on its first row; an empty code list throws here before anything is
    // drawn.
    getInformation(list_pres);
    String decision = dst.getString("code_decision");
    // Only the first view row is checked: a missing decision there aborts the whole report and
    // asks for the results to be fixed first.
    if (fm.estVide(decision)) {
     throw new Exception ("Veiller fixer les resultats avant d'imprimer les resultats");
    }
    dst.last();
    //on trie par region, puis par district, puis par provenance
    dst.setSort(new SortDescriptor(new String[] { "libelle_region", "libelle_district" ,"provenance"}));
    // The do-while draws the current row before calling next(), so the first sorted row is always
    // drawn and each further row gets its own page.
    dst.first();
    do{
    duplicata="";
    nbimprime=dst.getInt("nb_imprime");
    // A row printed more than once is marked as a copy: nb_imprime 2 or more sets duplicata, while
    // 1 leaves the title without a suffix.
    if(nbimprime >1) duplicata="duplicata";
    PdfPTable table = new PdfPTable(10);
    table.setWidthPercentage(95f);
    table.setTotalWidth(216f);
    Paragraph ministere1 = new Paragraph(new Chunk(trans("MINISTERE DE LA SANTE PUBLIQUE ").toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD, null)));
    Paragraph ministere2 = new Paragraph("                  - - - - - - - - - - - - - - - - - -", FontFactory.getFont("Times", 8, Font.BOLD, null));
    Paragraph  ministere3 = new Paragraph(new Chunk(trans("DIRECTION DE LA LUTTE CONTRE LA MALADIE").toUpperCase(), FontFactory.getFont("Times", 9, Font.NORMAL, null)));
    PdfPCell cell = new PdfPCell();
    cell.addElement(ministere1);
    cell.addElement(ministere2);
    cell.addElement(ministere3);
    // The outer frame of the sheet uses 1.5pt borders and the inner boxes 1.0pt; cells on the left
    // or right edge carry the 1.5pt side so the frame stays closed.
    cell.setBorderWidthBottom(0f);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(0f);
    cell.setBorderWidthTop(1.5f);
    cell.setColspan(4);
    cell.setPaddingLeft(8);
    cell.setPaddingBottom(3f);
    table.addCell(cell);
    cell = new PdfPCell(new Paragraph(""));
    // Falls back to entete.jpg in the working directory when no script folder is configured.
    Image image3 = Image.getInstance(fm.estVide(scriptfolder)?"entete.jpg":scriptfolder+"entete.jpg");
    cell.addElement(image3);
    image3.setAlignment(Image.ALIGN_LEFT);
    cell.setBorderWidthBottom(0);
    cell.setMinimumHeight(50f);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthRight(0f);
    cell.setBorderWidthTop(1.5f);
    cell.setPaddingLeft(20f);
    cell.setPaddingRight(30f);
    cell.setColspan(3);
    table.addCell(cell);
    Paragraph cameroun1 = new Paragraph(new Chunk(trans("REPUBLIQUE DU CAMEROUN").toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD, null)));
    Paragraph cameroun2 = new Paragraph("               Paix - Travail - Patrie\n                          - - - - - - - - -", FontFactory.getFont("Times", 8, Font.NORMAL, null));
    cell = new PdfPCell();
    cell.addElement(cameroun1);
    cell.addElement(cameroun2);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthTop(1.5f);
    cell.setPaddingRight(1.5f);
    cell.setColspan(3);
    table.addCell(cell);
    Paragraph titre = new Paragraph(new Chunk(trans("FICHE DE RESULTAT ").toUpperCase(), FontFactory.getFont("Times", 11, Font.BOLD, null)));
    titre.setAlignment(Paragraph.ALIGN_CENTER);
     Phrase ph = new Phrase(new Chunk(trans("( "+duplicata+" )").toUpperCase(), FontFactory.getFont("Times", 11, Font.BOLD , Color.BLUE)));
    // The phrase is always built but appended only when duplicata is set, e.g. nb_imprime 3 gives
    // FICHE DE RESULTAT ( DUPLICATA ) with the suffix in blue.
    if(!fm.estVide(duplicata))
     titre.add(ph);
    Paragraph titre1 = new Paragraph("(Diagnostic Précose du VIH-1)", FontFactory.getFont("Times", 10, Font.BOLD, null));
    titre1.setAlignment(Paragraph.ALIGN_CENTER);
    cell = new PdfPCell();
    cell.addElement(titre);
    cell.setPaddingTop(0f);
    cell.addElement(titre1);
    cell.setPaddingBottom(3f);
    cell.setBorderWidthBottom(1.5f);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthTop(1.5f);
    cell.setColspan(10);
    table.addCell(cell);
    cell = new PdfPCell();
    Paragraph centre = new Paragraph("Nom et Adresse du Laboratoire de Référence :", FontFactory.getFont("Times", 10, Font.BOLD, null));
    Paragraph centre1 = new Paragraph("Laboratoire National d'Analyses « Exemple » (LNAE)", FontFactory.getFont("Times", 9, Font.NORMAL, null));
    Paragraph centre2 = new Paragraph("B.P.0000, Téléphone : 000-00-0000 / Fax:000-00-00  Email : contact@laboratoire.example", FontFactory.getFont("Times", 9, Font.NORMAL, null));
    cell.addElement(centre);
    cell.addElement(centre1);
    cell.addElement(centre2);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(0);
    cell.setBorderWidthTop(0);
    cell.setPaddingLeft(5f);
    cell.setPaddingBottom(3f);
    cell.setColspan(6);
    table.addCell(cell);
    cell = new PdfPCell();
    Paragraph centre3 = new Paragraph("");
    cell.addElement(centre3);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthRight(1);
    cell.setBorderWidthTop(0);
    cell.setFixedHeight(1);
    cell.setColspan(4);
    table.addCell(cell);
    cell = new PdfPCell();
    Paragraph paragraph = new Paragraph("Nom de l'enfant :\n", FontFactory.getFont("Times", 12, Font.BOLD, null));    
    cell.addElement(paragraph);
    // Column values are upper-cased directly, so the view column must not be null here.
    paragraph = new Paragraph(new Chunk(dst.getString("nom_prenoms").toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD, Color.BLUE)));
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthTop(1.0f);
    cell.setPaddingBottom(3f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidth(0);
    cell.setColspan(1);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Date de naissance ou Age de\nl'enfant:", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
   
   String date_naissance=dst.getString("date_naissance");
   // Only a ten-character value is passed through AwtUtils.getJJMMDate; any other length, or an
   // empty value, is printed as stored.
   if (!fm.estVide(date_naissance)  && date_naissance.trim().length()==10)
       date_naissance=AwtUtils.getJJMMDate(date_naissance);
    paragraph = new Paragraph(new Chunk(date_naissance.toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD, Color.BLUE)));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
     
    cell.setBorderWidthBottom(1f);
    cell.setBorderWidthLeft(1f);
    cell.setBorderWidthRight(1f);
    cell.setBorderWidthTop(1f);
    cell.setPaddingBottom(3f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidth(0);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Nom ou contact de la mère:\n", FontFactory.getFont("Times", 10, Font.BOLD, null));
    cell.addElement(paragraph);
    paragraph = new Paragraph(new Chunk(dst.getString("nom_prenoms_mere").toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD, Color.BLUE)));
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthTop(1.0f);
    cell.setPaddingBottom(3f);
    cell.setColspan(3);
    table.addCell(cell);       
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthTop(0);
    cell.setColspan(10);
    // Fixed-height empty line that separates blocks while keeping the outer 1.5pt side borders
    // continuous.
    cell.setFixedHeight(15.0f);
    table.addCell(cell); 
    cell = new PdfPCell();
    paragraph = new Paragraph("Région :", FontFactory.getFont("Times", 12, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    paragraph = new Paragraph(new Chunk(dst.getString("libelle_region").toUpperCase(), FontFactory.getFont("Times", 12, Font.BOLD, Color.BLUE)));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthTop(1.0f);
    cell.setPaddingBottom(3f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidth(0);
    cell.setColspan(1);
    table.addCell(cell);
    cell = new PdfPCell();
     paragraph = new Paragraph("District :", FontFactory.getFont("Times", 10, Font.BOLD, null));
     paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    paragraph = new Paragraph(new Chunk(dst.getString("libelle_district").toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD, Color.BLUE)));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthTop(1.0f);
    cell.setPaddingBottom(3f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidth(0);
    cell.setColspan(1);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Formation Sanitaire:", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    String prov=dst.getString("provenance").toUpperCase();
    if(fm.estVide(prov)) prov="";
    int taille_prov=10;
    // Long facility names drop from 10pt to 8pt so they fit a four-column cell: a 35-character
    // name prints at 8, a 30-character one stays at 10.
    if(prov.length()>30) taille_prov=8;
    paragraph = new Paragraph(new Chunk(prov, FontFactory.getFont("Times",taille_prov, Font.BOLD, Color.BLUE)));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthTop(1.0f);
    cell.setPaddingBottom(3f);
    cell.setColspan(4);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthTop(0);
    cell.setColspan(2);
    cell.setFixedHeight(15.0f);
    table.addCell(cell);
     cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthTop(0);
    cell.setColspan(8);
    cell.setFixedHeight(15.0f);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Code de l'enfant :", FontFactory.getFont("Times", 12, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    paragraph = new Paragraph(new Chunk(dst.getString("code_enfant").toUpperCase(), FontFactory.getFont("Times", 12, Font.BOLD, Color.BLUE)));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthTop(1.0f);
    cell.setPaddingBottom(3f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidth(0);
    cell.setColspan(6);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Nom du test :", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    paragraph = new Paragraph(new Chunk(dst.getString("libelle").toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD, null)));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(0f);
    cell.setBorderWidthLeft(0f);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthTop(0f);
    cell.setPaddingBottom(3f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidthBottom(0f);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthTop(0f);
    cell.setColspan(10);
    cell.setFixedHeight(15.0f);
    // Full-width spacer before the results block, again bordered only on the outer sides.
    table.addCell(cell); 
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(0);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthTop(0);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("RESULTATS", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setBorderWidthTop(1.0f);
    cell.setPaddingTop(0);
    cell.setColspan(8);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(0);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthTop(0);
    cell.setColspan(2);
    table.addCell(cell);
    paragraph = new Paragraph("Numéro du test", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setPaddingTop(5.0f);
    cell.setColspan(2);
    table.addCell(cell);
     cell = new PdfPCell();
    paragraph = new Paragraph("");
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthTop(0);
    cell.setColspan(1);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Date de prélèvement", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthBottom(0f);
    cell.setBorderWidthLeft(0f);
    cell.setBorderWidthTop(0f);
    cell.setPaddingTop(5.0f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Résultats", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthTop(0);
    cell.setPaddingTop(5.0f);
    cell.setColspan(1);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Date de rendu du résultat", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthTop(0);
    cell.setPaddingTop(5.0f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("");
    cell.addElement(paragraph);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthRight(0);
    cell.setBorderWidthTop(0);
    cell.setBorderWidthBottom(0);
    cell.setColspan(2);
    cell.setFixedHeight(15.0f);
    table.addCell(cell);
     cell = new PdfPCell();
    // The test number follows the fixed label with no space in between, e.g. a numero_test_eid of
    // 7 prints the label immediately followed by 7.
    paragraph = new Paragraph("Roche PCR"+dst.getInt("numero_test_eid"), FontFactory.getFont("Times", 10, Font.NORMAL, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(0);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setBorderWidthTop(0);
    cell.setPaddingTop(5.0f);
    cell.setColspan(2);
    table.addCell(cell);
     cell = new PdfPCell();
    paragraph = new Paragraph("");
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(0);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setBorderWidthTop(0);  
    cell.setColspan(1);
    table.addCell(cell);
    cell = new PdfPCell();
    String date_prelevement=dst.getString("date_prelevement");  
   // Same ten-character rule as the birth date: only such values go through AwtUtils.getJJMMDate.
   if (!fm.estVide(date_prelevement) && date_prelevement.trim().length()==10)
       date_prelevement=AwtUtils.getJJMMDate(date_prelevement); 
    paragraph = new Paragraph(date_prelevement, FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.0f);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setBorderWidthTop(1.0f);
    cell.setPaddingTop(5.0f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    Color color;
    // Result colour is chosen by the first letter: a value starting with N prints blue, anything
    // else red; the value needs at least one character or charAt(0) throws.
    if (dst.getString("valeur_caractere").toUpperCase().charAt(0)=='N') 
      color = Color.BLUE;
    else  color = Color.RED;
    paragraph = new Paragraph(dst.getString("valeur_caractere").toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD, color));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(0);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthTop(0);
    cell.setPaddingTop(5.0f);
    cell.setColspan(1);
    table.addCell(cell);
    cell = new PdfPCell();
    String date_decision=dst.getString("date_decision");
   // The decision date follows the same ten-character conversion rule as the other dates.
   if (!fm.estVide(date_decision)  && date_decision.trim().length()==10)
        date_decision=AwtUtils.getJJMMDate(date_decision);
    paragraph = new Paragraph(date_decision, FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthBottom(1.0f);
    cell.setBorderWidthLeft(1.0f);
    cell.setPaddingTop(2.0f);
    cell.setBorderWidthTop(0);
    cell.setPaddingTop(5.0f);
    cell.setColspan(2);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Observations:", FontFactory.getFont("Times", 10, Font.BOLD, null));    
    cell.addElement(paragraph);   
    // Free-text observations span all ten columns, centred under their label.
    paragraph = new Paragraph(dst.getString("memo_resultat"), FontFactory.getFont("Times", 9, Font.BOLD, Color.BLUE));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);
    cell.addElement(paragraph);    
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthBottom(0);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthTop(0);
    cell.setColspan(10);
    cell.setPaddingBottom(1f);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Nom du Responsable du Laboratoire ", FontFactory.getFont("Times", 10, Font.BOLD, null));    
    cell.addElement(paragraph);     
    cell.setBorderWidthRight(0);
    cell.setBorderWidthBottom(1.5f);
    cell.setBorderWidthLeft(1.5f);
    cell.setBorderWidthTop(0);
    cell.setColspan(5);
    cell.setPaddingBottom(1f);
    table.addCell(cell);
    cell = new PdfPCell();
    paragraph = new Paragraph("Signature du Responsable du Laboratoire ", FontFactory.getFont("Times", 10, Font.BOLD, null));
    paragraph.setAlignment(Paragraph.ALIGN_CENTER);    
    cell.addElement(paragraph);
    cell.setBorderWidthRight(1.5f);
    cell.setBorderWidthBottom(1.5f);
    cell.setBorderWidthLeft(0);
    cell.setBorderWidthTop(0);
    cell.setColspan(5);
    // The 30pt bottom padding leaves blank space under the signature label before the frame
    // closes.
    cell.setPaddingBottom(30.0f);
    table.addCell(cell);
    // Adding the table and starting a new page gives every view row a sheet of its own.
    document.add(table);    
    document.newPage();
    }while(dst.next());     
    // Closing the document finishes the PDF before it is shown.
    document.close();
    } catch (Exception e) {
      try {
        // On failure the document is closed if it was opened and the stream released, then the
        // error is rethrown, so show() and the counter save are skipped.
        if (document.isOpen()) document.close();
      } catch (Exception e1) {
        e1.printStackTrace();
      }
      fos.close();
      throw e;
    }
    // Displays the finished file under the report label.
    show(chemin, getLibelle());
    //on enregistre les nbr d'impression des prestations
    if (presds != null) {
    // Auto-validation and auto-saving are switched off while rows are posted, so the counters
    // changed by addStringListPrestation are stored in a single saveChanges call; the earlier
    // flags are put back afterwards.
    boolean auto_val=presds.isAutoValid();
     boolean auto_sav=presds.isAutoSave();
    presds.setAutoValid(false);
    presds.setAutoSave(false);
    // Reaching this point means at least one row had a decision, since an empty code list throws
    // in getInformation, so the dataset has a first row to post from.
    presds.first();
    do{
      presds.post();
    }while(presds.next());
    presds.saveChanges();
    presds.setAutoValid(auto_val);
    presds.setAutoSave(auto_sav);
    }
  }
    
  public void getInformation(List<String> list_pres)throws Exception{
    // Turns the code list into a parenthesised, comma-separated SQL list, runs the view script
    // with it bound to the variable code, then loads the view into dst on its first row.
    String fich = "script_vuebulletinexamenenfantmasse.sql";
    String vue_utilise = "vuebulettinpcrenfantmasse";
    String liste_prestation="";
    // An empty list means no row had a decision, so the message says the sheets were already
    // printed; the check also lets the do-while below call next() safely on its first pass.
    if (list_pres.isEmpty()) throw new Exception("les bulletin ont deja été imprimer pour cet examen");
    Iterator<String> it =list_pres.iterator();
    do{
        liste_prestation+=it.next()+",";
    }while(it.hasNext());
    // Drops the trailing comma left by the loop, e.g. codes 12 and 15 give 12,15, which is bound
    // as (12,15).
    liste_prestation=liste_prestation.substring(0, liste_prestation.length() - 1);
    ScriptRunner sr = new ScriptRunner(fm, true);
    if (!fm.estVide(liste_prestation)) {
      sr.setVariable("code", "(" + liste_prestation + ")");
    }
    // A failing script is printed and stops the report before the view is listed.
    try {
      sr.runScript(fich);
    } catch (Exception Ex) {
      Ex.printStackTrace();
      throw Ex;
    }
    // Built once with the view name; list() refreshes its rows on every call, after the script has
    // prepared the view.
    if (dst == null) {
      dst = new SimpleDataSet(fm, vue_utilise, false, false);
    }
    dst.list();
    dst.first();
  }

  public void invisible(Cell cell) {
    // Keeps only the top edge of a Table cell and paints it white, so on a white page the cell
    // shows no visible border.
    cell.setBorder(Rectangle.TOP);
    cell.setBorderColor(Color.WHITE);
  }
  public static void main(String[] args) {
    // Manual run: opens a session, runs the prestation search with fixed arguments on dataset
    // 10119, then prints sheets for the codes it holds through process(List), bypassing doReport,
    // so no counter is raised or saved.
    LocalFindModule lfm=null;
    try {
      lfm = MainClass.getFindModule();
      PrestationDataSet pres = (PrestationDataSet) lfm.getDataSet(10119);
       RecherchePrestationEIDAdapter rech = new RecherchePrestationEIDAdapter(lfm);
       rech.process(null, null, "22898", "23017", null, null, null, null);
      pres.first();
        EtatFicheResultatMasseReport ibe = new EtatFicheResultatMasseReport(lfm);
       
        String[] tab = {"1100144881"};
        List<String> list = new ArrayList<String>();
      // Collects the code column of every row; unlike doReport, rows are not filtered by decision
      // here, so only the first view row's decision is checked in process.
      list=SimpleDataSet.addStringList(pres, "code", list);
        ibe.process(list);
    } catch (Exception ex) {
      ex.printStackTrace();
        try {
            // On failure the session is closed before the program exits.
            lfm.closeSession();
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
      
    }   
        // Ends the JVM with status 0 after both the success and the failure path.
        System.exit(0);
  }
  
  // retient les prestations et incrémente leur nombre d'impressions
  private void addStringListPrestation(PrestationDataSet presds, List<String> list_prest, int pos, int max) {
    new Date();
    // Walks rows from pos, where 0 means the first row, to the end. Each row with a non-empty
    // decision adds its code to list_prest and has nb_imprime raised by one and posted, e.g. a
    // counter of 1 becomes 2. Rows without a decision are left untouched, and an empty dataset
    // returns here with the list unchanged.
    if (presds.getRowCount() == 0) {
      return;
    }

    if (pos == 0) {
      presds.first();
    } else {
      presds.goToRow(pos);
    }
    // The caller's auto-validation setting is saved so it can be switched off for the scan and
    // restored once the last row is passed.
    boolean autovalid = presds.isAutoValid();
    presds.setAutoValid(false);
    do {
      // Only rows holding a decision are printable; their codes are collected in dataset order.
      if(!fm.estVide(presds.getString(Fprestation.Decision))){
         list_prest.add(presds.getCode());
        presds.setInt("nb_imprime", presds.getInt("nb_imprime")+1);
        presds.post();
      }
    } while (presds.next());
    //on remet la bonne validation
    presds.setAutoValid(autovalid);
  }
}
