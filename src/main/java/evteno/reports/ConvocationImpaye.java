/*
 * Prints a convocation page for one procedure code. doReport takes the code from the given
 * dataset, or from the module's dataset for category "3217787"; doReport(Map) takes it from the
 * "code" key. Both pass it to buildReport, which selects category 322024 rows with that code,
 * exposes them to the template as "tableau" and shows convocationimpaye.html.
 */
package evteno.reports;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;

public class ConvocationImpaye extends ReportableAdapter {

    final static int CODE_CATEGORIE = 322024;
    LocalFindModule lfm;
    static String code_procedure = "1000008001";
    String cat_procedure="3217787";
    SimpleDataSet da;
    SimpleDataSet das;
    private static String table="vueimpaye";
    public ConvocationImpaye(LocalFindModule lfm) {
        this.lfm = lfm;

    }


    public void doReport() throws Exception {
    
        try {
            da = (SimpleDataSet) getDataSet();
            if (da == null) {
                da = (SimpleDataSet) lfm.getDataSet(cat_procedure);
            }
            if (!da.isOpen()) {
                return;
            }
            // Static field, so the last code printed is shared by every instance and by main.
            code_procedure = da.getString("code");
            buildReport(code_procedure);
        } catch (Exception ex) {
            notifyError(lfm.getDefaultResourceValue("erreur"), ex);
        }
    }

    /**
     * Reads the key "code". Failures are reported to the user.
     */
    public void doReport(Map params) throws Exception {
        // The cast sits outside the try block, so a non-String value throws ClassCastException to
        // the caller instead of reaching notifyError.
        String procedure = (String) params.get("code");        
        try {
            buildReport(procedure);
        } catch (Exception ex) {
            notifyError(lfm.getDefaultResourceValue("erreur"), ex);
        }
    }


    public void buildReport(String code) throws Exception{

        // This local da hides the field, so buildReport leaves the dataset read by doReport
        // untouched.
        SimpleDataSet da = (SimpleDataSet) lfm.getDataSet(CODE_CATEGORIE);

        da.select("code", new String[]{code});
        // The filtered rows are registered as "tableau" before getHtmlElement loads the template.
        putDataSet("tableau", da);

        String sep = System.getProperty("file.separator");
        String filemane = "." + sep + "modelesetats" + sep + "convocationimpaye.html";

        HtmlElement hp = Reporter.getHtmlElement(lfm, filemane, CODE_CATEGORIE, true);
        Reporter.showPage("convocationimpaye", hp);
    }


    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = evteno.MainClass.getFindModule();
        ConvocationImpaye ilr = new ConvocationImpaye(lfm);
        ilr.buildReport(code_procedure);
        lfm.closeSession();
        System.exit(0);
    }
}
