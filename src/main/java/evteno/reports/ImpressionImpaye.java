/*
 * Prints unpaid-account notices by merging a dataset into an HTML template. `doReport` uses the
 * dataset attached to the adapter, or falls back to the category's own dataset, and stops if that
 * dataset is not open. `buildReport` registers the dataset under the negated category code, fills
 * `modelesetats/convocationimpaye.html` from it, and shows the page. Dataset events stay off
 * during the merge and are switched back on afterwards, even if it fails. `main` connects through
 * a MySQL JDBC descriptor, selects rows with procedure code `code_procedure`, and calls
 * `buildReport` directly.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;

import evteno.MainDataModule;

public class ImpressionImpaye extends ReportableAdapter {    LocalFindModule lfm;
    static final int CODE_CATEGORIE=322024;
    static String code_procedure = "1000008001";
    SimpleDataSet da;

    private static String table = "vueimpaye";

    public ImpressionImpaye(LocalFindModule fm) {
        this.lfm=fm;

    }

    @Override
    public void doReport()throws Exception {

        try{
            da = (SimpleDataSet)getDataSet();
            // Fallback when no dataset has been attached to the adapter.
            if (da == null)
                da = (SimpleDataSet)(lfm.getDataSet(CODE_CATEGORIE));
            // A closed dataset means nothing was selected, so no page is produced.
            if (!da.isOpen())
                return;
            buildReport(da);
        } catch(Exception ex)
        {
                    notifyError(lfm.getDefaultResourceValue("erreur"),
                                        ex);
        }


    }

    public void buildReport(SimpleDataSet da) throws Exception {
      da.enableDataSetEvents(false);
      try {
         String sep = System.getProperty("file.separator");
         // The path is relative to the working directory and uses the platform separator, for
         // example `./modelesetats/convocationimpaye.html` on Unix.
         String filemane = "." + sep + "modelesetats" + sep + "convocationimpaye.html";
        // The negated key keeps this registration apart from the category's normal one, so the
        // template lookup below gets exactly the dataset that was passed in.
        lfm.addDataSet(-CODE_CATEGORIE, da);
        HtmlElement hp = Reporter.getHtmlElement(lfm,
                filemane, -CODE_CATEGORIE,true);
        Reporter.showPage("convocationimpaye", hp);
      } finally {
        da.enableDataSetEvents(true);
      }
          }

 public static void main(String[] args) throws Exception {
    DataDescriptor dd = new DataDescriptor(
            "jdbc:mysql://localhost:3306/mdalbd?user=root",
            "",
            "",
            "com.mysql.jdbc.Driver"
    );

    // The descriptor is set before the data module is obtained, and the default provider is
    // installed before any dataset is requested.
    LocalFindModule.setDd(dd);
    MainDataModule.verify("system", "<password>");
    MainDataModule lfm = (MainDataModule)
            MainDataModule.getDataModule(dd.url,
            dd.login,
            dd.passWord,
            dd.driver
            );

    FindModuleProvider provider = MainDataModule.
            getProvider();
    FindModuleProvider.setDefaultProvider(provider);

     ImpressionImpaye ilr =
             new ImpressionImpaye(lfm);
     SimpleDataSet ds= (SimpleDataSet)lfm.getDataSet(CODE_CATEGORIE);
     ds.close();
    // Keeps only the rows whose `code` equals `code_procedure`.
    ds.select("code",new String[]{code_procedure});

     ilr.buildReport(ds);
    lfm.closeSession();
    System.exit(0);
  }
}
