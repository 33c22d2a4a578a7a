/*
 * Holds two two-digit string codes for missionnaire categories, "20" and "30".
 */
package budget.util;

public class TypeMissionnaire {
	
	public final static String PERSONNEL_ORDINAIRE = "20", PERSONNEL_CONTROLE = "30";

}
