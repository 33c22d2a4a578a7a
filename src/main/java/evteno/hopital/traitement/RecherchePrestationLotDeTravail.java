/*
 * Selects the prestations whose sample code belongs to a given work batch. The batch code is a
 * required form parameter read in okPerformed and passed to process. That method reads the batch
 * detail rows for the code, collects their sample codes, and reselects the prestation dataset on
 * them. A batch without detail rows raises an exception that okPerformed reports.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.TraitementAdapter;

import evteno.hopital.dataset.DetaillottravailDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fdetaillottravail;
import evteno.hopital.ffiles.Fprestation;

public class RecherchePrestationLotDeTravail extends TraitementAdapter {

    /**
     * Parameter key. It is static but not final, so any reassignment would change the key for
     * every instance.
     */
    private static String lottravail = "code_lot";

    public RecherchePrestationLotDeTravail() throws Exception {
    }

    public RecherchePrestationLotDeTravail(LocalFindModule lfm) throws Exception {
        init(lfm);
    }

    /**
     * Registers the batch code as a required parameter, so verifyParemeters in okPerformed checks
     * it before the search.
     */
    @Override
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(trans("recherche prestations d’un lot de travail"));
        setDescription(trans("recherche prestations d’un lot de travail"));
        Parametre parametre = new Parametre(lottravail);
        setParametres(new Parametre[]{parametre}, true);
        setRequiredParameters(new String[]{lottravail});
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    /**
     * Unlike the other search adapters here, it reads the value straight from the parameters
     * dataset with getString.
     */
    public void okPerformed(ActionEvent e) {
        try {
            verifyParemeters();
            getParametersDataSet().open();
            getParametersDataSet();
            String lottravails = getParametersDataSet().getString(lottravail);
            process(lottravails);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    /**
     * Works on the dataset of the services' category as loaded. An empty dataset is left unchanged and
     * no lookup is done.
     */
    private void process(String lottravail) throws Exception {
        PrestationDataSet pds = (PrestationDataSet) fm.getDataSet(PrestationDataSet.CODE_CATEGORIE);
        if (pds.getRowCount() == 0) {
            return;
        }
        List<String> codeprelevements = new ArrayList<String>();
        // A new detail dataset is built on each call and selected on the single batch code.
        DetaillottravailDataSet dltds = new DetaillottravailDataSet(fm);
        dltds.select(Fdetaillottravail.Code_lot, new String[]{lottravail});
        // The exception message is the text that okPerformed passes to notifyError.
        if (dltds.getRowCount() == 0) {
            throw new Exception("Aucun prelevement associe à ce lot de travail");
        }
        // The cursor moves to the last row and back before the loop, which then reads each detail
        // row from first to last.
        dltds.last();
        dltds.first();
        do {
            codeprelevements.add(dltds.getCodePrelevement());
        } while (dltds.next());
        // Replaces the prestation dataset's selection with the rows whose sample code is in the
        // collected list.
        pds.select(Fprestation.Code_prelevement, codeprelevements);
    }
}
