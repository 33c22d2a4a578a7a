/*
 * Loads a horizontal invoicing Excel sheet into the invoicing data set. The user supplies a file
 * path, a sheet name and a simulation flag, and okPerformed reads them. process picks the data set
 * the same way as the invoice creator: a set given beforehand, else the find module's one by
 * category code. It then calls loadExcelFactureHorizontale and publishes the result as "tableau1".
 */
package evteno.utils.dataset;

import com.borland.dx.dataset.DataSet;
import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

/**
 * cette classe permet de charger un fichier excel spécifique pour la facturation
 * horizontale
 */
public class HInvoiceExcelLoader extends TraitementAdapter implements TestCase {

    /**
     * Data set used by the last process call.
     */
    FacturehorizontaleDataSet fhd;

    public HInvoiceExcelLoader(LocalFindModule lfm) {
        init(lfm);
    }
    @Override
    public void init(LocalFindModule lfm) {
        this.fm = lfm;
        setLibelle(trans("charger_facturation_excel_horiz"));
        // Order matters here: okPerformed reads the path at index 0 and the sheet at index 1,
        // while the simulation flag is read by its name.
        setParametres(new String[]{"chemin_upload_fichier", "feuille", "bool_simulation"}, true);
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    public String getDescription() {
        return trans("cree les factures a partir des fichiers excel");
    }

    void process(String source, String feuille, boolean simulation) throws Exception {
        DataSet ds = getDataSet();
        if (ds != null && ds instanceof FacturehorizontaleDataSet) {
            fhd = (FacturehorizontaleDataSet) ds;
        } else {
            fhd = (FacturehorizontaleDataSet) fm.getDataSet(FacturehorizontaleDataSet.CODE_CATEGORIE);
        }

        //chargeons la facturation

        fhd.loadExcelFactureHorizontale(source, feuille, simulation);
        putDataSet("tableau1", fhd);
    }

    public void okPerformed(ActionEvent e) {
        // Any failure, including one from the loader, is printed and reported with notifyError;
        // success notices follow only a normal return from process.
        try {
            // Path and sheet are trimmed so stray spaces typed in the form do not reach the
            // loader.
            String param1 = getParameterValue(0).trim();
            String param2 = getParameterValue(1).trim();
            boolean simul = getParametersDataSet().getBoolean("bool_simulation");
            process(param1, param2, simul);
            notifyUser(trans("Flicitations_1"), trans("traitement_acheve"));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("Erreur!"), exp);
        }
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        HInvoiceExcelLoader ber = new HInvoiceExcelLoader(lfm);
        try {
            // Runs a real load, with simulation off, on a fixed workbook and sheet; errors are
            // only printed, so the session is still closed afterwards.
            ber.process("F:\\dupont\\dupont\\erp\\docserp\\facture_horizontale.xlsx", "facturehorizontale", false);
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        lfm.closeSession();
        System.exit(0);
    }

    @Override
    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        HInvoiceExcelLoader cgf = new HInvoiceExcelLoader(lfm);
        // Always runs in simulation mode, with path and sheet taken from the "arg1" and "arg2"
        // params.
        cgf.process((String) params.get("arg1"), (String) params.get("arg2"), true);
        return true;
    }
}
