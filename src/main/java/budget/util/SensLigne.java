/*
 * Defines two one-letter string codes, "R" for receipt lines and "D" for expense lines.
 */
package budget.util;

public class SensLigne {
	public static final String LIGNE_RECETTE = "R", LIGNE_DEPENSE = "D";
}
