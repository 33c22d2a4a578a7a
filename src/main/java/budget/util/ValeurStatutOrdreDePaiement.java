/*
 * Defines the same "1" and "2" string codes as ValeurStatutOp, named SOLLICITE and ORDONNE here.
 */
package budget.util;

public class ValeurStatutOrdreDePaiement {

	public final static String SOLLICITE = "1", ORDONNE = "2";
}
