/*
 * Applies a proportional quota percentage to every row of a budget-line dataset, driven by a
 * parameter form. init registers the five form fields, the description and an HTML process
 * listener. okPerformed reads those fields, parses the percentage and calls process. process walks
 * the rows from first to last and hands each row to the dataset's own quota calculation, together
 * with the end date, end time, end reason and description.
 */
package budget.traitement;

import budget.LigneDataSet;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class QuotaProportionnelPourcentageLignesAffichesActive extends TraitementAdapter
{

    //Permet de calculer et d'appliquer un pourentage quota_proportionnel aux lignes
    private static String DESCRIPTION = "memo_description";
    private static String pourcentage = "pourcentage";
    private static String DATE_FIN = "date_fin";
    private static String HEURE_FIN = "heure_fin";
    private static String MOTIF_FIN = "motif_fin";
    private static String TABLE_NAME = "ligne";

    @Override
    public void init(LocalFindModule lfm)
    {
        fm = lfm;
        setParametres(new String[]
                {
                    DESCRIPTION, pourcentage, DATE_FIN, HEURE_FIN, MOTIF_FIN
                }, true);
        setDescription(trans("Quotas proportionnels pourcentage lignes affichees actives"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public QuotaProportionnelPourcentageLignesAffichesActive()
    {
    }

    public QuotaProportionnelPourcentageLignesAffichesActive(LocalFindModule lfm)
    {
        init(lfm);
    }

    public void okPerformed(ActionEvent e)
    {
        try
        {
            DataSet ds = getParametersDataSet();
            // Double.parseDouble throws on a blank or non-numeric percentage; the catch below
            // reports it through notifyError, and process never runs.
            process(Double.parseDouble(ds.getString(pourcentage)), ds.getString(DATE_FIN), ds.getString(HEURE_FIN), ds.getString(MOTIF_FIN), ds.getString(DESCRIPTION));
            notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
            notifyError(trans("error"), exp);
        }
    }

    private void process(double pourcentage, String dateFin, String heurefin, String motifFin, String description) throws Exception
    {
        LigneDataSet cds = (LigneDataSet) getDataSet();
        // The dataset attached to the processing takes priority; the find module's line-category
        // dataset is used only when none is attached.
        if (cds == null)
            cds = (LigneDataSet) fm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        if (!cds.isOpen()) {
            cds.open();
        }

        // The row count check is needed because the do/while below runs its body once before
        // testing; on an empty dataset it would otherwise calculate on a missing row.
        if (cds.getRowCount() > 0)
        {
            cds.first();
            // first() positions on row one, and next() returns false after the last row, which
            // ends the loop.
            do
            {
                cds.calculQuotaProprotionnelEnPourcentage(pourcentage, true, dateFin, heurefin, motifFin, description);
            } while (cds.next());
        }
        else
        {
            notifyUser("Infos", " pas de donnees");
        }
    }

    public static void main(String[] args) throws Exception
    {

        LocalFindModule lfm = MainClass.getFindModule();
        QuotaProportionnelPourcentageLignesAffichesActive tdn = new QuotaProportionnelPourcentageLignesAffichesActive(lfm);

        HashMap  ht = new HashMap();
        // Sample run that applies 8.1 to the line dataset with a fixed end date, time, reason and
        // description, then closes the session.
        tdn.process(8.1, "2012/10/18", "20:15:15", "modif date fin réussi", "description");
        lfm.closeSession();
        System.exit(0);
    }
}
