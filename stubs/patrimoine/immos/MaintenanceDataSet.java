// Stand-in for patrimoine.immos.MaintenanceDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class MaintenanceDataSet {
}
