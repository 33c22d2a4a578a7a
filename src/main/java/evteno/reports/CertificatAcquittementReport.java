/*
 * Prints the certificate from the vuecertificatacquittement view. doReport takes the dataset it
 * was given, or the module's category 4000006 dataset, reads the current row's code and hands it
 * to buildReport2. buildReport2 lists the matching view rows into the shared qds field, registers
 * them under -4000006, fills the template and shows it. buildReport is a separate path that
 * renders autorisation_morcel.htm from category 322002. main lists the whole view and prints the
 * certificate for its current row.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Convertisseur;
import megasoft.util.Dao;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;

import evteno.MainDataModule;

public class CertificatAcquittementReport extends ReportableAdapter {
    SimpleDataSet da;
    DataSet dacourrant;
    LocalFindModule lfm;
    final static int code_cat=322002;

    /**
     * Static, so each doReport call overwrites the value seen by every instance.
     */
    static String autorisation_morcel="15435";

    public static final int  CODE_CATEGORIE =4000006;
    public CertificatAcquittementReport(LocalFindModule lfm) {

        this.lfm=lfm;
        setLibelle(lfm.getDefaultResourceValue("certificat acquittement"));


    }
   
    public void doReport() throws Exception {
        try
        {
          dacourrant=  getDataSet();
          if (dacourrant==null) {
              dacourrant=lfm.getDataSet(4000006);
          }

          // A closed dataset ends the report silently; nothing is shown and no error is raised.
          if (!dacourrant.isOpen()) return;
          autorisation_morcel=dacourrant.getString("code");
          buildReport2(autorisation_morcel);
          
        }   catch (Exception ex) {
          // Any exception is reported to the user here, including a NullPointerException from a
          // null module dataset at the isOpen check.
          notifyError(lfm.getDefaultResourceValue("erreur"), ex);
        }

    }
    public void buildReport(String autorisation_morcel) throws Exception {
            da=(SimpleDataSet)lfm.getDataSet(code_cat);

            // Rows are selected by code before open; events are disabled and the cursor moves to
            // the first row before the template reads it.
            da.select("code", new String[]{autorisation_morcel});
            da.open();
            da.enableDataSetEvents(false);
            da.first();

            String sep=System.getProperty("file.separator");
            String filemane="."+sep+"modelesetats"+sep+"autorisation_morcel.htm";

            HtmlElement hp=Reporter.getHtmlElement(lfm,filemane,code_cat, true);


            Reporter.showPage("autorisation de morcellement", hp);
    }

    /**
     * One QueryDataSet per instance, so each buildReport2 call lists into the same object and
     * re-registers it under -4000006.
     */
    QueryDataSet qds=new QueryDataSet();
    public static final String nomTable="vuecertificatacquittement";
    public void buildReport2(String autorisation_morcel) throws Exception {

        String sep=System.getProperty("file.separator");
        String nomfichier="."+sep+"modelesetats"+sep+"certificat_acquitement_du_prix_de_vente.htm";
        Dao dao=lfm.createDao();
        dao.list(qds,nomTable, "code", "=", autorisation_morcel, false);
        lfm.addDataSet(-4000006, qds);
        HtmlElement hp=Reporter.getHtmlElement(lfm,nomfichier,-4000006, true);
        // montant_verse comes from qds's current row after the list call and goes through
        // Convertisseur.convert into the template variable.
        hp.setVariable("montant_recu_en_lettre",
                Convertisseur.convert(
                   qds.getDouble("montant_verse")));
        showPage("certificat acquittement", hp);
    }

    public static void main(String[] args) throws Exception{
        DataDescriptor dd=new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&&password=PASSWORD", "","", "com.mysql.jdbc.Driver");
        
        LocalFindModule.setDd(dd);
       MainDataModule.verify("system","PASSWORD");
        
        MainDataModule lfm = (MainDataModule)
            MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        CertificatAcquittementReport ir=new CertificatAcquittementReport(lfm);
        Dao dao=lfm.createDao();
        QueryDataSet qds=new QueryDataSet();
        dao.list(qds, "vuecertificatacquittement", false);
        lfm.addDataSet(-4000006, qds);
        // The code of the listed view's current row drives a single buildReport2 call.
        ir.buildReport2(qds.getString("code"));

        lfm.closeSession();
        System.exit(0);
    }
}
