// Stand-in for patrimoine.immos.CessionSortieImmo: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class CessionSortieImmo {
}
