/*
 * Prints a morcellement authorization through the autorisation_morcel.htm template. doReport takes
 * the code from the current row of the attached dataset and hands it to buildReport2. buildReport2
 * lists the matching rows of vueautorisationmorcellement into the shared qds, registers them with
 * the find module and shows the rendered page. buildReport renders the same template from category
 * code_cat instead. main opens a database session, lists every authorization and prints the one at
 * the current row.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Dao;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;

import evteno.MainDataModule;

public class ImpressionAutorisationMorcellement extends ReportableAdapter {

    SimpleDataSet da;
    DataSet dacourrant;
    LocalFindModule lfm;
    final static int code_cat = 322002;
    /**
     * Static, so the last printed code is shared by every instance; each doReport overwrites it.
     */
    static String autorisation_morcel = "15435";

    public ImpressionAutorisationMorcellement(LocalFindModule lfm) {
        this.lfm = lfm;
        setLibelle(lfm.getDefaultResourceValue("autorisation de morcellement"));
        setDescription(lfm.getDefaultResourceValue("etat d'une autorisation de morcellement"));
    }

    @Override
    public void doReport() throws Exception {
        try {
            dacourrant=getDataSet();
            // A missing or closed dataset ends the report silently, without any error shown.
            if(dacourrant==null){
                return;
            }
            if(!dacourrant.isOpen()){
                 return;
            }
            autorisation_morcel=dacourrant.getString("code");
            buildReport2(autorisation_morcel);

        } catch (Exception ex) {

            // Errors from reading the code or building the page are shown to the user rather than
            // rethrown.
            notifyError(lfm.getDefaultResourceValue("erreur"), ex);

        }

    }
  
    public void buildReport(String autorisation_morcel) throws Exception{
        //on recupere le dataset
        da = (SimpleDataSet) lfm.getDataSet(code_cat);
        // The code filter is set before opening, and events are turned off before moving to the
        // first row, which is then published as "tableau" for the template.
        da.select("code", new String[]{autorisation_morcel});
        da.open();
        da.enableDataSetEvents(false);
        da.first();
        putDataSet("tableau", da);
        //on recupere le chemin vers le fichier html modele
        String sep = System.getProperty("file.separator");
        String filemane = "." + sep + "modelesetats" + sep + "autorisation_morcel.htm";

        //on recupere le code html
        HtmlElement hp = Reporter.getHtmlElement(lfm, filemane, code_cat, true);
        //enfin on l'affiche.
        Reporter.showPage("autorisation de morcellement", hp);
    }
    /*
     * Selection de l'autorisation
     */
    QueryDataSet qds=new QueryDataSet();
    public static final String nomTable="autorisation_morcellement";
    public void buildReport2(String autorisation_morcel) throws Exception{
        //on recupere le chemin vers le fichier html modele
        String sep = System.getProperty("file.separator");
        String nomfichier = "." + sep + "modelesetats" + sep + "autorisation_morcel.htm";
        Dao dao=lfm.createDao();
        // Lists the rows of vueautorisationmorcellement whose code equals the argument, reusing
        // the same instance-level qds on every call.
        dao.list(qds, "vueautorisationmorcellement", "code", "=", autorisation_morcel, false);
        // The dataset is registered under the negated category code, while the template is
        // resolved with the positive CODE_CATEGORIE.
        lfm.addDataSet(-CODE_CATEGORIE,qds);
        //on recupere le code html
        HtmlElement hp = Reporter.getHtmlElement(lfm,nomfichier, CODE_CATEGORIE, true);
        //enfin on l'affiche.
        showPage("autorisation morcellement", hp);
    }

    public static void main(String[] args) throws Exception {

        DataDescriptor dd = new InterGest.util.DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&&password=CHANGE_ME", "", "", "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", "CHANGE_ME");
        MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url,dd.login,dd.passWord,dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        ImpressionAutorisationMorcellement ir = new ImpressionAutorisationMorcellement(lfm);
        Dao dao=lfm.createDao();
        QueryDataSet qds=new QueryDataSet();
        dao.list(qds,"vueautorisationmorcellement", false);
        lfm.addDataSet(-CODE_CATEGORIE,qds);
        // Prints the authorization at the list's current row; buildReport2 lists and registers it
        // again, filtered to that single code.
        ir.buildReport2(qds.getString("code"));
        lfm.closeSession();
        
        System.exit(0);
    }
     public static final int CODE_CATEGORIE=4000007;
}
