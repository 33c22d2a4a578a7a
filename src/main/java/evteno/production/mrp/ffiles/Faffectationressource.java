/*
 * Column-name constants for the link between an assignment and a resource: a key, both linked
 * codes, the resource label and a percentage column.
 */
package evteno.production.mrp.ffiles;

public class Faffectationressource {
	// clé
	public static final String Code = "code";

	// externe
	public static final String Affectation = "zoom_code_101003_Affectation";

	// externe
	public static final String Ressource = "zoom_code_101004_Ressource";

	// external
	public static final String Libelle_ressource = "LIBELLE RESSOURCE";

	public static final String Pourcentagetempsmis = "pourcentageTempsMis";

}
