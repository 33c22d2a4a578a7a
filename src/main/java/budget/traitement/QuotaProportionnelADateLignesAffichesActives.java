/*
 * Applies the dated proportional quota calculation to every row currently held by the attached
 * line data set, or by the module's default one when none is attached. It runs no search and takes
 * the rows as the data set holds them, opening the data set first if needed. okPerformed reads the
 * five text parameters. process then either loops over the rows or shows a notice when the date is
 * empty or there are no rows.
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

public class QuotaProportionnelADateLignesAffichesActives extends TraitementAdapter {

    private static String DESCRIPTION = "memo_description";
    private static String DATE_QUOTAS = "date_quotas";
    private static String DATE_FIN = "date_fin";
    private static String HEURE_FIN = "heure_fin";
    private static String MOTIF_FIN = "motif_fin";
    private static String TABLE_NAME = "ligne";

    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setParametres(new String[]{DESCRIPTION, DATE_QUOTAS, DATE_FIN,
            HEURE_FIN, MOTIF_FIN}, true);
        setDescription(trans("Quotas proportionnels a date lignes affichees actives"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public QuotaProportionnelADateLignesAffichesActives() {
    }

    public QuotaProportionnelADateLignesAffichesActives(LocalFindModule lfm) {
        init(lfm);
    }

    public void okPerformed(ActionEvent e) {
        try {
            DataSet ds = getParametersDataSet();
            process(ds.getString(DATE_QUOTAS), ds.getString(DATE_FIN),
                    ds.getString(HEURE_FIN), ds.getString(MOTIF_FIN), ds.getString(DESCRIPTION));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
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
        // Opening the data set first gives getRowCount a real count for the guard below.
        if (cds.isOpen() == false) {
            cds.open();
        }
        // An empty date and an empty data set lead to the same notice. process then returns
        // normally, so the completion message still follows.
        if (!fm.estVide(datequotas) && cds.getRowCount() > 0) {
            cds.first();
            // Each row gets one calculation: first() positions on the first row, and next()
            // returns false after the last one.
            do {
                cds.calculQuotaProportionnelADate(datequotas, true, dateFin,
                        heurefin, motifFin, description);
            } while (cds.next());
        } else {
            notifyUser("Infos",
                    "Error : date non renseignee ou pas de donnees");
        }
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        QuotaProportionnelADateLignesAffichesActives tdn = new QuotaProportionnelADateLignesAffichesActives(lfm);
        Map mp = new HashMap();
        tdn.process("2012/12/18", "2012/10/18", "20:15:15",
                "modif date fin réussi", "description");
        lfm.closeSession();
        System.exit(0);
    }
}
