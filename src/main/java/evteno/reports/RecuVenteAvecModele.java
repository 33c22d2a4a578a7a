/*
 * Renders a sale receipt for one reglement by filling an HTML template and showing the result.
 * `process` resolves the reglement row, either from the assigned data set when its table is
 * `reglement`, or by locating the code in find-module data set 15. It refreshes the
 * `vueinfosreglement` view for that code, registered under category 10106. When the
 * `reglementfacture` detail has rows, it formats them and registers them under category 152. The
 * template path then goes to `Reporter.getHtmlElement`, and the page is shown. The view and the
 * Dao are created once per instance and reused on later calls.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Dao;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlVariable;

import evteno.ReglementDataSet;

public class RecuVenteAvecModele extends ReportableAdapter {
    
    public RecuVenteAvecModele(LocalFindModule lfm) {
        if (lfm != null) {
            // A null argument leaves `fm` as the superclass set it.
            fm = lfm;
        }
        setLibelle("Recu Vente");
        setDescription("Affiche le recu de vente selon le modéle prédifini");
        // The two parameters are read back by name in `okPerformed`; an empty template path falls
        // back to the default in `process`.
        setParametres(new String[]{"code_reglement", "chemin_fichier_modele"}, true);
    }
    
    public void okPerformed(ActionEvent e) {
        try {
            process(getParametersDataSet().getString("code_reglement"), 
                    getParametersDataSet().getString("chemin_fichier_modele"));
        } catch (Exception ex) {
            Logger.getLogger(RecuVenteAvecModele.class.getName()).log(Level.SEVERE, null, ex);
            notifyError("error", ex);
        }
    }
    
    public static int CODE_CATEGORIE_vueinfosreg=10106;
    public static int CATEGORIE_REGLEMENT_FACTURE = 152;
    SimpleDataSet vueInfosreglement;
    Dao dao;

    /** Formats a yyyy-mm-dd date string as dd/mm/yyyy. */
    class DateTextFormatter extends VariantFormatter{

        @Override
        public int getVariantType() {
          
            return 16;
        }

        @Override
        public void parse(String date, Variant vari) throws InvalidFormatException {
          
        }

        @Override
        public String format(Variant v) {
            // This expects the form yyyy-mm-dd: characters 8 onward, then 5–7, then 0–4 are joined
            // with slashes. Anything after the day stays at the end, and a value shorter than 8
            // characters throws StringIndexOutOfBoundsException.
            String date = v.getString();
            return date.substring(8, date.length())+"/"+date.substring(5, 7)
                                        +"/"+date.substring(0, 4);
        }

    }

    
    public void process(String code_reglement, String nomfichier) throws Exception {
        SimpleDataSet sp = (SimpleDataSet) getDataSet();
        // With no code given, the method needs an open data set, either the assigned one or data
        // set 15, to take the reglement from.
        if (fm.estVide(code_reglement)) {
            if (sp == null) {
                sp = (SimpleDataSet) fm.getDataSet(15);
            }
            if (!sp.isOpen()) {
                throw new Exception(trans("preciser_le_reglement"));
            }
        }
        SimpleDataSet dataset=null;
        // When the data set in use is the reglement table, its current row's CODE replaces any code
        // passed in.
        if (sp != null && sp.getTableName().equalsIgnoreCase("reglement")) {
            dataset = sp;
            code_reglement = dataset.getString("CODE");
        }
        // A given code is located in data set 15 only when no reglement-table data set was found.
        // With neither a code nor such a data set, the method stops with an error.
        if(!fm.estVide(code_reglement) && dataset==null){
            dataset=(SimpleDataSet) fm.getDataSet(15);
            dataset.locateById(code_reglement, true);   
        }else if(dataset == null){
            throw new Exception("Aucun reglement selectionné: Veullez selectionner un reglement!");
        }
        // `locateById` runs only when the current row's CODE differs from the code, and the
        // exception covers a failed locate at either step.
        if((!dataset.getString("CODE").equalsIgnoreCase(code_reglement)) && (!dataset.locateById(code_reglement, true))){
             throw new Exception("Aucun reglement du code que vous avez fourni n'existe!");
        }
        // The "#,###" mask groups thousands and shows no decimals; the same mask is used on the
        // detail amounts below.
        dataset.getColumn("solde_compte_client").setDisplayMask("#,###");
        if (dao == null) {
            dao = fm.createDao();
        }
        try{
            // The view is registered only on the first call; later calls just re-select it for the
            // new code.
            if(vueInfosreglement == null){
                vueInfosreglement = new SimpleDataSet(fm, "vueinfosreglement", false);
                fm.addDataSet(CODE_CATEGORIE_vueinfosreg, vueInfosreglement);
            }
              
           
            // The select on `code_reglement` limits the view to the one reglement being printed.
            vueInfosreglement.select("code_reglement", new String [] {code_reglement});
            DataSet ds = dataset.getDetail("reglementfacture");
            ds.open();
            // Invoice details are formatted and registered under 152 only when rows exist; with
            // none, no data set is added under that category here.
            if(ds != null && ds.getRowCount() > 0){
                ds.getColumn("principal_regle").setDisplayMask("#,###");
                ds.getColumn("tva_reglee").setDisplayMask("#,###");
                DateTextFormatter dft = new DateTextFormatter();
                ds.getColumn("DATE_FACTURE").setFormatter(dft);
                ds.first();
                fm.addDataSet(CATEGORIE_REGLEMENT_FACTURE, ds);

            }

            String sep = System.getProperty("file.separator");
            // The default template is `modelesetats/recuvente.html`, relative to the working
            // directory and built with the platform file separator.
            if(fm.estVide(nomfichier))
                nomfichier =  "." + sep + "modelesetats" + sep + "recuvente.html";
            HtmlElement hp = Reporter.getHtmlElement(fm, nomfichier, 15 ,true );
            HtmlVariable hv = new HtmlVariable();
            this.showPage("Recu vente", hp);
            // Data set events are enabled again after a successful render, as the catch block does
            // on failure.
            dataset.enableDataSetEvents(true);

        }catch(Exception exp){
            exp.printStackTrace();
            // Data set events are enabled again whether rendering succeeds or fails; the exception
            // is printed and rethrown.
            dataset.enableDataSetEvents(true);
            throw exp;
        }

    }

    public static void main(String argvs[])throws Exception{
        LocalFindModule lfm=evteno.MainClass.getFindModule();
        RecuVenteAvecModele rvm=new RecuVenteAvecModele(lfm);
        ReglementDataSet regds = (ReglementDataSet) lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        // The reglement is made current and assigned as the data set, so `process(null, null)`
        // takes its code from that row and uses the default template.
        regds.locateById("220009878", true);
        rvm.setDataSet(regds);
        rvm.process(null, null);
        
        lfm.closeSession();
        System.exit(0);
    }
}
