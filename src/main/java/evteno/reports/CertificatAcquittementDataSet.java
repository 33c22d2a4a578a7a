/*
 * Defines a dataset over table certificat_acquitement, category 4000006, and registers one
 * printable certificate report for that category with the find module. Both constructors set the
 * category code and look the category up. When the find module holds no dataset under the code as
 * a string, they install an empty process list and one ImpressionCertificatAcquiment; jbInit then
 * repeats the report registration through the inherited fm. The nested report queries
 * vuecertificatacquittement for the current row's code, registers the result under -4000006, fills
 * an HTML template from it and shows the page.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Font;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Convertisseur;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.web.HtmlElement;

public class CertificatAcquittementDataSet extends megasoft.util.SimpleDataSet {

    public static final int  CODE_CATEGORIE =4000006;
    public static final String nomTable="certificat_acquitement";
    LocalFindModule lfm;
    public CertificatAcquittementDataSet() {
        super(nomTable,CODE_CATEGORIE,"'-1'");
        setCodeCategorie(CODE_CATEGORIE);
        // The cast sits outside the try block, so a provider returning a module of another type
        // makes the constructor throw instead of printing a stack trace.
        lfm=(LocalFindModule)FindModuleProvider.getFindModule();

        try{
            // The returned category is discarded; only the lookup runs, and an exception from it
            // skips the registration and jbInit, and is only printed.
            Categorie.get(CODE_CATEGORIE);
            

            // Registration is keyed by the category code turned into a string, and happens only
            // while the module has no dataset for it, so later instances reuse the first report.
            if (!lfm.hasDataSet(""+CODE_CATEGORIE))
            {
                lfm.setProcesses(new Traitement[0],""+CODE_CATEGORIE);
                lfm.setReports(new Reportable[]{new ImpressionCertificatAcquiment(lfm,this)},""+CODE_CATEGORIE);
                
            }
            // jbInit checks again through the inherited fm, which the second constructor receives
            // from its caller through super.
            jbInit();
        }catch(Exception exp){exp.printStackTrace();}
    }
    public CertificatAcquittementDataSet(LocalFindModule fm) {
        super(fm, nomTable,CODE_CATEGORIE,"'-1'");
        this.lfm=fm;
        setCodeCategorie(CODE_CATEGORIE);
        try{

            Categorie.get(CODE_CATEGORIE);
            if (!lfm.hasDataSet(""+CODE_CATEGORIE))
            {
                lfm.setProcesses(new Traitement[0],""+CODE_CATEGORIE);
                lfm.setReports(new Reportable[]{new ImpressionCertificatAcquiment(lfm,this)},""+CODE_CATEGORIE);
                
            }
            jbInit();
        }catch(Exception exp){exp.printStackTrace();}
    }
    private void jbInit() throws Exception {
        if(!fm.hasDataSet(""+CODE_CATEGORIE))
        {

            java.util.logging.Logger.global.log(Level.INFO,"// on fixe les etats du contrat www");
            fm.setReports(new megasoft.util.Reportable[]{new ImpressionCertificatAcquiment(lfm,this)},""+CODE_CATEGORIE);
        }

    }
    class ImpressionCertificatAcquiment extends ReportableAdapter {

        LocalFindModule lfm;
        Dictionnary res=Dictionnary.getDictionnary();
        Font normal=new Font(2, 10);
        Font normalGras=new Font(2, 10,Font.BOLD);
        DataSet ds;
       
        /**
         * The report keeps the dataset it was built with; doReport reads that dataset's current
         * row, so whatever row is current at print time decides which certificate is shown.
         */
        public ImpressionCertificatAcquiment(LocalFindModule lfm,CertificatAcquittementDataSet ds) {
            setDataSet(ds);
            this.ds=ds;
            setLibelle("certificat d'acquittement");
            this.lfm=lfm;
        }

        @Override
        public void doReport() throws Exception{
            String sep=System.getProperty("file.separator");
            String nomfichier="."+sep+"modelesetats"+sep+"certificat_acquitement_du_prix_de_vente.htm";
            QueryDataSet qds=new QueryDataSet();
            ParameterRow pr=new ParameterRow();
            Column col=new Column();
            col.setColumnName("code");
            col.setDataType(16);
            pr.setColumns(new Column[]{col});
            QueryDescriptor qd=new QueryDescriptor(fm.getDatabase(),"select * from vuecertificatacquittement where code=:code",pr,true,0);
            qds.setQuery(qd);
            // The :code parameter takes the current row's code before executeQuery, so the query
            // returns only that certificate's rows.
            pr.setString("code", ds.getString("code"));
            qds.setQuery(qd);
            qds.executeQuery();
            System.out.println("QDS : "+qds);
            // The result is registered under -4000006, the same id passed to getHtmlElement next,
            // so the template draws its values from this query.
            fm.addDataSet(-4000006, qds);
            HtmlElement hp=Reporter.getHtmlElement(fm,nomfichier,-4000006, true);
            // montant_verse is read from the query's current row after executeQuery, passed
            // through Convertisseur.convert, and stored as a template variable.
            hp.setVariable("montant_recu_en_lettre",
                Convertisseur.convert(
                   qds.getDouble("montant_verse")));
            Reporter.showPage("certificat acquittement", hp);
        }

    }
}
