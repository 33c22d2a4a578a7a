// Stand-in for patrimoine.immos.ReevaluationDataSet (the revaluations of an asset, table reevaluationimmo): own code.
package patrimoine.immos;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;

public class ReevaluationDataSet extends DetailMateriel {

    public ReevaluationDataSet(DataSet materiel, LocalFindModule lfm) {
        super(materiel, lfm, "reevaluationimmo");
    }

    /** Note l'ecart de reevaluation (nouvelle valeur moins valeur brute) du bien courant. */
    public void reevaluation(String compteReevaluation, String date, double montant, String compte) {
        nouvelleLigne();
        setString("date_reevaluation", LocalFindModule.estVide(date) ? AwtUtils.dbToday() : AwtUtils.getDbDate(date));
        setString("compte_reevaluation", compteReevaluation);
        setString("compte", compte);
        setDouble("montant", montant);
        setString("comptabilise", "0");
        post();
    }
}
