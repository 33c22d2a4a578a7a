/*
 * Column-name constants for a composition line that links a parent product to a child product with
 * a quantity formula; there is only one label column for the two product links.
 */
package evteno.production.mrp.ffiles;

public class Fnomenclature {
	// clé
	public static final String Code = "code";

	// externe
	public static final String Produit_parent = "zoom_code_101001_Parent";

	// externe
	public static final String Produit_fils = "zoom_code_101001_Fils";

	// formule
	public static final String Formule_quantite = "formule_quantite";

	// external
	public static final String Libelle_produit = "LIBELLE PRODUIT";
}
