/*
 * Holds three reception status string codes, identical in value to StatutReception although one
 * name is spelled differently.
 */
package budget.util;

public class ValeurStatutReception {
	public final static String VIRTUELLE = "1", SOLLICITE = "2", LIQUIDE = "3";

}
