// Stand-in for patrimoine.immos.MaterielEditListener (the edit listener of the assets' dataset): own code.
package patrimoine.immos;

import InterGest.util.KeyProvider;
import megasoft.search.FindModule;
import megasoft.security.UpdaterEditListener;

/** Les controles et l'enregistrement des biens sont ceux de toute categorie (droits, cles, suivi). */
public class MaterielEditListener extends UpdaterEditListener {

    public MaterielEditListener(KeyProvider keys, FindModule fm, int ccat) {
        super(keys, fm, ccat);
    }
}
