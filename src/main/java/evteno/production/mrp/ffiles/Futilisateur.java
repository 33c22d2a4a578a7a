/*
 * Column-name constants for a user account: a key, login and password, name, contact and office
 * details, position, modifier and update audit, signature, state and language.
 */
package evteno.production.mrp.ffiles;

public class Futilisateur {
	// clé
	public static final String Code = "code";

	public static final String Login = "login";

	public static final String Password = "password";

	public static final String Nom = "nom";

	public static final String Prenom = "prenom";

	public static final String Telephone = "telephone";

	public static final String Code_poste = "code_poste";

	public static final String Numero_porte = "numero_porte";

	/**
	 * The value starts with an uppercase E, unlike the other column names, so lookups must match
	 * that case.
	 */
	public static final String E_mail = "E_mail";

	public static final String Position = "position";

	public static final String Code_modificateur = "code_modificateur";

	public static final String Date_derniere_maj = "date_derniere_maj";

	public static final String Signature = "signature";

	public static final String Etat = "etat";

	public static final String Langage = "langage";

}
