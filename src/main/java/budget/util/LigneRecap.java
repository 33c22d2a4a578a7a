/*
 * Holds two byte flag constants, 1 for LIGNE_RECAP and 0 for LIGNE_FEUILLE, and no behaviour.
 */
package budget.util;

public class LigneRecap {
	
	public static final byte LIGNE_RECAP = 1, LIGNE_FEUILLE = 0;

}
