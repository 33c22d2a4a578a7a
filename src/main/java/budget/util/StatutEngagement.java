/*
 * Holds string codes for engagement statuses; the values jump from "1" straight to "5".
 */
package budget.util;

public class StatutEngagement {
	public final static String AUTORISE = "1", ENGAGE = "5";
}
