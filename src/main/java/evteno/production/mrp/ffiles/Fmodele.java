/*
 * Column-name constants for a saved model: a key, the category, record and user codes, memo
 * parameters, a designation and a table name.
 */
package evteno.production.mrp.ffiles;

public class Fmodele {
	// clé
	public static final String Code = "code";

	public static final String Code_categorie = "code_categorie";

	public static final String Code_enregistrement = "code_enregistrement";

	public static final String Code_utilisateur = "code_utilisateur";

	// memo
	public static final String Parametres = "memo_parametres";

	public static final String Designation = "designation";

	public static final String Tablename = "tablename";
}
