// Stand-in for patrimoine.immos.PlusmoinsValuesCessionReport: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class PlusmoinsValuesCessionReport {
}
