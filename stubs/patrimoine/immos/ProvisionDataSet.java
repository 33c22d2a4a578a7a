// Stand-in for patrimoine.immos.ProvisionDataSet: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class ProvisionDataSet {
}
