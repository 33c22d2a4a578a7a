/*
 * Column-name constants that callers use as string keys for an assignment record: a key, three
 * formula columns, a linked product with its label, and an affecte column.
 */
package evteno.production.mrp.ffiles;

public class Faffectation {
	// clé
	public static final String Code = "code";

	/**
	 * Carries the formule_ prefix, like the two formula columns below.
	 */
	public static final String Formule_delaifabrication = "formule_delaiFabrication";

	// formule
	public static final String Formule_coutlancement = "formule_coutLancement";

	// formule
	public static final String Formule_capacitefabrication = "formule_capaciteFabrication";

	// externe
	public static final String Produit = "zoom_code_101001_Produit";

	// external
	public static final String Libelle_produit = "LIBELLE PRODUIT";

	public static final String affecte = "affecte";
}
