// Stand-in for patrimoine.immos.ReevaluationDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class ReevaluationDataSet {
}
