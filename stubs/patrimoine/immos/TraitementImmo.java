// Stand-in for the patrimoine module's processes on the current asset (own base of its processes): own code.
package patrimoine.immos;

import java.awt.event.ActionEvent;

import evteno.immos.MaterielDataSet;
import megasoft.search.FindModuleProvider;
import megasoft.util.TraitementAdapter;

/** Un traitement du bien courant du dataset des biens (categorie 4), avec ses parametres saisis. */
abstract class TraitementImmo extends TraitementAdapter {

    TraitementImmo(String libelle, String[] parametres) {
        setLibelle(libelle);
        setDescription(libelle);
        setParametres(parametres);
    }

    static MaterielDataSet materiel() {
        return (MaterielDataSet) FindModuleProvider.getFindModule().getDataSet(MaterielDataSet.CODE_CATEGORIE);
    }

    abstract void traiter(MaterielDataSet materiel) throws Exception;

    public void okPerformed(ActionEvent e) {
        try {
            validateParameters();
            traiter(materiel());
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            notifyError(getLibelle(), exp);
        }
    }
}
