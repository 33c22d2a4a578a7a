// Stand-in for patrimoine.annuaire.ProduitDataSet (the products of table produit in the directory module): own code.
package patrimoine.annuaire;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

/** Les produits ; la requete est donnee par l'appelant. */
public class ProduitDataSet extends SimpleDataSet {

    public ProduitDataSet(LocalFindModule lfm) {
        super(lfm, "produit");
    }
}
