/*
 * Runs a stock-state computation for one warehouse as a process the user starts. init sets the
 * label, declares code_entrepot and date_stock as parameters and attaches a listener bound to fm.
 * okPerformed passes parameter 0 to process, which calls the dataset's computeEtatStock between
 * processStarted and processEnded. main and test call process directly.
 */
package com.talvalix.erp.datasets;

import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.TraitementAdapter;

import evteno.EtatStockDepot;
import evteno.MainClass;

public class EtatStockDepotAdapter extends TraitementAdapter implements TestCase {
   
    /**
     * init has to run here because it assigns fm, which process needs.
     */
    public EtatStockDepotAdapter(LocalFindModule lfm){
        init(lfm);
    }
    
     /**Initialise le traitement d'état de stock par entrepôt
     * @param lfm findmodule
     */
    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(trans("etat_stock_entrepot"));
         setParametres(new String[]{"code_entrepot","date_stock"}, true);
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    public String getDescription() {
        return trans("description_traitement1");
    }

    /**
     * The dataset attached to the adapter is used when there is one; otherwise the shared one is
     * fetched by its category code. processEnded sits in finally, so the listener is told the run
     * ended even when the cast, the lookup or the computation throws.
     */
    void process(String codeEntrepot) throws Exception {
        processStarted(null);
        try {
            EtatStockDepot isd=(EtatStockDepot) getDataSet();
            if (isd == null) {isd = (EtatStockDepot) fm.getDataSet(EtatStockDepot.CODE_CATEGORIE);
                
            }

            isd.computeEtatStock(codeEntrepot );
        } finally {
            processEnded(null);
        }
    }

    /**
     * Any failure is printed and reported through notifyError instead of propagating. The success
     * notice only follows a process call that returned.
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

    
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        EtatStockDepotAdapter ber = new EtatStockDepotAdapter(lfm);
        ber.process("1200008002");
        lfm.closeSession();
        System.exit(0);
    }

    /**
     * Returns true whenever process completes, so a failure shows only as an exception. Only the
     * code_entrepot entry of params is read, and a missing entry makes toString throw
     * NullPointerException.
     */
    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
         EtatStockDepotAdapter cgf=new EtatStockDepotAdapter(lfm);
         cgf.process(params.get("code_entrepot").toString());
         return true; 
    }
}
