/*
 * Column-name constants for a stock-requirement row: a key, a linked product with its label, a
 * quantity and a date.
 */
package evteno.production.mrp.ffiles;

public class Fbesoinstock {
	// clé
	public static final String Code = "code";

	// externe
	public static final String Produit = "zoom_code_101001_Produit";

	// external
	public static final String Libelle_produit = "LIBELLE PRODUIT";

	/**
	 * Same quantite name as in Fplandeproduction and Fdemande.
	 */
	public static final String Quantite = "quantite";

	public static final String Date = "date";
}
