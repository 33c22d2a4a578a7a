/*
 * Column-name constants for a resource type: a key and a label.
 */
package evteno.production.mrp.ffiles;

public class Ftyperessource {
	// clé
	public static final String Code = "code";

	public static final String Libelle = "libelle";
}
