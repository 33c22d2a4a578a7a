// Stand-in for patrimoine.immos.FamilleImmoDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class FamilleImmoDataSet {
}
