/*
 * Builds an HTML summary of unpaid items for one cité. The constructor declares one code_cite
 * parameter under group "masse". doReport reads code_cite from the given dataset or from category
 * 323026's, doReport(Map) reads "cite", and okPerformed reads parameter 0; all three call
 * printImpayes. printImpayes regroups the category table by reference and client_en_place, filters
 * on code_cite and fetches a cumulative dataset. It then renders two grids and a total read from
 * the first row.
 */
package evteno.reports;

import com.lowagie.text.Font;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.CumulDataSet;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlAlignedText;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;

public class CumulImpayesReport extends  ReportableAdapter {
      
    LocalFindModule lfm;
    Dictionnary res=Dictionnary.getDictionnary();
    Font normal=new Font(2, 10);
    Font normalGras=new Font(2, 10,Font.BOLD);
    SimpleDataSet das;

    public CumulImpayesReport(LocalFindModule lfm) {
        setLibelle(lfm.getDefaultResourceValue("etat des impayes"));
        setGroupId("masse");
        this.lfm=lfm;
        setParametres(new String[]{"code_cite"},true);
    }
    /**
     * Category code shared by doReport, printImpayes and main; it is static, so every instance
     * uses the same category.
     */
    static int catcumul=323026;

    public void doReport()  {
        try
        {
          das=(SimpleDataSet)getDataSet();
          if (das==null) {
              das=(SimpleDataSet)lfm.getDataSet(catcumul);
          }

          // A closed dataset ends the report silently.
          if (!das.isOpen())return;
          // The dataset path reads column code_cite, while the map path reads key "cite".
          String cite=das.getString("code_cite");
          printImpayes(cite);
        }
        catch (Exception ex) {
         // Failures are printed and reported, as in doReport(Map).
         ex.printStackTrace();
         notifyError(lfm.getDefaultResourceValue("erreur"), ex);
        }
    }
     public void doReport(Map params) {

        try
        {
          String code_cite=(String)params.get("cite");
          printImpayes(code_cite);
        }   catch (Exception ex) {
             ex.printStackTrace();
            notifyError(lfm.getDefaultResourceValue("erreur"), ex);
        }
     }

     public void printImpayes(String cite) throws Exception{
        
        Categorie currentcatcumul;
        Table t;
        currentcatcumul = Categorie.get(catcumul);

        lfm.getDataSet(catcumul);


        t = currentcatcumul.getTable();

        String groupement = "reference,client_en_place";
        t.setSelectedFieldsString(groupement);
        // The group by clause repeats the selected fields, so each row stands for one reference
        // and client_en_place pair; the table change stays on the category.
        t.setFinalClause(" group by " + groupement);
        currentcatcumul.updateStructure();

        LogicalTerm criteres = new LogicalTerm();
        criteres.setCodeCategorie(currentcatcumul.getCode());
        // code_cite is the only criterion; no date filter is applied, so the "Période: " line
        // carries only its label.
        ComparatorTerm ct = new ComparatorTerm("code_cite", cite, "=");
        criteres.add(ct);
        
        CumulDataSet qds = (CumulDataSet) lfm.getResultDataSet(criteres, true);

        System.out.println("début de l'affichage");
        System.out.println(qds);
        System.out.println("fin de l'affichage");
        String titre = Dictionnary.getString("Impayes") + " de la cité " + cite;

        qds.setDefaultReportFileName(titre);   
        // The first row is made current so the total on the page is read from it; the getRowCount
        // result is discarded.
        qds.first();
        qds.getRowCount();

        String detailsColumns[] = new String[]{"reference", "CUMUL_TOTAL OCCURENCES"};
        String detailsCaptions[] = new String[]{"Type de location", "TOTAL"};
        HtmlGrid hg1 = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);
        detailsColumns = new String[]{"client_en_place", "CUMUL_TOTAL OCCURENCES"};
        // Empty captions give the second grid blank column headers.
        detailsCaptions = new String[]{"", ""};

        HtmlGrid hg2 = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);
        HtmlPage hp = HtmlPage.getHtmlPage(titre);
        hp.add(new HtmlAlignedText("Date d'édition " + AwtUtils.dbToday(), HtmlObject.EMPTY_TAGPAIR, "right"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(new HtmlAlignedText("Cumul des impayés ", HtmlObject.T2, "center"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(new HtmlAlignedText("Code de la cité: " + cite, HtmlObject.EMPTY_TAGPAIR, "left"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(new HtmlAlignedText("Période: ", HtmlObject.EMPTY_TAGPAIR, "left"));
        hp.add(HtmlPage.NEWLINE);
        // total_Tva_reverser_ is read from the current row, which the first() call above set.
        hp.add(new HtmlAlignedText("Montant total des recettes attendues hors factures d'entrée: " + qds.getDouble("total_Tva_reverser_"), HtmlObject.EMPTY_TAGPAIR, "left"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(HtmlPage.NEWLINE);
        hp.add(hg1);
        hp.add(HtmlPage.NEWLINE);

        hp.add(new HtmlAlignedText("Client en place", HtmlObject.BOLD, "left"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(HtmlPage.NEWLINE);
        // hg2, grouped by client_en_place, appears under the "Client en place" heading.
        hp.add(hg2);
        hp.add(HtmlPage.NEWLINE);
        // This heading is followed only by line breaks before the page is shown.
        hp.add(new HtmlAlignedText("Client hors place", HtmlObject.BOLD, "left"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(HtmlPage.NEWLINE);
        hp.add(HtmlPage.NEWLINE);

        showPage(titre, hp);
    }
    public void okPerformed(ActionEvent e) {
        
        try {
            printImpayes(getParameterValue(0));
        } catch (Exception exp) {
            // Here the error title is the literal "erreur" rather than a resource lookup, and no
            // stack trace is printed.
            notifyError("erreur", exp);
        }
          
       
    }


    public static void main(String[] args) throws Exception{

        Double d=new Double(1.020010017E9);
        // longValue of 1.020010017E9 logs 1020010017, with no fractional part to drop.
        java.util.logging.Logger.global.log(Level.INFO,"{0}",d.longValue());
        LocalFindModule lfm=evteno.MainClass.getFindModule();
        CumulImpayesReport cir=new CumulImpayesReport(lfm);
        // The current category is set on the module before printImpayes runs.
        lfm.setCurrentCategorie(Categorie.get(catcumul));
        cir.printImpayes("CV");

        lfm.closeSession();
        System.exit(0);
    }

   
}
