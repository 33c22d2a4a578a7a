/*
 * Produces a landscape PDF listing services between two dates, optionally filtered by report
 * section and section_admin. okPerformed and process(Map) both pass four strings to process. That
 * method sets the variables of an SQL script, runs it, reads vuelisteprestation into a sorted
 * SimpleDataSet and renders it with the layout from listeprestation.rep under a header image and a
 * title. The file is written under Etats with a timestamp in its name and then shown. main and
 * getDataModule open a database session of their own to run the report for a fixed period.
 */
package evteno.hopital.reports;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.SortDescriptor;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfBigVerticalSpace;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.hopital.MainDataModule;

public class ListePrestationPeriodeReport extends ReportableAdapter {
 /**
  * Kept alongside the one given to super so that process can reach estVide, resource values and
  * the script runner.
  */
 private  LocalFindModule lfm;
  private boolean alternateBackGround=false;
  
    HashVect table;
    /**
     * These parameter names both declare the report's inputs and serve as keys in the parameters
     * data set and the params map.
     */
    private static final String  Debut = "date_debut_periode";
     private static final String  fin = "date_fin_periode";
      private static final String section_rapport = "zoom_code_10142_sectionRapport";
       private static final String section_admin = "zoom_code_11131_sectionAdmin";
       
        public static LocalFindModule getDataModule() throws Exception {
            // Builds the connection description from fixed values, prints it with the password
            // masked in the url and in its own field, and installs it as the LocalFindModule
            // default.
            DataDescriptor dd1=new DataDescriptor("jdbc:mysql://localhost:3306/bdgestcomlabo?user=root&password=PASSWORD_PLACEHOLDER","root", "PASSWORD_PLACEHOLDER", "com.mysql.jdbc.Driver");
            
                                
                System.out.println("\nLe datadescriptor a renvoyé : url = "+ dd1.url.replace(dd1.passWord, "****") + " login = " + dd1.login + 
                            " password =  " + "****" +" driver = "+ dd1.driver+"  \n fin datadescriptor  \n\n");
            LocalFindModule.setDd(dd1);
            MainDataModule.verify("system","PASSWORD_PLACEHOLDER");
            MainDataModule lfm=(MainDataModule)MainDataModule.getDataModule(dd1.url,dd1.login, dd1.passWord, dd1.driver);
            // Registering the provider lets code that asks FindModuleProvider for the default find
            // module get this session.
            FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
            return lfm;
        }
    public ListePrestationPeriodeReport(LocalFindModule lfm) {
        super(lfm);
         this.lfm=lfm;
        setLibelle(lfm.getDefaultResourceValue(trans("Liste des Prestations")));
         setDescription(lfm.getDefaultResourceValue(trans("Donne la liste des prestations dans la période choisie")));
         // The four names become the report's parameters, in the same order that process takes
         // them.
         setParametres(new String[]{Debut,fin,section_rapport,section_admin},true);
        
    }
     public void okPerformed(ActionEvent e) {
      try {
          // Any failure, including one from PDF writing, is printed and reported through
          // notifyError under the translated erreur title.
          process(getParametersDataSet().getString(this.Debut),getParametersDataSet().getString(this.fin),getParametersDataSet().getString(this.section_rapport)
          ,getParametersDataSet().getString(this.section_admin));
     
      } catch (Exception err) {
	  err.printStackTrace();
          notifyError(lfm.getDefaultResourceValue("erreur"), err);
       }
  }
     
      public void process(Map params) throws Exception{
               // All four keys must be present with non-null values, or toString throws
               // NullPointerException; an empty string is the way to skip a filter.
               process(params.get(this.Debut).toString(),params.get(this.fin).toString(),  params.get(this.section_rapport).toString(),
              params.get(this.section_admin).toString());
       
    }
      public ListePrestationPeriodeReport(){
      
      }
        // Double les caracteres speciaux avant insertion dans un litteral SQL
        private static String echapperSql(String valeur){
            // Backslashes are doubled as well as quotes, e.g. l'eau becomes l''eau and a\b becomes
            // a\\b.
            return valeur.replace("\\", "\\\\").replace("'", "''");
        }
        public void process(String debut,String fin,String rapport,String admin)throws Exception {
             String sep = System.getProperty("file.separator");
                       String fich="./scriptvuelisteprestation.sql";
                       ScriptRunner runner = new ScriptRunner(lfm, true);
                         // An empty start or end date falls back to today's date in database form,
                         // wrapped in quotes like the given ones.
                         if (!lfm.estVide(debut)){
                           runner.setVariable("date_debut","'"+echapperSql(debut)+"'");
                             }
                         else{
                             runner.setVariable("date_debut","'"+AwtUtils.dbToday()+"'"); 
                         }
                          if (!lfm.estVide(fin)){
                           runner.setVariable("date_fin","'"+echapperSql(fin)+"'"); 
                         }
                         else{
                              runner.setVariable("date_fin","'"+AwtUtils.dbToday()+"'"); 
                         }
                      // Filters are passed as whole SQL fragments: rapport R1 gives and
                      // code_section ='R1', while an empty value substitutes a single space
                      // instead.
                      if (!lfm.estVide(rapport)){
                           runner.setVariable("rapport",  "and code_section ='"+echapperSql(rapport)+"'"); 
                         }
                         else{
                         
                              runner.setVariable("rapport"," "); 
                         }
                      if (!lfm.estVide(admin)){
                           runner.setVariable("admin",  "and section_admin = '"+echapperSql(admin)+"'"); 
                         }
                         else{
                         
                              runner.setVariable("admin"," "); 
                         }
                             // The script is loaded and run before vuelisteprestation is read
                             // below.
                             runner.loadScript(fich);
                            runner.runScript(fich);
                    HashVect tabl = new HashVect();
                         try{
                         // A missing or bad layout file is only printed, and rendering then goes
                         // on with the empty HashVect.
                         tabl= initTable("listeprestation.rep");
                         }catch(Exception ig){
                             ig.printStackTrace();
                         }
                  SimpleDataSet sp = new SimpleDataSet(lfm,"vuelisteprestation",true);
                   sp.list();
                      sp.last();
                       sp.first();
                       System.out.println("\nLe nombre de ligne  est : " +sp.getRowCount()+"\n");
                  sp.setResolvable(false);
                  sp.setAutoSave(false);
                  // Rows are ordered by code_section, then section_admin, then libelle_produit.
                  sp.setSort(new SortDescriptor(new String[]{"code_section","section_admin","libelle_produit"}));
                sp.setNumeros("numero");
                 sp.first();
                           // The page is A4 rotated to landscape, and the find module is put into
                           // the layout table before initDocument uses it.
                           Document document = new Document(PageSize.A4.rotate());
                            tabl.put("fm",lfm);
                            initDocument(document,tabl);
                              // The millisecond timestamp gives each run its own file, so repeated
                              // runs do not overwrite one another.
                              String chemin = "Etats"+sep+"Liste prestation periode"+System.currentTimeMillis()+".pdf";
                                 FileOutputStream fos = new FileOutputStream(chemin);
                                 try{
                                 PdfWriter.getInstance(document,fos);
                                     document.open();
                             new  LibUtils(lfm);
                             // Each date part is empty when its bound is null or empty, and when
                             // both are empty the title reads toutes instead of a range.
                             String datedeb = (debut == null || debut.length() == 0) ? "" :  trans(" du ") + " " + AwtUtils.getJJMMDate(debut);
                             
                             String datef = (fin == null || fin.length() == 0) ? "" :  trans(" au ") + " " + AwtUtils.getJJMMDate(fin);
                             datef += ((datef.length() == 0)&&(datedeb.length() == 0))?  trans(" toutes") : "";
                           String titre =  trans("Liste des prestations  dans la période") + " " + datedeb + " " + datef + ".  "+trans("Date impression : ") + AwtUtils.today();
                            Paragraph paragraph = new Paragraph();
                           
                              Cell cell = null;  
                              String url1 = "./images/entete.png";
                            Table g10=new Table(1);
                              // The header image is scaled to 607 by 107 points and placed in a
                              // borderless one-column table at the top.
                              Image image3 = Image.getInstance(url1);
                              image3.scaleAbsolute(607, 107);
                            image3.setAbsolutePosition(2,900);
                             cell = new Cell(image3);  
                              cell.setHorizontalAlignment("center");  
                              cell.setBorderWidth(0);  
                              cell.setBorder(0);  
                              cell.setRowspan(6);
                              cell.setColspan(1);
                              g10.addCell(cell);
                              g10.setBorder(0);
                              g10.setAlignment("left");
                              document.add(g10);
                            document.add(paragraph);
                        document.add(new PdfBigVerticalSpace(10));
                        
                       paragraph.add(new Chunk(titre.toUpperCase()));
                     paragraph.setAlignment(1);
                         document.add(paragraph);
                        document.add(new PdfBigVerticalSpace(10));
                        PdfGrid pg = new PdfGrid();
                        // Columns come from the TABLEAU1 grid of the layout; if it names none,
                        // every column of the data set is printed.
                        PdfParseGrid ppgnf = getGridProperties(tabl,"TABLEAU1",-1);
                        String[] champsDs = ppgnf.getColumnsNames();
                          if(champsDs==null){
                              champsDs =  sp.getColumnNames(sp.getColumnCount());
                              System.out.println("\nLe nombre de ligne champs 2 est : " +champsDs.length+"\n");
                          }
                          Table g = new Table(champsDs.length);
                          System.out.println("\nLe nombre de ligne champs est : " +champsDs.length+"\n");
                            FontProvider fp = new DefaultFontProvider();
                            Table grille = pg.getDetailPdfTable(  sp,champsDs,tabl, "TABLEAU1",g, true, fp,new DataSetReportAdapter());
                        document.add(grille);
                   
                	// The document is closed before show so the PDF is complete when opened; the
                	// finally block closes it only if still open, then closes the stream.
                	document.close();
                        show(chemin,getLibelle());
                                 } finally {
                                     if (document.isOpen()) {
                                         try { document.close(); } catch (Exception ig) { ig.printStackTrace(); }
                                     }
                                     fos.close();
                                 }
                        
        }
          /**
           * Draws only border mask 1, and in white, so the cell appears borderless on a white
           * page.
           */
          public void invisible( Cell cell){  
           cell.setBorder(1);  
           cell.setBorderColor(Color.WHITE);  
       }
        
        /**
         * Runs the report for a fixed period with no section filters, then closes the session and
         * exits the JVM.
         */
        public static void main(String[] args) throws Exception {
            LocalFindModule lfm = getDataModule();
            ListePrestationPeriodeReport ibe=new ListePrestationPeriodeReport(lfm);
            ibe.process("2012/03/01","2014/11/30",null,null);
            lfm.closeSession();
            System.exit(0);
            
        }


}
