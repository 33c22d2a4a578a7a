/*
 * Recomputes proportional quotas on budget lines from a percentage. okPerformed parses the
 * pourcentage parameter as a double and passes it to process along with the end date, end time,
 * reason and description. process calls calculQuotaProprotionnelEnPourcentage once on the attached
 * line data set, or on the module's default one. No date or empty-data check is made before the
 * calculation.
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

public class QuotaProportionnelPourcentage extends TraitementAdapter {

    private static String DESCRIPTION = "memo_description";
    /**
     * Despite the lower-case name, this is a constant like the others: the column of the
     * parameters data set that holds the percentage text.
     */
    private static String pourcentage = "pourcentage";
    private static String DATE_FIN = "date_fin";
    private static String HEURE_FIN = "heure_fin";
    private static String MOTIF_FIN = "motif_fin";

    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setParametres(new String[]{DESCRIPTION, pourcentage, DATE_FIN,
            HEURE_FIN, MOTIF_FIN}, true);
        setLibelle(trans("Quotas proportionnels pourcentage"));
        setDescription(trans("Quotas proportionnels pourcentage"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public QuotaProportionnelPourcentage() {
    }

    public QuotaProportionnelPourcentage(LocalFindModule lfm) {
        init(lfm);
    }

    public void okPerformed(ActionEvent e) {
        try {
            DataSet ds = getParametersDataSet();
            // Double.parseDouble throws NumberFormatException on empty or non-numeric text and
            // NullPointerException on null. Either one is caught below and shown through
            // notifyError before process runs.
            process(Double.parseDouble(ds.getString(pourcentage)),
                    ds.getString(DATE_FIN), ds.getString(HEURE_FIN),
                    ds.getString(MOTIF_FIN), ds.getString(DESCRIPTION));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            notifyError(trans("error"), exp);
        }
    }

    private void process(double pourcentage, String dateFin, String heurefin,
            String motifFin, String description) throws Exception {
        LigneDataSet cds = (LigneDataSet) getDataSet();
        if (cds == null) {
            //on essais de prendre le dataset par defaut
            cds = (LigneDataSet) fm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        }
        cds.calculQuotaProprotionnelEnPourcentage(pourcentage, true,
                dateFin, heurefin, motifFin, description);
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        QuotaProportionnelPourcentage tdn = new QuotaProportionnelPourcentage(lfm);
        Map mp = new HashMap();
        // Calls process directly with a percentage of 10.2 and fixed end values, then closes the
        // session and exits.
        tdn.process(10.2, "2012/10/18", "20:15:15", "modif date fin réussi", "description");
        lfm.closeSession();
        System.exit(0);
    }
}
