/*
 * Holds two string status codes, "1" for SOLLICITE and "2" for ORDONNANCE.
 */
package budget.util;

public class ValeurStatutOp {

	public final static String SOLLICITE = "1", ORDONNANCE = "2";
}
