// Stand-in for patrimoine.immos.VirementDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class VirementDataSet {
}
