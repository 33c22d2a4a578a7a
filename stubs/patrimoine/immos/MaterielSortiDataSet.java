// Stand-in for patrimoine.immos.MaterielSortiDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class MaterielSortiDataSet {
}
