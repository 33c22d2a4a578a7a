/*
 * Column-name constants for a demand row: a key, a quantity, a date and a linked product with its
 * label.
 */
package evteno.production.mrp.ffiles;

public class Fdemande {
	// clé
	public static final String Code = "code";

	public static final String Quantite = "quantite";

	/**
	 * Named ladate here, while the stock and plan tables use date.
	 */
	public static final String Ladate = "ladate";

	// externe
	public static final String Produit = "zoom_code_101001_Produit";

	// external
	public static final String Libelle_produit = "LIBELLE PRODUIT";
}
