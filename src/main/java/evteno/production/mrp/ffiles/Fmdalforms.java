/*
 * Column-name constants for a form record: a key, an owner user, a linked category and its label,
 * memo description and parameters, and a creator code.
 */
package evteno.production.mrp.ffiles;

public class Fmdalforms {
	// clé
	public static final String Code = "code";

	public static final String Code_utilisateur = "code_utilisateur";

	// externe
	public static final String Categorie = "code_code_libelle_categorie_categorie";

	// external
	public static final String Libelle_categorie = "libelle categorie";

	// memo
	public static final String Description = "memo_description";

	// memo
	public static final String Parametres = "memo_parametres";

	public static final String Code_createur = "code_createur";
}
