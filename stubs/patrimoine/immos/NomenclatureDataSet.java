// Stand-in for patrimoine.immos.NomenclatureDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class NomenclatureDataSet {
}
