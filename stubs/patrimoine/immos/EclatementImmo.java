// Stand-in for patrimoine.immos.EclatementImmo: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class EclatementImmo {
}
