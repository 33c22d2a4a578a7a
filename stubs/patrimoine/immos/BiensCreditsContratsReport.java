// Stand-in for patrimoine.immos.BiensCreditsContratsReport: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class BiensCreditsContratsReport {
}
