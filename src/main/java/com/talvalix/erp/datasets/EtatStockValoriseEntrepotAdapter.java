/*
 * Runs the valued-stock computation for one warehouse at a given date as a process the user
 * starts. init declares code_entrepot and then date_stock. okPerformed passes them to process by
 * position 0 and 1, so their order in setParametres must match the argument order of process.
 * process picks a dataset and calls computeStockValorise between processStarted and processEnded.
 * main and test call process directly.
 */
package com.talvalix.erp.datasets;

import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.TraitementAdapter;

import evteno.EtatStockValoriseCommercialDataSet;
import evteno.MainClass;

public class EtatStockValoriseEntrepotAdapter extends TraitementAdapter implements TestCase {

    /**
     * init assigns fm, which process relies on, so the constructor calls it.
     */
    public EtatStockValoriseEntrepotAdapter(LocalFindModule lfm) {
        init(lfm);
    }

    /**
     * Initialise le traitement d'état de stock valorisé par entrepôt
     *
     * @param lfm findmodule
     */
    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(trans("etat_stock_entrepot"));
        setParametres(new String[]{"code_entrepot", "date_stock"}, true);
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    public String getDescription() {
        return trans("description_traitement1");
    }

    /**
     * An attached dataset wins; otherwise the shared one is looked up by its category code.
     * processEnded sits in finally, so the listener sees the end even if the computation throws.
     */
    void process(String codeEntrepot, String dateStock) throws Exception {
        processStarted(null);
        try {
            EtatStockValoriseCommercialDataSet isd = (EtatStockValoriseCommercialDataSet) getDataSet();
            if (isd == null) {
                isd = (EtatStockValoriseCommercialDataSet) fm.getDataSet(EtatStockValoriseCommercialDataSet.CODE_CATEGORIE);

            }

            isd.computeStockValorise(codeEntrepot, dateStock);
        } finally {
            processEnded(null);
        }
    }

    /**
     * Failures are printed and reported through notifyError instead of propagating.
     */
    public void okPerformed(ActionEvent e) {
        try {
            process(getParameterValue(0), getParameterValue(1));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("Erreur!"), exp);
        }
    }

    /**
     * Standalone run with fixed arguments. It closes the session and exits the JVM when done.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        EtatStockValoriseEntrepotAdapter ber = new EtatStockValoriseEntrepotAdapter(lfm);
        ber.process("1200008002", "2015/11/24");
        lfm.closeSession();
        System.exit(0);
    }

    /**
     * Takes code_entrepot and date_fin_periode from params, and either one missing throws
     * NullPointerException. Returns true whenever process completes.
     */
    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        EtatStockValoriseEntrepotAdapter cgf = new EtatStockValoriseEntrepotAdapter(lfm);
        cgf.process(params.get("code_entrepot").toString(), params.get("date_fin_periode").toString());
        return true;
    }
}
