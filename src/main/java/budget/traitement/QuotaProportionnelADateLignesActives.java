/*
 * Applies the dated proportional quota calculation to every budget line whose Fligne.Statutvie
 * field equals "321", not only the lines on screen. process builds a search on the ligne table in
 * the line category and runs it through the module into a separate LigneDataSet. It then calls
 * calculQuotaProportionnelADate on each row from first to last and saves that result set once.
 * okPerformed supplies the five text parameters and reports either completion or the error.
 */
package budget.traitement;

import budget.LigneDataSet;
import budget.ffiles.Fligne;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class QuotaProportionnelADateLignesActives extends TraitementAdapter {

    private static String DESCRIPTION = "memo_description";
    private static String DATE_QUOTAS = "date_quotas";
    private static String DATE_FIN = "date_fin";
    private static String HEURE_FIN = "heure_fin";
    private static String MOTIF_FIN = "motif_fin";
    /**
     * Table name used both to create the search term and to qualify the status criterion.
     */
    private static String TABLE_NAME = "ligne";

    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setParametres(new String[]{DESCRIPTION, DATE_QUOTAS, DATE_FIN,
            HEURE_FIN, MOTIF_FIN}, true);
        setDescription(trans("Quotas proportionnels a date lignes actives"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public QuotaProportionnelADateLignesActives() {
    }

    public QuotaProportionnelADateLignesActives(LocalFindModule lfm) {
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

        if (!fm.estVide(datequotas)) {
            // The search gets the line category code and a single criterion on the status field,
            // so only matching ligne rows come back.
            LogicalTerm criteres = LT.getLogicalTerm("", TABLE_NAME);
            Categorie currentCategorie = Categorie.get(LigneDataSet.CODE_CATEGORIE);
            criteres.setCodeCategorie(currentCategorie.getCode());
            criteres.add(Fligne.Statutvie, "=", "321", TABLE_NAME);
            LigneDataSet qds = (LigneDataSet) fm.getResultDataSet(criteres, true);
            int nombre = qds.getRowCount();
            // An empty result returns without any notice, so okPerformed still reports normal
            // completion and nothing is saved.
            if (nombre == 0) {
                return;
            }
            qds.first();
            // The do/while relies on the row count check above. Each row, including the first,
            // gets one calculation, and the loop ends when next() finds no further row.
            do {
                qds.calculQuotaProportionnelADate(datequotas, true, dateFin,
                        heurefin, motifFin, description);
            } while (qds.next());
            // Changes from all rows are saved in one call after the loop. If any row's calculation
            // throws, this save is skipped and the exception reaches okPerformed.
            qds.saveChanges();
        } else {
            notifyUser("Infos",
                    "Error : date non renseignee ou pas de donnees");
        }
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        QuotaProportionnelADateLignesActives tdn = new QuotaProportionnelADateLignesActives(lfm);
        Map mp = new HashMap();
        tdn.process("2012/05/18", "2012/05/18", "20:15:15",
                "modif date fin réussi", "description");
        lfm.closeSession();
        System.exit(0);
    }
}
