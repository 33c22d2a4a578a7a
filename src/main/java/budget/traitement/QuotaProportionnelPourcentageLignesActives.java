/*
 * Applies the percentage-based proportional quota calculation to every budget line whose
 * Fligne.Statutvie field equals "321". process queries the ligne table in the line category
 * through the module. It then calls calculQuotaProprotionnelEnPourcentage on each row of the
 * result from first to last and saves that result set once at the end. okPerformed parses the
 * percentage text and passes it with the four other parameters; parse errors and process errors
 * are both shown through notifyError.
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

public class QuotaProportionnelPourcentageLignesActives extends TraitementAdapter {

    private static String DESCRIPTION = "memo_description";
    /**
     * Holds the parameter column name. Inside process, the double parameter of the same name hides
     * this field.
     */
    private static String pourcentage = "pourcentage";
    private static String DATE_FIN = "date_fin";
    private static String HEURE_FIN = "heure_fin";
    private static String MOTIF_FIN = "motif_fin";
    private static String TABLE_NAME = "ligne";

    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setParametres(new String[]{DESCRIPTION, pourcentage, DATE_FIN, 
            HEURE_FIN, MOTIF_FIN}, true);
        setDescription(trans("Quotas proportionnels pourcentage lignes actives"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public QuotaProportionnelPourcentageLignesActives() {
    }

    public QuotaProportionnelPourcentageLignesActives(LocalFindModule lfm) {
        init(lfm);
    }

    public void okPerformed(ActionEvent e) {
        try {
            DataSet ds = getParametersDataSet();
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
        // The dataset is opened if needed.
        if (cds.isOpen() == false ){
            cds.open();
        }
        // The search is built on the ligne table, tied to the line category code and limited to
        // the status criterion. Its result is a LigneDataSet separate from cds.
        LogicalTerm criteres = LT.getLogicalTerm("", TABLE_NAME);
            Categorie currentCategorie = Categorie.get(LigneDataSet.CODE_CATEGORIE);
            criteres.setCodeCategorie(currentCategorie.getCode());
            criteres.add(Fligne.Statutvie, "=", "321", TABLE_NAME);
            LigneDataSet qds = (LigneDataSet) fm.getResultDataSet(criteres, true);
            int nombre  = qds.getRowCount();
       // The guard tests the query result's row count. The message below is shown when it is
       // empty.
       if (nombre > 0){
        qds.first();
        // Each row is calculated once, starting from first() and stopping when next() finds no
        // further row.
        do{
         qds.calculQuotaProprotionnelEnPourcentage(pourcentage, true, 
                dateFin, heurefin, motifFin, description);   
        }while (qds.next());
           // The save runs once after all rows. If a row's calculation throws, no save happens and
           // the exception reaches okPerformed.
           qds.saveChanges();
        }else{
            notifyUser("Infos", " pas de donnees");
        }
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        QuotaProportionnelPourcentageLignesActives tdn = 
                new QuotaProportionnelPourcentageLignesActives(lfm);
        Map mp = new HashMap();
        // Runs the calculation directly over the matching lines with a percentage of 2.1 and fixed
        // end values.
        tdn.process(2.1, "2012/05/18", "20:15:15", "modif date fin réussi", "description");
        lfm.closeSession();
        System.exit(0);
    }
}
