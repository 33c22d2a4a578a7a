// Stand-in for patrimoine.immos.ActifImmobiliseReport: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class ActifImmobiliseReport {
}
