/*
 * Column-name constants for a product: a key, a label, a variants link with its label, a
 * preference and a storage-cost formula.
 */
package evteno.production.mrp.ffiles;

public class Fproduit {
	// clé
	public static final String Code = "code";

	public static final String Libelle = "libelle";

	// externe
	public static final String Variantes = "zoom_code_101001_Variantes";

	// external
	public static final String Libelle_variantes = "LIBELLE VARIANTES";

	/**
	 * The variants link above uses the same zoom_code_101001_ prefix as the product columns of
	 * other tables.
	 */
	public static final String Preference = "preference";

	// formule
	public static final String Formule_coutstockage = "formule_coutStockage";
}
