// Stand-in for patrimoine.immos.PanneDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class PanneDataSet {
}
