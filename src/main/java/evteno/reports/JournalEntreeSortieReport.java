/*
 * Prints the journal of contract entries and exits for one cite over an optional date range. The
 * code first fills SQL script variables with filter fragments built from the parameters and runs
 * script_journalentreesortie.sql. Only then does it open the view vuejournalentreesortie, sort and
 * number its rows, and render it as a landscape PDF grid. The grid layout is read from
 * journalentreesortie.rep (section TABLEAU1). A failed run deletes the half-written file; a
 * successful one is shown.
 */
package evteno.reports;

import com.borland.dx.dataset.SortDescriptor;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.NumberFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

public class JournalEntreeSortieReport extends ReportableAdapter {
  private LocalFindModule lfm;
  private boolean alternateBackGround=false;
  HashVect table;
  public JournalEntreeSortieReport(LocalFindModule lfm){
    super(lfm);
    this.lfm=lfm;

    setLibelle(lfm.getDefaultResourceValue(trans("Journal des entrees et sortie")));
    setDescription(lfm.getDefaultResourceValue(trans("Donne la liste des contrats compris entre la date de debut et la date de fin")));

    // The three parameter names must match the keys read in okPerformed and in process(Map).
    setParametres(new String[]{"zoom_code_3217800_cite","date_debut","date_fin"},true);
    }

  /**
   * Reads the three parameters from the parameters data set; any failure is printed and reported
   * to the user instead of being thrown.
   */
  public void okPerformed(ActionEvent e){
    try {
      process(getParametersDataSet().getString("zoom_code_3217800_cite"),getParametersDataSet().getString("date_debut"),getParametersDataSet().getString("date_fin"));
    } catch (Exception err) {
      err.printStackTrace();
      notifyError(lfm.getDefaultResourceValue("erreur"),err);
    }
  }

  /**
   * Each of the three keys must be present with a non-null value, otherwise toString throws before
   * any work starts.
   */
  public void process(Map params)throws Exception{
    process(params.get("zoom_code_3217800_cite").toString(),params.get("date_debut").toString(),params.get("date_fin").toString());
  }

  public void process(String cite,String datedebut,String datefin)throws Exception{
    String sep = System.getProperty("file.separator");
    String fich = "script_journalentreesortie.sql";

    ScriptRunner runner=new ScriptRunner(lfm,true);
    // An empty cite falls back to the application parameter mdal.default.zoom_code_3217800_cite;
    // if that is empty too, the next check aborts the run.
    if(lfm.estVide(cite)){
      cite=lfm.getAppliParameters().getParameter("mdal.default.zoom_code_3217800_cite");
    }
    if(lfm.estVide(cite)){
      throw new Exception(trans("preciser_la_cite"));
    }
    // The two variables are meant to be substituted as a pair. With both dates, for example
    // 2010/01/01 and 2011/12/31, date_debut opens " and ((c.date_effet between '2010/01/01' and
    // '2011/12/31') " and date_fin closes it with an OR on c.date_fin. Single quotes are stripped
    // from the dates first.
    if(!lfm.estVide(datedebut) && !lfm.estVide(datefin)){
      runner.setVariable("date_debut"," and ((c.date_effet between '"+datedebut.replace("'","")+"' and '"+datefin.replace("'","")+"') ");
      runner.setVariable("date_fin"," or (c.date_fin between '"+datedebut.replace("'","")+"'  and '"+datefin.replace("'","")+"'))");
    }else if(!lfm.estVide(datedebut)){
      // With only a start date, contracts are kept from that effective date onward and date_fin
      // becomes empty.
      runner.setVariable("date_debut"," and (c.date_effet >= '"+datedebut.replace("'","")+"')");
      runner.setVariable("date_fin","");
    }else if(!lfm.estVide(datefin)){
      runner.setVariable("date_debut","");
      runner.setVariable("date_fin"," and (c.date_fin <= '"+datefin.replace("'","")+"') ");
    }else{
      runner.setVariable("date_debut","");
      runner.setVariable("date_fin","");
    }

    if(!lfm.estVide(cite)){
      // Single quotes in the cite are doubled so that the value stays inside the SQL string
      // literal.
      runner.setVariable("code_cite"," where code_cite_logement='"+cite.replace("'","''")+"' ");
    }else{
      runner.setVariable("code_cite","");
    }
    runner.runScript(fich);

    // If the layout file cannot be loaded, the error is printed and the empty HashVect is used
    // instead.
    HashVect tabl=new HashVect();
    try {
      tabl=this.initTable("journalentreesortie.rep");
    } catch (Exception ig) {
      ig.printStackTrace();
    }
    SimpleDataSet sp=new SimpleDataSet(lfm,"vuejournalentreesortie",true);
    sp.list();
    sp.last();
    sp.first();
    // Debug output of the row count to standard output.
    System.out.println("\nLe nombre de ligne "+" est : "+sp.getRowCount()+"\n");

    sp.setResolvable(false);
    sp.setAutoSave(false);
    // Rows are ordered by end date, then effective date, then account label, before numbering
    // fills the numero column.
    sp.setSort(new SortDescriptor(new String[]{"date_fin","date_effet","libellecompte"
                                 }));
    sp.setNumeros("numero");
    sp.first();
    Document document = new Document(PageSize.A4.rotate());

    // The module is added to the layout map under "fm" before initDocument reads that map.
    tabl.put("fm",lfm);
    this.initDocument(document,tabl);

    String chemin = "Etats"+sep+"journal entree sortie"+System.currentTimeMillis()+".pdf";
    FileOutputStream fos=new FileOutputStream(chemin);
    // termine becomes true only after the document is closed. The finally block then closes the
    // stream and deletes the file unless the flag was set, so an interrupted run leaves no partial
    // PDF.
    boolean termine=false;
    try {
    PdfWriter.getInstance(document, fos);
    document.open();

    setEntete(document,"SIC",tabl);
    LibUtils lu=new LibUtils(lfm);
    // Each date part is empty when its date is missing. When both are missing, " toutes" is
    // appended so the title still says which period it covers.
    String datedeb=(datedebut==null || datedebut.length()==0)?"":trans(" du ")+" "+AwtUtils.getJJMMDate(datedebut);
    String datef=(datefin==null || datefin.length()==0)?"":trans(" au ")+" "+AwtUtils.getJJMMDate(datefin);
    datef=datef+(datef.length()==0 && datedeb.length()==0 ? trans(" toutes"):"");
    String titre=trans("Journal des entr\u00e9es et sorties de ")+" "+lu.getLibCite(cite)+" "+datedeb+" "+datef+".  "+trans("Date impression : ")+AwtUtils.today();
    Paragraph paragraph = new Paragraph();
    paragraph.add(new Chunk(titre));
    // iText's HeaderFooter with true repeats the title with a page number on each page; the same
    // paragraph is also added once to the body.
    document.setHeader(new HeaderFooter(paragraph,true));
    document.add(paragraph);
    sp.getColumn("solde_compte").setFormatter(new NumberFormatter("#,###","Cr ",
        " ", 0));
    PdfGrid pg=new PdfGrid();
    PdfParseGrid ppgnf=this.getGridProperties(tabl,"TABLEAU1",-1);
    String[] champsDs=ppgnf.getColumnsNames();
    // Columns come from the TABLEAU1 layout when it names them; otherwise every column of the data
    // set is printed.
    if(champsDs==null){
      champsDs=sp.getColumnNames(sp.getColumnCount());
      System.out.println("\nLe nombre de ligne "+" champs 2 est : "+champsDs.length+"\n");
    }
    // The PDF table gets one column per selected field.
    Table g=new Table(champsDs.length);
    System.out.println("\nLe nombre de ligne "+" champs est : "+champsDs.length+"\n");
    FontProvider fp=new DefaultFontProvider();
    Table grille=pg.getDetailPdfTable(sp,champsDs,tabl,"TABLEAU1",g,true,fp,new DataSetReportAdapter());
    document.add(grille);
    document.close();
    termine=true;
    } finally {
      fos.close();
      if(!termine){
        new File(chemin).delete();
      }
    }
    this.show(chemin,getLibelle());
  }



  public void invisible(Cell cell) {
    // Border value 1 is iText's Rectangle.TOP, coloured white so no line is visible.
    cell.setBorder(1);
    cell.setBorderColor(Color.WHITE);
  }

  public static void main(String[] args)throws Exception{
    LocalFindModule lfm=evteno.MainClass.getFindModule();
    JournalEntreeSortieReport ibe=new JournalEntreeSortieReport(lfm);
    // With a null cite the run takes the application's default cite.
    ibe.process(null,"2010/01/01","2011/12/31");
    lfm.closeSession();
    System.exit(0);
  }
}
