/*
 * Moves one stock depot into another as a user-run treatment. The two depot codes come either from
 * the two parameter fields or from a map, and both paths end in
 * MouvementStockDataSet.transfererDepot. The data set is closed before and after that call.
 * Success, or the caught exception, is reported to the user.
 */
package evteno;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;

/**
 * <b>Implementation</b> de transfereur de lignes depot
 */
public class TransfertDepot extends TraitementAdapter implements Validable {
    /**
     * Created by process on its first call and reused by later calls on the same instance.
     */
    MouvementStockDataSet mds;

    /**
     * constructeur
     *
     * @param lfm
     */
    public TransfertDepot(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(fm.trans("Transf_rer_un_depot_"));
        setParametres(new String[] {"zoom_code_3217814_de", "zoom_code_3217814_vers"}, true);
    }

    public String getDescription() {
        return fm.trans("Permet_de_transferer_un_depot");
    }


    /**
     * Reads the keys "origine" and "destination"; a missing key gives null for that code.
     */
    public void process(Map params) throws Exception {
        process((String) params.get("origine"), (String) params.get("destination"));
    }

    public void process(String origine, String destination) throws Exception {
        if (mds == null)
            mds = new MouvementStockDataSet(fm, false);
        if (mds.isOpen())
            mds.close();
        mds.transfererDepot(origine, destination);
        if (mds.isOpen())
            mds.close();
    }

    /**
     * procedure declenchee sur validation du traitement
     *
     * @param e
     */
    public void okPerformed(ActionEvent e) {
        try {
            // Parameter 0 is the source depot and parameter 1 the target, in the order of the
            // "_de" and "_vers" fields declared in the constructor.
            String depotSupp = getParameterValue(0).trim();
            String depotTrans = getParameterValue(1).trim();
            process(depotSupp, depotTrans);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(fm.trans("erreur"), exp);
        }
    }

    @Override
    public void cancelPerformed(ActionEvent e) {
    }
}
