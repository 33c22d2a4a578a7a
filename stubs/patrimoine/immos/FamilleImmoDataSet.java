// Stand-in for patrimoine.immos.FamilleImmoDataSet (the asset families of table familleimmo: accounts and tax duration): own code.
package patrimoine.immos;

import com.borland.dx.sql.dataset.QueryDataSet;

/** Les familles d'immobilisations ; la requete est donnee par l'appelant (familleimmo par code ou par compte). */
public class FamilleImmoDataSet extends QueryDataSet {
}
