/*
 * Exposes the view vuejournaldebitloyer as a data set under category 4000003 and attaches one
 * printable report to that category in the find module. The report class is an inner class, so it
 * can reach the outer data set and its invisible cell helper. When the report runs, it writes a
 * landscape A4 PDF under Etats. The PDF holds a borderless three-column heading table, then a
 * detail table that FactureDataSet.construireTable builds from the same data set, and the finished
 * file is shown.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.FactureDataSet;

public class JournalDebitLoyerDataSet extends SimpleDataSet {

  public static final int CODE_CATEGORIE=4000003;
  public static final String nomTable="vuejournaldebitloyer";
  LocalFindModule lfm;

  public JournalDebitLoyerDataSet()  {
    // Passes the view name and category code to the superclass; the quoted "'-1'" argument is
    // passed through as it is.
    super(nomTable,CODE_CATEGORIE,"'-1'");
    setCodeCategorie(CODE_CATEGORIE);
    lfm=(LocalFindModule)FindModuleProvider.getFindModule();
    try {
      // Any exception from the category lookup or from registration is caught and printed, so the
      // object is still built but without a report registered.
      Categorie.get(CODE_CATEGORIE);
      // Processes and reports are set only when no data set is yet registered under the category
      // code as a string, so a second instance does not replace them.
      if(!lfm.hasDataSet(""+CODE_CATEGORIE)){
        // An empty array: the category gets no processes, only the single report below.
        lfm.setProcesses(new Traitement[0],""+CODE_CATEGORIE);
        lfm.setReports(new Reportable[]{new ImpressionJournalDebitLoyer(lfm,this)},""+CODE_CATEGORIE);
      }
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }

  }

  /**
   *
   * @param fm LocalFindModule
   */
  public JournalDebitLoyerDataSet(LocalFindModule fm) {
    // Same registration steps as the no-argument constructor, but on the given module instead of
    // the one returned by FindModuleProvider.
    super(fm,nomTable,CODE_CATEGORIE,"'-1'");
    lfm=fm;
    setCodeCategorie(CODE_CATEGORIE);
    try {
      Categorie.get(CODE_CATEGORIE);
      if(!lfm.hasDataSet(""+CODE_CATEGORIE)){
        lfm.setProcesses(new Traitement[0],""+CODE_CATEGORIE);
        lfm.setReports(new Reportable[]{new ImpressionJournalDebitLoyer(lfm,this)},""+CODE_CATEGORIE);
      }
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }

  }

  private void jbInit() throws Exception{
    // Second guard on the category key. When it still finds nothing registered, only the report
    // list is set again; the process list is left alone.
    if(!fm.hasDataSet(""+CODE_CATEGORIE)){
      Logger.global.log(Level.INFO, "// on fixe les etats du contrat www");
      fm.setReports(new Reportable[]{new ImpressionJournalDebitLoyer(lfm,this)},""+CODE_CATEGORIE);
    }

  }


  /**
   * Report bound to the outer data set; afficher lays out the page and doReport owns the file and
   * the document lifecycle.
   */
  class ImpressionJournalDebitLoyer extends ReportableAdapter {
    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.TIMES_ROMAN,10);
    Font normalGras = new Font(Font.TIMES_ROMAN,10,Font.BOLD);
    DataSet ds;

    public ImpressionJournalDebitLoyer(LocalFindModule lfm,DataSet ds) {
      setDataSet(ds);
      this.ds=ds;
      setLibelle("journal de d\u00e9bit de loyers");
      this.lfm = lfm;
    }
    @Override
	public void doReport() throws Exception{
      // A4 rotated gives a landscape page, which the thirteen detail columns need.
      Document document = new Document(PageSize.A4.rotate());
      String sep = System.getProperty("file.separator");
      // The timestamp in milliseconds keeps each run's file name distinct, for example
      // Etats/journal debit compte<millis>.pdf on a system using '/' as separator.
      String chemin ="Etats"+sep+"journal debit compte"+(System.currentTimeMillis())+".pdf";
      PdfWriter.getInstance(document,new FileOutputStream(chemin));
      document.open();
      try {
        HashMap properties=new HashMap();
        properties.put("ds",ds);
        afficher(document,properties);
      } finally {
        // Closing in finally completes the PDF even if the layout throws; show below is reached
        // only when no exception occurs.
        document.close();
      }
      // Ouverture du fichier pdf
      show(chemin,getLibelle());
    }

    private void afficher(Document document, HashMap properties)throws Exception{
      // Column captions, parallel to champsDS: the caption at index i heads the field at the same
      // index, so both arrays must keep the same 13 entries in the same order.
      String[] labDS = {"Ord", "CONTRAT", "TYPE", "NOM CLIENT",
          "LOGT.", "CITE",
          "ENTREE",  "LOY. BRUT", "CHARGE", "ENREG", "LOY. HT",
          "T.V.A.", "LOY. TTC"};

      String[] champsDS = {"ordre",  "contrat", "type", "nom_client", "logement", "cite", "entree",
          "loyer_brut", "charges",  "enreg", "loyer_ht", "tva", "loyer_ttc"};

      // Three columns: the first row is the title spanning two cells plus the "Page :" cell, and
      // the second row holds the three date cells.
      Table table1 = new Table(3);
      table1.setBorderWidth(1);
      table1.setBorderColor(Color.WHITE);
      table1.setAlignment(Element.ALIGN_LEFT);
      table1.setWidth(100);
      table1.setPadding(0);
      table1.setSpacing(0);

      Font f1 = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

      Cell cell = new Cell(new Chunk("JOURNAL DE DEBIT DES LOYERS ET/OU MENSUALITES LV DE ...",f1));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      // Calls the outer class's helper to hide the cell's border.
      JournalDebitLoyerDataSet.this.invisible(cell);
      table1.addCell(cell);

      Paragraph paragraph = new Paragraph();
      paragraph.add(new Chunk("Page : "));
      cell = new Cell(paragraph);
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      JournalDebitLoyerDataSet.this.invisible(cell);
      table1.addCell(cell);

      cell = new Cell(new Chunk("DATE VALIDATION ...",f1));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      JournalDebitLoyerDataSet.this.invisible(cell);
      table1.addCell(cell);

      cell = new Cell(new Chunk("DATE ARRET DE COMPTE ...",f1));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      JournalDebitLoyerDataSet.this.invisible(cell);
      table1.addCell(cell);

      cell = new Cell(new Chunk("Edition du ...",f1));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      JournalDebitLoyerDataSet.this.invisible(cell);
      table1.addCell(cell);

      document.add(table1);
      // A blank paragraph leaves a gap between the heading table and the detail table.
      document.add(new Paragraph(" "));


      // The detail table comes from a FactureDataSet created on the same module, fed with this
      // report's data set, field names and captions.
      Table tableDetails =(new FactureDataSet(lfm)).construireTable(document,ds, champsDS,labDS);


      document.add(tableDetails);
    }
  }

  /**
   * Keeps only the top border and paints it white, so on a white page the cell shows no visible
   * lines.
   */
  public void invisible(Cell cell) {
    cell.setBorder(Rectangle.TOP);
    cell.setBorderColor(Color.WHITE);
  }
}
