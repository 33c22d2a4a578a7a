// Stand-in for patrimoine.immos.AmmortissementDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class AmmortissementDataSet {
}
