// Stand-in for patrimoine.immos.CritereMaintenanceDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class CritereMaintenanceDataSet {
}
