/*
 * Runs a batch job that turns horizontal invoicing lines into invoices. process picks the
 * FacturehorizontaleDataSet to work on, asks it to create the invoices, then publishes it under
 * "tableau1", and doAction wraps this with user notifications. The data set given through
 * setDataSet is used when present; otherwise the find module's one is fetched by category code.
 * This is why main filters rows before calling process, while test relies on the fallback.
 */
package evteno.utils.dataset;

import com.borland.dx.dataset.DataSet;
import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.IsNullTerm;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.DataSetMap;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;
import evteno.utils.ffiles.Ffacturehorizontale;

/**
 * cette classe permet de creer les factures a partir des lignes de
 * facturation horizontale
 */
public class HIInvoiceCreator extends TraitementAdapter implements TestCase {

    /**
     * Holds the data set chosen by the last process call.
     */
    FacturehorizontaleDataSet fhd;

    public HIInvoiceCreator(LocalFindModule lfm) {
        init(lfm);
    }
    @Override
    public void init(LocalFindModule lfm) {
        this.fm = lfm;
        setLibelle(trans("creer_factures_horizontales"));
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    public String getDescription() {
        return trans("cree les factures a partir des fichiers excel");
    }

    void process() throws Exception {
        DataSet ds = getDataSet();
        // A data set set beforehand wins; a missing one or one of another type falls through to
        // the find module.
        if (ds != null && ds instanceof FacturehorizontaleDataSet) {
            fhd = (FacturehorizontaleDataSet) ds;
        } else {
            fhd = (FacturehorizontaleDataSet) fm.getDataSet(FacturehorizontaleDataSet.CODE_CATEGORIE);
        }

        fhd.createInvoiceFromFactureHorizontale();
        // Publishes the processed rows under "tableau1" so the process listener can show them.
        putDataSet("tableau1", fhd);
    }

    @Override
    public void doAction(ActionEvent e) {
        // Failures are printed and shown through notifyError rather than rethrown, so the success
        // notices are only sent when process returns.
        try {
            process();
            notifyUser(trans("Flicitations_1"), trans("traitement_acheve"));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("Erreur!"), exp);
        }
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        HIInvoiceCreator ber = new HIInvoiceCreator(lfm);
        // les lignes a facturer, choisies comme dans FacturehorizontaleDataSet.main
        FacturehorizontaleDataSet fhd = (FacturehorizontaleDataSet) lfm.getDataSet(FacturehorizontaleDataSet.CODE_CATEGORIE);
        // Selects rows with no code_detail_facture and the given status code, then moves to the
        // first row and hands the set over so process uses it instead of the fallback.
        LogicalTerm lt = LT.getLogicalTerm("", FacturehorizontaleDataSet.TABLENAME);
        lt.add(new IsNullTerm("code_detail_facture"));
        lt.add(Ffacturehorizontale.Statutvie, "=", "321", FacturehorizontaleDataSet.TABLENAME);
        fhd.select(lt);
        fhd.first();
        ber.setDataSet(fhd);
        ber.process();
        lfm.closeSession();
        System.exit(0);
    }

    @Override
    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        // No data set is set on this fresh instance, so process takes the find module's one.
        HIInvoiceCreator cgf = new HIInvoiceCreator(lfm);
        cgf.process();
        return true;
    }
}
