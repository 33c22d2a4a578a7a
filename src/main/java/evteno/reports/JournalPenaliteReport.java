/*
 * Prints the penalty journal for the rows of a data set whose date_generation equals a given date,
 * defaulting to today. Layout comes from section TABLEAU1 of journalpenalites.rep, starting on a
 * portrait A4 page. Column widths are taken either from the grid's SIZE property or from a
 * shrink-to-fit pass. When that pass cannot fit the grid, the page is turned to landscape and the
 * pass is tried once more. The finished PDF is written under Etats and shown.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.ffiles.Finteret;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.HashMap;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfGridT;
import megasoft.util.pdf.PdfParseGrid;

import evteno.ffiles.Fvuesituationclient;

public class JournalPenaliteReport extends ReportableAdapter {
   DataSet ds;
  LocalFindModule lfm;
  Dictionnary res = Dictionnary.getDictionnary();
  Font normal = new Font(Font.TIMES_ROMAN,10);
  Font normalGras = new Font(Font.TIMES_ROMAN,10,Font.BOLD);

  private boolean filterEnabled=false;
  public JournalPenaliteReport(LocalFindModule lfmc) {
    setLibelle("Journal des penalites");
    setParametres(new String[]{"zoom_code_3217800_cite","date_generation"},true);
    lfm=lfmc;
  }
  boolean enPlace=true;
  String modeReglement=null;
  /**
   * Takes cite and date_generation from the parameters dialog; any exception is passed to
   * notifyError instead of being thrown.
   */
  public void okPerformed(ActionEvent e){
    try {
      String cite=getParametersDataSet().getString("zoom_code_3217800_cite");
      process(cite, getParametersDataSet().getString("date_generation"));
    } catch (Exception ex) {
      notifyError("Erreur", ex);
    }
  }

  /**
   *
   * @param cite String
   * @throws Exception
   */
  public void process(String cite) throws Exception{
    // A null date makes the two-argument overload use today's database date.
    process(cite, null);
  }

  Fvuesituationclient fvs=new Fvuesituationclient();
  String dateSit;
  public void process(String cite,String dateSituation) throws Exception {
    if(dateSituation==null)
      dateSituation=AwtUtils.dbToday();
    String sep = System.getProperty("file.separator");
    // The date is converted by getJJMMDate, and that converted form is the value compared against
    // date_generation in the select below.
    dateSit=AwtUtils.getJJMMDate(dateSituation);
    // Uses the data set attached to the report, or else the module's data set for category
    // 3217811.
    SimpleDataSet sp=(SimpleDataSet)getDataSet();
    if(sp==null){
      sp=(SimpleDataSet)lfm.getDataSet(3217811);
    }
    // After the null default, the method returns without output only when the date is empty and
    // the data set is not open.
    if(lfm.estVide(dateSituation) && !sp.isOpen()){
      return;
    }
    sp.select("date_generation",new String[]{dateSit});
     // The selected data set is registered under "tableau1" and also kept in ds, which the grid
     // calls below read.
     putDataSet("tableau1",sp);
    ds=sp;
    String nomfichier1 = "."+sep+"etats"+sep+"fact"+(System.currentTimeMillis())+".pdf";
    String nomimage="."+sep+"etats"+sep+"images"+sep+"logo.jpg";
    String nomimage1="."+sep+"etats"+sep+"images"+sep+"ente.jpg";
    String chemin = "Etats"+sep+"liste client21"+(System.currentTimeMillis())+".pdf";
    try {
      // On failure the error is printed and tabl keeps its previous content.
      tabl=this.initTable("journalpenalites.rep");
    } catch (Exception ig) {
      ig.printStackTrace();
    }
    Document document=new Document();
    // A portrait A4 default page size is placed in the layout map before initDocument reads it.
    tabl.put("defaultpagesize",PageSize.A4);
    this.initDocument(document,tabl);

    /**
     * This will create a new PDF document plus its writer.
     */
    FileOutputStream fos=new FileOutputStream(chemin);
    try {
    PdfWriter.getInstance(document, fos);

    /**
     * Open the document.
     */
    document.open();
    this.addHeaderImage(document,tabl);
    // Usable width is the page width minus both margins; the WIDTH property can replace it.
    float larg=document.getPageSize().getWidth()-document.leftMargin()-document.rightMargin();
    HashMap aa=new HashMap();
    sp.setResolvable(false);
    sp.setAutoSave(false);
    sp.setSort(new SortDescriptor(new String[] {Finteret.Libelle_compte}));


    PdfParseGrid ppg=new PdfParseGrid();
    ppg=this.getGridProperties(tabl,"TABLEAU1",-1);
    Table g=ppg.getTable(lfm,sp,false);
    PdfGrid pg=new PdfGrid();
    FontProvider fp=new DefaultFontProvider();
    pg.getDetailPdfTable(ds,ppg.getColumnsNames(),tabl,"TABLEAU1",g,true,fp);

    if(ppg.get("WIDTH")!=null){
      larg=Float.valueOf((String)ppg.get("WIDTH"));
    }
    // SIZE is a comma list such as "10, 30,60", parsed to {10.0, 30.0, 60.0} and stored as CSIZE.
    // A non-numeric entry throws NumberFormatException.
    if(ppg.get("SIZE")!=null){
      String[] stailles=ppg.get("SIZE").toString().split(",");
      float[] tailles=new float[stailles.length];
      for(int i=0;i<tailles.length;i++){
        tailles[i]=Float.parseFloat(stailles[i].trim());
      }
      ppg.put("CSIZE",tailles);
      g.setWidth(larg);
      pg.setWidths(ppg,g,larg);
    }else{
      // Without SIZE, shrinkToFit tries the portrait width. If it reports no auto-fit, the page
      // size is rotated, the width is recomputed and the pass runs once more with that width.
      PdfGridT pgt=new PdfGridT();
      ppg=pgt.shrinkToFit(ds,ppg.getColumnsNames(),ppg.getColumnCaptions(),ppg,g,fp,fp,larg,null,null);
      if(!ppg.isAutoFit()){
        document.setPageSize(document.getPageSize().rotate());
        larg=document.getPageSize().getWidth()-document.leftMargin()-document.rightMargin();
        ppg=pgt.shrinkToFit(ds,ppg.getColumnsNames(),ppg.getColumnCaptions(),ppg,g,fp,fp,larg,null,null);
      }
    }
    document.add(g);
    document.close();
    } finally {
      // Closes the document here only if the normal path did not already close it, then always
      // closes the stream; show is reached only on success.
      if(document.isOpen())
        document.close();
      fos.close();
    }
    /**
     * Ouverture du fichier pdf
     */
    this.show(chemin,getLibelle());
  }


  public static void main(String[] args) throws Exception{
    LocalFindModule lfm=evteno.MainClass.getFindModule();
    JournalPenaliteReport ir=new JournalPenaliteReport(lfm);
    // Passes no date, so today's date is used.
    ir.process("15");
    System.exit(0);
  }

  HashVect tabl=new HashVect();
}
