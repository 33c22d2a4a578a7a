/*
 * Column-name constants for an operation: a key, a label, a memo description, a type, a preceding
 * code, a command and an entity code, followed by creator, modifier and date audit columns.
 */
package evteno.production.mrp.ffiles;

public class Foperation {
	// clé
	public static final String Code = "code";

	public static final String Libelle = "libelle";

	// memo
	public static final String Description = "memo_description";

	public static final String Type = "type";

	public static final String Code_precedent = "code_precedent";

	public static final String Commande = "commande";

	public static final String Code_entite = "code_entite";

	/**
	 * These creation and update audit names match those in Fparametre.
	 */
	public static final String Date_creation = "date_creation";

	public static final String Date_derniere_maj = "date_derniere_maj";

	public static final String Code_createur = "code_createur";

	public static final String Code_modificateur = "code_modificateur";

}
