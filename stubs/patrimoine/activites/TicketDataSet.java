// Stand-in for patrimoine.activites.TicketDataSet: a library missing from this repository (shell, members to come).
package patrimoine.activites;

public class TicketDataSet {
}
