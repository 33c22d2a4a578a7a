// Stand-in for patrimoine.immos.ui.FrameSortie: a library missing from this repository (shell, members to come).
package patrimoine.immos.ui;

public class FrameSortie {
}
