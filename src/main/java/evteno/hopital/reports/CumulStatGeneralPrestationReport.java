/*
 * Builds an HTML table of negative, positive and undetermined exam counts per district and health
 * centre over a date period. okPerformed takes the two dates from the parameter dataset and
 * process(Map) takes them from a map; both pass them to process(String, String). That method runs
 * a SQL script with the dates as variables, then reads the resulting table through two cursors
 * with the same sort. One cursor writes a row per centre while the other runs ahead to count each
 * district's rows for the district cell's row span. District counters become a total row at each
 * district change and once more after the last row.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.SortDescriptor;
import com.talvalix.util.HtmlViewProcessListener;
import com.talvalix.util.ScriptRunner;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Field;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.hopital.MainClass;
import evteno.hopital.ffiles.Fvue_statistique_exam;

public class CumulStatGeneralPrestationReport extends ReportableAdapter {

    static String EMPTY_COL = "v-ide--";
    static int catcumul = 896009;
    /**
     * Table read after the script has run; the two-argument constructor replaces it before init is
     * called.
     */
    private String tableName = "vue_statistique_exam_final"; 
    static int img_width = 800, img_heigth = 800; 
    /*Fichier de creation de la vue*/
    String fich = "script_statistique_examgen.sql"; 

    @Override
    public void init(LocalFindModule lfm) {
        // Every later step uses fm (resources, script runner, datasets), so init must run before
        // okPerformed or process; the no-argument constructor does not call it.
        this.fm = lfm; //appel le module de recherche
        // setLibelle: ce qui apparait sur l'interface
        setLibelle(lfm.getDefaultResourceValue(trans("Resume des Statistique Examens")));
        setDescription(lfm.getDefaultResourceValue("br.description"));
        // Both dates are declared as parameters and as required, so the parameter dataset read in
        // okPerformed carries exactly these two names.
        setParametres(new String[]{"date_debut_periode", "date_fin_periode"},true); //les paramètres apparaissent dans getParametersDataSet()
        setRequiredParameters(new String[]{"date_debut_periode", "date_fin_periode"});
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    public CumulStatGeneralPrestationReport(LocalFindModule lfm) {
        init(lfm);
    }

    public CumulStatGeneralPrestationReport() {
    }
    
    
    /**
     * Same as the one-argument form but reads a different table; the field is set before init so
     * the table choice is in place from the start.
     */
    public CumulStatGeneralPrestationReport(LocalFindModule lfm, String tableName) {        
        this.tableName = tableName;
        init(lfm);
    }

    /**
     * Reads the two dates as strings from the parameter dataset and runs the report; any exception
     * is printed and shown to the user through notifyError with the "erreur" resource text rather
     * than thrown.
     */
    public void okPerformed(ActionEvent e) {
        getParametersDataSet().open();
        String param1 = getParametersDataSet().getString("date_debut_periode");
        String param2 = getParametersDataSet().getString("date_fin_periode");
        try {
            process(param1, param2);
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), err);
        }
    }

    
    /**
     * A missing key passes null on as the date; a value that is not a String makes the cast throw
     * ClassCastException.
     */
    public void process(Map params) throws Exception {
        String param1 = (String) params.get("date_debut_periode");
        String param2 = (String) params.get("date_fin_periode");
        process(param1, param2);
    }
    
    public void process(String date_debut, String date_fin) throws Exception {
        String lf = System.getProperty("file.separator");
        ScriptRunner runner = new ScriptRunner(fm, true);
        /*
         * Variables remplaçables dans le script
         */
        runner.setVariable("date_debut", date_debut);
        // Script placeholders are filled from the raw date strings as given, with no parsing here.
        runner.setVariable("date_fin", date_fin);

        //execute script
        runner.runScript(fich);
        String districtCourant="";
        String districtPrecedent ="";
        String centreCourant="";
        String centrePrecedent=""; 
        int totalDiscrit=0;
        double totalCentre=0;
        int totalDiscritpos=0;
        int totalCentrepos=0;
        int totalDiscritneg=0;
        int totalCentreneg=0;
        int totalDiscritna=0;
        int totalCentrena=0;
        int totalGeneralneg=0;
        int totalGeneralpos=0;
        int totalGeneralna=0;
        double conforme=0;
        double consulaire=0;
        int colspan=0;
        
        // Two cursors over the same table: sd produces the output rows and sd1 is used only to
        // count how many rows each district has.
        SimpleDataSet sd= new SimpleDataSet( fm, tableName);
        SimpleDataSet sd1= new SimpleDataSet( fm, tableName);
        sd.list();
        int l=sd.getRowCount();
        sd.last(); 
        sd.first();
        sd1.list();
        
        /*Les champs de la vue*/
        String[] names = new String[]{
                Fvue_statistique_exam.Libelle,Fvue_statistique_exam.Nom_centre_sante, "sum_"+Fvue_statistique_exam.Nb_negatif+"_", "sum_"+Fvue_statistique_exam.Nb_positif+"_",
                 "sum_"+Fvue_statistique_exam.Nb_indetermine+"_"};
        /*Les entetes*/
        String[] entete = new String[]{
            trans("Discrit"),              
            trans("Centre de sante"),
            trans("Negatif"),
            trans("Positif"),
            trans("#N/A"),
            trans("Total Général")};
         
        HtmlPage hp = HtmlPage.getHtmlPage(trans("Statistique Résultat Examen"));
        hp.addBodyPart(HtmlElement.NEWLINE);
        hp.addBodyPart(HtmlElement.NEWLINE);
        hp.addBodyPart(HtmlElement.NEWLINE);
        hp.addBodyPart(HtmlElement.NEWLINE);
        
        // The heading shows both dates converted by AwtUtils.getJJMMDate.
        hp.addBodyPart(Text.getText(HtmlElement.BOLD, trans("Statistique Résultat Examen: "+AwtUtils.getJJMMDate(date_debut)+"  Au  "+AwtUtils.getJJMMDate(date_fin))), "center");
        hp.addBodyPart(HtmlElement.NEWLINE);
        
        HtmlGrid hg = HtmlGrid.getGrid();
        hp.addBodyPart(HtmlElement.NEWLINE);
        // First header row groups the six columns as 2 + 4, matching the six headings in entete
        // and the 2 + 4 span of each total row.
        HtmlRow hr = HtmlRow.getRow();
        HtmlCell hc=HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, "Nombre de statut Sérologique"));
        hc.set("COLSPAN", "2");
        hr.add(hc);
        hc=HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, "statut Sérologique"));
        hc.set("COLSPAN", "4");
        hr.add(hc);
        hg.add(hr);
        
        hr = HtmlRow.getRow();
        for (int i = 0; i < entete.length; i++) {
            hr.addCell(Text.getText(HtmlElement.BOLD, entete[i]));
        }
        hg.add(hr);
        sd.setSort(new SortDescriptor(new String[]{Fvue_statistique_exam.Libelle,Fvue_statistique_exam.Nom_centre_sante}));
        // Both cursors must share this sort so that sd1 meets the districts in the same order as
        // sd; the counting loops depend on sd1 already standing on the first row of the next
        // district.
        sd1.setSort(new SortDescriptor(new String[]{Fvue_statistique_exam.Libelle,Fvue_statistique_exam.Nom_centre_sante}));
        sd1.first();
       // With no rows the page holds only the headers, and the method returns before the do-while,
       // whose first pass would read a row.
       if (l == 0) {
           hp.addBodyPart(hg, "CENTER");
           showPage(trans("Statistique examen :"), hp);
           return;
       }
       do{
            
            districtPrecedent = districtCourant;
            districtCourant = sd.getString(Fvue_statistique_exam.Libelle);
            // Districts are compared case-insensitively, so names differing only in case count as
            // one district. An empty previous name marks the first row, so no total row is written
            // ahead of it.
            if(!districtCourant.equalsIgnoreCase(districtPrecedent))
            {
                // Example: district A with centres X (2 neg, 1 pos, 0 n/a) and Y (3, 0, 1), then
                // district B. At the first B row this branch writes "Total A" with 5, 1, 1 and 7,
                // adds those to the general totals, resets the counters, and then writes B's first
                // row.
                if(!districtPrecedent.equalsIgnoreCase(""))
                {
                    hr = HtmlRow.getRow();
                    hc=HtmlCell.getCell();
                    hc.set("COLSPAN", "2");
                    hc.add("Total "+districtPrecedent);
                    hr.add(hc);
                   
                    hc=HtmlCell.getCell();
                    hc.add(String.valueOf(totalDiscritneg));
                    hr.add(hc);
                    
                    hc=HtmlCell.getCell();
                    hc.add(String.valueOf(totalDiscritpos));
                    hr.add(hc);
                    
                    hc=HtmlCell.getCell();
                    hc.add(String.valueOf(totalDiscritna));
                    hr.add(hc);
                    
                       
                    hc=HtmlCell.getCell();
                    hc.add(String.valueOf(totalDiscritna+totalDiscritneg+totalDiscritpos));
                    hr.add(hc);
                    hg.add(hr);
                    
                    totalGeneralpos+=totalDiscritpos;
                    totalGeneralneg+=totalDiscritneg;
                    totalGeneralna+=totalDiscritna;
                    
                   
                    totalDiscritpos=0;
                    totalDiscritneg=0;
                    totalDiscritna=0;
                    
                    
                    
                    
                    /**Premiere ligne du nouveau district : district - centre - nombres - total centre
                     */

                    hr = HtmlRow.getRow();
                   colspan=0;
                   // sd1 is left on the first row of the district being counted. The loop advances
                   // it while the name matches and breaks on the first row of the next district,
                   // leaving it in place for the next count. In the example it counts 2 for A and
                   // stops on B's first row.
                   do
                   {
                       if(sd1.getString(Fvue_statistique_exam.Libelle).equalsIgnoreCase(districtCourant))
                       {
                           colspan++;                           
                       }
                       else
                           break;
                   }while(sd1.next());                    
                      
                    hc=HtmlCell.getCell();
                    hc.add(districtCourant);
                    // The district cell spans all of its centre rows, so the rows after it carry
                    // only five cells.
                    hc.set("ROWSPAN", String.valueOf(colspan));
                    hr.add(hc);

                    hc=HtmlCell.getCell();
                    hc.add(sd.getString(Fvue_statistique_exam.Nom_centre_sante));
                    hr.add(hc);

                    hc=HtmlCell.getCell();
                    hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_negatif+"_"));
                    hr.add(hc);
                    // Centre total as a double; String.valueOf prints it with a decimal part, e.g.
                    // 3 + 0 + 1 gives "4.0".
                    totalCentre=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif+"_")+sd.getDouble("sum_"+Fvue_statistique_exam.Nb_positif+"_")+sd.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine+"_");

                        // A compound assignment of a double into an int narrows implicitly,
                        // dropping any fractional part.
                        totalDiscritneg+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif+"_");

                        totalDiscritpos+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_positif+"_");

                        totalDiscritna+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine+"_");

                        hc=HtmlCell.getCell();
                        hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_positif+"_"));
                        hr.add(hc);

                        hc=HtmlCell.getCell();
                        hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_indetermine+"_"));
                        hr.add(hc);

                        hc=HtmlCell.getCell();
                        hc.add(String.valueOf(totalCentre));
                        hr.add(hc);
                        hg.add(hr);
                }
                else
                {
                     /** Premiere ligne du premier district*/
                    
                    hr = HtmlRow.getRow();
                   // Same forward count as for later districts; sd1 is still on the first row
                   // here, so counting starts from the top of the table.
                   colspan=0;
                   do
                   {
                       if(sd1.getString(Fvue_statistique_exam.Libelle).equalsIgnoreCase(districtCourant))
                       {
                           colspan++;
                          
                       }
                       else
                           break;
                   }while(sd1.next());
                    hc=HtmlCell.getCell();
                    hc.add(districtCourant);
                    hc.set("ROWSPAN", String.valueOf(colspan));
                    hr.add(hc);


                    hc=HtmlCell.getCell();
                    hc.add(sd.getString(Fvue_statistique_exam.Nom_centre_sante));
                    hr.add(hc);

                    hc=HtmlCell.getCell();
                    hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_negatif+"_"));
                    hr.add(hc);
                    totalCentre=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif+"_")+sd.getDouble("sum_"+Fvue_statistique_exam.Nb_positif+"_")+sd.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine+"_");

                        totalDiscritneg+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif+"_");

                        totalDiscritpos+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_positif+"_");

                        totalDiscritna+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine+"_");

                        hc=HtmlCell.getCell();
                        hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_positif+"_"));
                        hr.add(hc);

                        hc=HtmlCell.getCell();
                        hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_indetermine+"_"));
                        hr.add(hc);

                        hc=HtmlCell.getCell();
                        hc.add(String.valueOf(totalCentre));
                        hr.add(hc);
                        hg.add(hr);
                }
                
                
            }
            else
            {
                // Further centres of the same district: five cells with no district cell, which
                // the first row's ROWSPAN covers.
                hr = HtmlRow.getRow();
                    hc=HtmlCell.getCell();
                    hc.add(sd.getString(Fvue_statistique_exam.Nom_centre_sante));
                    hr.add(hc);

                    hc=HtmlCell.getCell();
                    hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_negatif+"_"));
                    hr.add(hc);
                    totalCentre=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif+"_")+sd.getDouble("sum_"+Fvue_statistique_exam.Nb_positif+"_")+sd.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine+"_");
                        totalDiscritneg+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif+"_");

                        totalDiscritpos+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_positif+"_");

                        totalDiscritna+=sd.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine+"_");

                        hc=HtmlCell.getCell();
                        hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_positif+"_"));
                        hr.add(hc);

                        hc=HtmlCell.getCell();
                        hc.add(Field.getString(sd, "sum_"+Fvue_statistique_exam.Nb_indetermine+"_"));
                        hr.add(hc);

                        hc=HtmlCell.getCell();
                        hc.add(String.valueOf(totalCentre));
                        hr.add(hc);
                        hg.add(hr);
            }
            
        }while(sd.next());
        
        /**Total du dernier district, non affiché dans la boucle*/
         hr = HtmlRow.getRow();
                    // Only a district change writes a total inside the loop, so the last district
                    // is totalled here from the counters still held after the final row.
                    hc=HtmlCell.getCell();
                    hc.set("COLSPAN", "2");
                    hc.add("Total "+districtCourant);
                    hr.add(hc);
                   
                    hc=HtmlCell.getCell();
                    hc.add(String.valueOf(totalDiscritneg));
                    hr.add(hc);
                    
                    hc=HtmlCell.getCell();
                    hc.add(String.valueOf(totalDiscritpos));
                    hr.add(hc);
                    
                    hc=HtmlCell.getCell();
                    hc.add(String.valueOf(totalDiscritna));
                    hr.add(hc);
                    
                       
                    hc=HtmlCell.getCell();
                    // Row total is the sum of the three counters, e.g. 5 + 1 + 1 = 7.
                    hc.add(String.valueOf(totalDiscritna+totalDiscritneg+totalDiscritpos));
                    hr.add(hc);
                    hg.add(hr);
                    
                   
                    
                    
                    // Folds the last district into the general totals in the same way as each
                    // district change inside the loop.
                    totalGeneralpos+=totalDiscritpos;
                    totalGeneralneg+=totalDiscritneg;
                    totalGeneralna+=totalDiscritna;
                   

        hp.addBodyPart(hg, "CENTER");
        hp.addBodyPart(HtmlElement.NEWLINE);
        
        // A failure to show the page is only printed; unlike okPerformed, it is not reported
        // through notifyError.
        try {
            showPage(trans("Statistique examen :"), hp);
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    
    /**
     * Runs the report outside the application on a fixed date range, using the module from
     * MainClass, then closes the session and ends the JVM.
     */
    public static void main(String args[]) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        CumulStatGeneralPrestationReport tmp = new CumulStatGeneralPrestationReport(lfm);
        tmp.process("2013/11/05","2013/11/23");
        lfm.closeSession();
        System.exit(0);
    }
}
