// Stand-in for patrimoine.immos.VirementImmos: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class VirementImmos {
}
