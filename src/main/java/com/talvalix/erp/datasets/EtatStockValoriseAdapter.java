/*
 * Runs the global valued-stock computation as a process the user starts, with date_stock as its
 * single declared parameter. okPerformed passes parameter 0 to process, which picks a dataset and
 * calls computeStockValorise between processStarted and processEnded. main and test call process
 * directly with a date string.
 */
package com.talvalix.erp.datasets;

import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.TraitementAdapter;

import evteno.EtatStockValoriseDataSet;
import evteno.MainClass;

public class EtatStockValoriseAdapter extends TraitementAdapter implements TestCase {
   
    /**
     * fm is assigned inside init, so init must run before any process call.
     */
    public EtatStockValoriseAdapter(LocalFindModule lfm){
        init(lfm);
    }
    
     /**Initialise le traitement d'état de stock global
     * @param lfm findmodule
     */
    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(trans("etat_stock_global"));
        setParametres(new String[]{"date_stock"}, true);
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    public String getDescription() {
        return trans("description_traitement1");
    }

    /**
     * An attached dataset takes precedence; without one, the shared dataset is looked up by its
     * category code. processEnded runs in finally, so the listener sees the end even when the
     * lookup or the computation throws.
     */
    void process(String dateStock) throws Exception {
        processStarted(null);
        try {
            EtatStockValoriseDataSet isd=(EtatStockValoriseDataSet) getDataSet();
            if (isd == null) {isd = (EtatStockValoriseDataSet) fm.getDataSet(EtatStockValoriseDataSet.CODE_CATEGORIE);
                
            }

            isd.computeStockValorise(dateStock );
        } finally {
            processEnded(null);
        }
    }

    /**
     * Exceptions are printed and shown through notifyError rather than rethrown.
     * notifyUserCorrectProcessEnd is reached only when process returns.
     */
    public void okPerformed(ActionEvent e) {
        try {
            process(getParameterValue(0));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("Erreur!"), exp);
        }
    }

    
    /**
     * Standalone run with a fixed date. It closes the find module session and exits the JVM
     * afterwards.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        EtatStockValoriseAdapter ber = new EtatStockValoriseAdapter(lfm);
        ber.process("2015/11/24");
        lfm.closeSession();
        System.exit(0);
    }

    /**
     * The date comes from the params entry named date_fin_periode, and a missing entry makes
     * toString throw NullPointerException. Returns true whenever process completes.
     */
    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
         EtatStockValoriseAdapter cgf=new EtatStockValoriseAdapter(lfm);
         cgf.process(params.get("date_fin_periode").toString());
         return true; 
    }
}
