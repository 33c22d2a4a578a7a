/*
 * Column-name constants linking a criterion to a resource, each with its label, plus a delay
 * column and a stop-duration formula; no key column is marked.
 */
package evteno.production.mrp.ffiles;

public class Fressourcecritere {
	// externe
	public static final String Critere = "zoom_code_101007_Critere";

	// external
	public static final String Libelle_critere = "LIBELLE CRITERE";

	// externe
	public static final String Ressource = "zoom_code_101004_Ressource";

	// external
	public static final String Libelle_ressource = "LIBELLE RESSOURCE";

	/**
	 * This value is in mixed case, as delaiFct.
	 */
	public static final String Delaifct = "delaiFct";

	// formule
	public static final String Formule_dureearret = "formule_DureeArret";
}
