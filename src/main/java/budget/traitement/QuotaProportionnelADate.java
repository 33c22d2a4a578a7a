/*
 * Recomputes proportional quotas on budget lines up to a given date. okPerformed reads five text
 * parameters and passes them to process. process uses the attached line data set, or the module's
 * default one, and calls calculQuotaProportionnelADate once. An empty quota date shows an
 * information notice instead of running the calculation.
 */
package budget.traitement;

import budget.LigneDataSet;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class QuotaProportionnelADate extends TraitementAdapter {

    private static String DESCRIPTION = "memo_description";
    private static String DATE_QUOTAS = "date_quotas";
    private static String DATE_FIN = "date_fin";
    private static String HEURE_FIN = "heure_fin";
    private static String MOTIF_FIN = "motif_fin";

    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setParametres(new String[]{DESCRIPTION, DATE_QUOTAS, DATE_FIN,
            HEURE_FIN, MOTIF_FIN}, true);
        setLibelle(trans("Quotas proportionnels a date"));
        setDescription(trans("Quotas proportionnels a date"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public QuotaProportionnelADate() {
    }

    public QuotaProportionnelADate(LocalFindModule lfm) {
        init(lfm);
    }

    public void okPerformed(ActionEvent e) {
        try {
            DataSet ds = getParametersDataSet();
            process(ds.getString(DATE_QUOTAS), ds.getString(DATE_FIN),
                    ds.getString(HEURE_FIN), ds.getString(MOTIF_FIN), ds.getString(DESCRIPTION));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            // Errors are shown to the user only; no stack trace is printed.
            notifyError(trans("error"), exp);
        }
    }

    private void process(String datequotas, String dateFin, String heurefin,
            String motifFin, String description) throws Exception {
        LigneDataSet cds = (LigneDataSet) getDataSet();
        if (cds == null) {
            //on essais de prendre le dataset par defaut
            cds = (LigneDataSet) fm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        }

        // With an empty date, process returns normally after the notice, so okPerformed still
        // shows the completion message.
        if (!fm.estVide(datequotas)) {
            cds.calculQuotaProportionnelADate(datequotas, true, dateFin,
                    heurefin, motifFin, description);
        } else {
            notifyUser("Infos",
                    "La date n'est pas renseignee");
        }
    }

    /**
     * Calls process directly with fixed date, end date, end time, reason and description values,
     * skipping the parameter dialog, then closes the session and exits.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        QuotaProportionnelADate tdn = new QuotaProportionnelADate(lfm);
        Map mp = new HashMap();
        tdn.process("2012/12/18", "2012/10/18", "20:15:15",
                "modif date fin réussi", "description");
        lfm.closeSession();
        System.exit(0);
    }
}
