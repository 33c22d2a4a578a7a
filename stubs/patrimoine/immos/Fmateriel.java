// Stand-in for patrimoine.immos.Fmateriel: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class Fmateriel {
}
