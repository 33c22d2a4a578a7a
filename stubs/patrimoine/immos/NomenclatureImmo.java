// Stand-in for patrimoine.immos.NomenclatureImmo: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class NomenclatureImmo {
}
