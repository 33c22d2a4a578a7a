/*
 * Column-name constants for a session: a key, a user code, start and end dates, and a signature.
 */
package evteno.production.mrp.ffiles;

public class Fsession {
	// clé
	public static final String Code = "code";

	/**
	 * Written codeutilisateur without an underscore, unlike code_utilisateur in other tables.
	 */
	public static final String Codeutilisateur = "codeutilisateur";

	public static final String Date_debut = "date_debut";

	public static final String Date_fin = "date_fin";

	public static final String Signature = "signature";
}
