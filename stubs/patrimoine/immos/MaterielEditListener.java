// Stand-in for patrimoine.immos.MaterielEditListener: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class MaterielEditListener {
}
