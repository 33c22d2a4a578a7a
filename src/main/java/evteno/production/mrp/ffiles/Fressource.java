/*
 * Column-name constants for a resource: a key, a label and a linked resource type with its label,
 * whose value has double underscores that must match exactly.
 */
package evteno.production.mrp.ffiles;

public class Fressource {
	// clé
	public static final String Code = "code";

	public static final String Libelle = "libelle";

	// externe
	public static final String Type_ressource = "zoom_code_101006__Type_Ressource_";

	// external
	public static final String Libelle_type = "LIBELLE TYPE";
}
