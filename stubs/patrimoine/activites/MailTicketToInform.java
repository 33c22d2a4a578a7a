// Stand-in for patrimoine.activites.MailTicketToInform: a library missing from this repository (shell, members to come).
package patrimoine.activites;

public class MailTicketToInform {
}
