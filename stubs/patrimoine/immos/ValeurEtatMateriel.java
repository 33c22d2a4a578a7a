// Stand-in for patrimoine.immos.ValeurEtatMateriel: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class ValeurEtatMateriel {
}
