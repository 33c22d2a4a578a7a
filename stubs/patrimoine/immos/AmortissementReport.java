// Stand-in for patrimoine.immos.AmortissementReport: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class AmortissementReport {
}
