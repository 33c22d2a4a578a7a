/*
 * Defines two zero-padded, three-character string codes for act types, "001" and "002".
 */
package budget.util;

public class TypeActe {

	public static final String MISSION = "001", OP_SANS_ENGAMENT = "002";
}
