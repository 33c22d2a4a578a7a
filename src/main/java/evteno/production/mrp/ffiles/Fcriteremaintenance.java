/*
 * Column-name constants for a maintenance criterion: its key and its label.
 */
package evteno.production.mrp.ffiles;

public class Fcriteremaintenance {
	// clé
	public static final String Code = "code";

	public static final String Libelle = "libelle";
}
