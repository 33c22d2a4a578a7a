// Stand-in for patrimoine.immos.MaterielEditListener (the edit listener of the assets' dataset): own code.
package patrimoine.immos;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;

import evteno.immos.MaterielDataSet;
import InterGest.util.KeyProvider;
import megasoft.search.FindModule;
import megasoft.security.UpdaterEditListener;

/**
 * Les controles et l'enregistrement de toute categorie ; de plus, le plan d'amortissement d'un
 * bien est refait quand il est cree ou que change ce dont le plan depend.
 */
public class MaterielEditListener extends UpdaterEditListener {
    static final String[] COLONNES_PLAN = {"DATE_DEBUT_AMORTISSEMENT", "DUREE_AMORTISSEMENT",
        "CODE_LIBELLE_TYPEAMORTISSEMENT_TYPEAMORTISSEMENT", "VALEUR_A_AMORTIR"};
    boolean planChange;

    public MaterielEditListener(KeyProvider keys, FindModule fm, int ccat) {
        super(keys, fm, ccat);
    }

    public void adding(DataSet ds, ReadWriteRow newRow) throws Exception {
        super.adding(ds, newRow);
        planChange = true;
    }

    public void updating(DataSet ds, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        super.updating(ds, newRow, oldRow);
        planChange = false;
        for (String c : COLONNES_PLAN) {
            Variant avant = new Variant(), apres = new Variant();
            oldRow.getVariant(c, avant);
            newRow.getVariant(c, apres);
            if (!String.valueOf(avant).equals(String.valueOf(apres)))
                planChange = true;
        }
    }

    public void added(DataSet ds) {
        super.added(ds);
        refairePlan(ds);
    }

    public void updated(DataSet ds) {
        super.updated(ds);
        refairePlan(ds);
    }

    void refairePlan(DataSet ds) {
        if (!planChange || !(ds instanceof MaterielDataSet))
            return;
        planChange = false;
        MaterielDataSet materiel = (MaterielDataSet) ds;
        if (!materiel.isEnEclatement() && materiel.getPlanAmmortissementDataSet() != null)
            materiel.getPlanAmmortissementDataSet().regenerePlan(ds);
    }
}
