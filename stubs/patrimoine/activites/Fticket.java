// Stand-in for patrimoine.activites.Fticket (the column names of the tickets' table ticket): own code.
package patrimoine.activites;

public class Fticket {
}
