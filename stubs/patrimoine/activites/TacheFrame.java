// Stand-in for patrimoine.activites.TacheFrame: a library missing from this repository (shell, members to come).
package patrimoine.activites;

public class TacheFrame {
}
