/*
 * Prepares resources and PDF pieces for an exam bulletin report. init selects the given find
 * module or the provider default, resolves the logo, detail and properties paths from application
 * parameters with defaults under Etats, stores them in map and loads the properties into the
 * static propEtat. initTableHeadersColumn must run before construireTable, because it writes the
 * header cells and leaves the column setup in params for it. construireTitre and getFooter build
 * the titles and the page footer.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.talvalix.util.MdalUtils;

import java.io.BufferedReader;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.web.HtmlColumn;

public class InitialiseBulletinExamenReport  extends ReportableAdapter{
    /**
     * Shared by all instances and replaced on every init call.
     */
    public static Properties propEtat;
public InitialiseBulletinExamenReport(){
    this(null);
}
    /**
     * Any load failure is only printed, so the caller may get an empty Properties; the reader is
     * closed in every case.
     */
    public static Properties loadProprities(String filename){
         Properties prop= new Properties();
         BufferedReader bfr=null;
         try {
             bfr=MdalUtils.getReader(filename);
             prop.load(bfr);


         } catch (Exception ex) {
             ex.printStackTrace();
         } finally {
             if (bfr!=null) {
                 try { bfr.close(); } catch (Exception ex) { ex.printStackTrace(); }
             }
         }
        return prop;

    }
	
    public InitialiseBulletinExamenReport(LocalFindModule lfm){        
		init(lfm);
	}

    @Override
    public void init(LocalFindModule lfm) {
        // A non-null argument wins, otherwise the FindModuleProvider default is used; fm must be
        // set before the parameter lookups below.
        if (lfm!=null){
            fm=lfm;
        }
        if (lfm==null){
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
    	String sep = System.getProperty("file.separator");
    	String logo= fm.getAppliParameters().getParameter("hopital.logo.labo");
        // An empty parameter falls back to a path built with the platform separator, e.g.
        // Etats/Images/Logo_cnps.jpg on Unix.
        if(fm.estVide(logo)){
            logo = "Etats"+sep+"Images"+sep+"Logo_cnps.jpg" ;
        }	
       map.put("logo", logo);
       
      String detail = fm.getAppliParameters().getParameter("hopital.detail");
        if(fm.estVide(detail)){
            detail = "Etats"+sep+"details.txt" ;
        }
      map.put("detail", detail);
      
      String etatsproperties = fm.getAppliParameters().getParameter("hopital.property");
      if(fm.estVide(etatsproperties)){
         etatsproperties = "Etats"+sep+"etats.properties";
      }  
      map.put("properties", etatsproperties);
      propEtat=loadProprities(etatsproperties);
    }

    public void process(Map params) throws Exception {
        
       
       
    }
    
  public  void initTableHeadersColumn(Table table,DataSet ds,String descript,String[] capts, String[] champs, HashVect hm, Map params) throws Exception { 
    PdfParseGrid ppg= (PdfParseGrid)hm.get(descript);
     ppg.initTable(table);
      table.setBorderWidth(1);
      table.setBorder(0);
      table.setWidth(100.0f);
      table.setPadding(1);
      table.setSpacing(0);
    String []stab=capts;
    Cell cell=null;
    Paragraph ph=null;
    int i;
    // One bold Times 12 header cell is added per caption; endHeaders then marks them as the header
    // that iText repeats on each page.
    for(i=0;i< stab.length;i++){ 
        ph=new Paragraph(new Chunk(stab[i],FontFactory.getFont("Times", 12, com.lowagie.text.Font.BOLD, null)));
        cell=new Cell(ph);
        cell.setHeader(true);
        cell.setBorderWidth(1);
        table.addCell(cell); 
    
    }
    table.endHeaders();
    HtmlColumn[] hcols= new HtmlColumn[champs.length];
    ds.getColumnNames(ds.getColumnCount());
    int[] alignment=new int[champs.length];
    // If the first field is code_detail_prestation it is skipped, so hcols[0] stays null and
    // alignment[0] keeps its default 0.
    int j=champs[0].equalsIgnoreCase("code_detail_prestation")?1:0;
    for ( i=j;i<champs.length;i++){
        Logger.global.info("DataSet parametre" + ds.toString());
        HtmlColumn hco=new HtmlColumn(ds,champs[i]);
        hco.setEmptyValue("");
        // Any alignment already set on the column means right alignment in the PDF, and none means
        // left; the column's own alignment is then cleared.
        if(hco.getAlign()!=null){
           alignment[i]=Element.ALIGN_RIGHT;
        }
        else{
            alignment[i]=Element.ALIGN_LEFT;
        }
        hcols[i]=hco;
        hco.setAlign(null);   
    }
    params.put("htmlcolumn",hcols);
    params.put("alignment",alignment);
  }  
   
 /**
  * Starting from the first row of ds, adds one right-aligned bold cell per field and keeps going
  * while the next row has the same code_prestation, case ignored; codes A, A, B give cells for the
  * two A rows only. The two code arguments are only changed locally.
  */
 public Table construireTable(DataSet ds,String[] capts, String[] champs, HashVect hm,String descript,Map params,String code_prestation_precedente,String code_prestation_courante)throws Exception {
    Table contenue=new Table(capts.length);
    Paragraph ph=null;
    int[] alignment=(int[])params.get("alignment");
    HtmlColumn[] hcols=(HtmlColumn[])params.get("htmlcolumn");
    String []stab=champs;
    Cell cell=null;
    String code_prestation;
    int j=0;
    ds.open();
    ds.last();
    ds.getRowCount();
    ds.first();
  int numero=1;
       String[] valeurDs = new String[5];
       boolean suivant;
          do{
            code_prestation=ds.getString("code_prestation");
            for ( j=0;j<champs.length;j++){
                valeurDs[j]=ds.getString(stab[j]);
            }
            for(j=0; j<champs.length;j++){
               ph=new Paragraph(new Chunk(valeurDs[j],FontFactory.getFont("Times", 12, com.lowagie.text.Font.BOLD, null)));
               cell=new Cell(ph);
                cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
                contenue.addCell(cell);
            }
            
           code_prestation_precedente=code_prestation;
           suivant=ds.next();
           code_prestation_courante= ds.getString("code_prestation");
         } while (suivant && ( code_prestation_courante!=null) &&( code_prestation_courante.equalsIgnoreCase(code_prestation_precedente)) );
      
          
   
    return contenue;  
 
 }
 
 /**
  * No separator is added: "Bulletin " and "NFS" give "Bulletin NFS".
  */
 public String construireTitre(String titreDeBase,String libelle_prestation)throws Exception {
    return titreDeBase+  libelle_prestation ;
 }
  public HeaderFooter getFooter(String titre){  
   // The true flag makes iText append the page number after the phrase, and the trailing spaces
   // keep that number apart from the date.
   Phrase ph = new Phrase(new Chunk(titre+" "+trans("Date impression")+" "+ AwtUtils.today()+".          ", FontFactory.getFont("Times", 8, com.lowagie.text.Font.NORMAL, null)));
   return new HeaderFooter(ph, true);
}

}
