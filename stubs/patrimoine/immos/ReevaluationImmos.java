// Stand-in for patrimoine.immos.ReevaluationImmos: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class ReevaluationImmos {
}
