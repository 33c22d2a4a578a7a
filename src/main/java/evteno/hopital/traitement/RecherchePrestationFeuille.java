/*
 * Finds the prestation rows linked to an internal transmission slip. The slip code comes from the
 * form or from a map and is first matched against the code_bordereau_interne column of the
 * prelevement table. The codes of the matching prelevement rows are collected, and the prestation
 * dataset is then selected on those sample codes. A slip with no prelevement rows stops the search
 * with an exception.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;

public class RecherchePrestationFeuille extends TraitementAdapter {

    /**
     * Single parameter key, used both in the form and in the map read by process(Map).
     */
    private static final String bordereau_prestation = "zoom_code_10136_bordereau";

    public RecherchePrestationFeuille() {
    }

    public RecherchePrestationFeuille(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(fm.getDefaultResourceValue("Recherche prestation bordereau interne"));
        setDescription(lfm.getDefaultResourceValue("br.description"));
        setParametres(new String[]{bordereau_prestation}, true);
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    /**
     * The end-of-process notice is shown only when process returns normally; an exception,
     * including the empty-slip case, goes to notifyError instead.
     */
    public void okPerformed(ActionEvent e) {
        try {
            verifyParemeters();
            getParametersDataSet().open();
            getParametersDataSet();
            String prestation = getParameterValue(bordereau_prestation);
            process(prestation);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    @Override
    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

    public void process(Map params) throws Exception {
        process((String) params.get(bordereau_prestation));
    }
    /**
     * Created on the first process call and reused, so later searches reselect on the same dataset
     * object.
     */
    SimpleDataSet sds;

    /**
     * Works in two steps: it first selects the prelevement rows of the slip, then selects
     * prestations whose sample code is in their code list.
     */
    public void process(String bordereau) throws Exception {
        PrestationDataSet pds;
        pds = (PrestationDataSet) getDataSet();
        if (pds == null) {
            pds = (PrestationDataSet) fm.getDataSet(10119);
        }
        LogicalTerm lt = LT.getLogicalTerm("", "prelevement");
        lt.add("code_bordereau_interne", "=", bordereau, "prelevement");
        if (sds == null) {
            sds = new SimpleDataSet(fm, "prelevement", false);
        }
        sds.select(lt);

        // Zero matching rows raise an exception, so the prestation dataset keeps its previous
        // selection.
        if (sds.getRowCount() != 0) {
            List<String> lis = new ArrayList<String>();
            sds.first();
            // The do-while reads the first row before calling next, so one row yields a list of
            // one code.
            do {
                lis.add(sds.getString("code"));
            } while (sds.next());

            pds.select(Fprestation.Code_prelevement, lis);
        } else {
            throw new Exception(trans("Aucun pr\u00e9l\u00e8vement correspondant au bordereau de transmission"));
        }
    }

    /**
     * Runs one search from a map without the form, then ends the session and exits.
     */
    public static void main(String[] argv) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        RecherchePrestationFeuille valpres = new RecherchePrestationFeuille(lfm);
        Map params = new HashMap();
        params.put(bordereau_prestation, "1200008004");
        valpres.process(params);
        lfm.closeSession();
        System.exit(0);
    }
}
