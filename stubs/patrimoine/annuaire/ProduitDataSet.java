// Stand-in for patrimoine.annuaire.ProduitDataSet: a library missing from this repository (shell, members to come).
package patrimoine.annuaire;

public class ProduitDataSet {
}
