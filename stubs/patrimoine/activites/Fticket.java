// Stand-in for patrimoine.activites.Fticket: a library missing from this repository (shell, members to come).
package patrimoine.activites;

public class Fticket {
}
