/*
 * Column-name constants for a named parameter: a key, a label, a value, a memo description,
 * creator and modifier codes, creation and last-update dates, and a signature.
 */
package evteno.production.mrp.ffiles;

public class Fparametre {
	// clé
	public static final String Code = "code";

	public static final String Libelle = "libelle";

	public static final String Valeur = "valeur";

	// memo
	public static final String Description = "memo_description";

	public static final String Code_createur = "code_createur";

	public static final String Code_modificateur = "code_modificateur";

	public static final String Date_creation = "date_creation";

	public static final String Date_derniere_maj = "date_derniere_maj";

	public static final String Signature = "signature";
}
