/*
 * Produces the HTML moratorium report for one moratorium code and shows it under the name
 * "moratoire". buildReport selects the matching rows from the dataset the find module returns for
 * code_ca. It then adds the shared header, the edition date and reference of the first row, a
 * title, and a grid of client, object and due date. doReport() takes the code from the report's
 * own dataset, doReport(Map) takes it from the "code" parameter, and main runs the report
 * standalone with the default code.
 */
package budget.entete;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlAlignedText;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;

import evteno.MainClass;

public class EtatMoratoire extends ReportableAdapter {

    public EtatMoratoire(LocalFindModule lfm) {
        this.lfm = lfm;
    }
    LocalFindModule lfm;
    static String code_moratoire = "1000000003";
    static String code_ca = "3217784";
    SimpleDataSet da;

   static String table = "moratoire";

   @Override
   public void doReport() throws Exception{
        try {

            da = (SimpleDataSet) getDataSet();
            if (da == null) {
                da = (SimpleDataSet)lfm.getDataSet(code_ca);
            }
            // A closed dataset ends the report silently, and no page is shown.
            if (!da.isOpen()) return ;
            // The static default is overwritten, so every later use of code_moratoire in the same
            // JVM gets this code.
            code_moratoire=da.getString("code");
            buildReport(code_moratoire);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }

    }


    public void doReport(Map params) throws Exception{
        String code= (String)params.get("code");
        try {
            buildReport(code);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }

    }

    public void buildReport(String code_moratoire) throws Exception {
        HtmlPage hp = HtmlPage.getHtmlPage();
        SimpleDataSet ds = (SimpleDataSet) lfm.getDataSet(code_ca);
        // Selecting by code narrows the dataset to that moratorium; the header lines below read
        // its first matching row.
        ds.select("code", new String[]{code_moratoire});
        ds.open();
        ds.enableDataSetEvents(false);
        ds.first();
        hp.addBodyPart(new Entete(lfm).getTeteHtmlReport());
        hp.add(HtmlPage.NEWLINE);
        hp.add(HtmlPage.NEWLINE);
        System.out.print(da);
        hp.add(new HtmlAlignedText("DATE EDITION :     "
                                   + ds.getString("date_edition"), HtmlObject.BOLD, "right"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(new HtmlAlignedText("REFERENCE  :     " + ds.getString("code"),
                                   HtmlObject.T3, "left"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(new HtmlAlignedText( " MORATOIRE ", HtmlPage.EMPTY_TAGPAIR, "center"));
        hp.add(HtmlPage.NEWLINE);
        HtmlGrid hg = HtmlGrid.getMasterGrid(ds, new String[] {"code_personne", "objet",
                                             "Date_echeance"},
                                             new String[] {"Nom Client", "Objet",
                                             "Date Echeance"}, 1);
        hp.add(hg);
        showPage("moratoire",hp);
    }

    public static void main(String srgs[]) throws Exception {
        LocalFindModule lfm =
                MainClass.getFindModule();
        EtatMoratoire ilr = new EtatMoratoire(lfm);
        ilr.buildReport(code_moratoire);
        lfm.closeSession();
        System.exit(0);
    }
}
