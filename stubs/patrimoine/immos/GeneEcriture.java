// Stand-in for patrimoine.immos.GeneEcriture: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class GeneEcriture {
}
