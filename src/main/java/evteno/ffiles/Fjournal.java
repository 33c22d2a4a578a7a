/*
 * Holds one final constant, Montant, naming the montant column.
 */
package evteno.ffiles;

public class Fjournal {
	public final static String Montant = "montant";
}
