// Stand-in for patrimoine.immos.PlanAmmortissementDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class PlanAmmortissementDataSet {
}
