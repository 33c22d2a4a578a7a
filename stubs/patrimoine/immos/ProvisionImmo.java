// Stand-in for patrimoine.immos.ProvisionImmo: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class ProvisionImmo {
}
