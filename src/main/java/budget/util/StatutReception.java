/*
 * Holds three numeric string codes for reception statuses, equal value for value to those in
 * ValeurStatutReception.
 */
package budget.util;

public class StatutReception {
	public final static String VIRTUEL = "1", SOLICITE = "2", LIQUIDE = "3";

}
