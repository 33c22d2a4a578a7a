/*
 * Column-name constants tying a group code to an operation and a category, plus parameters; no key
 * column is marked.
 */
package evteno.production.mrp.ffiles;

public class Fdroit {
	public static final String Code_groupe = "code_groupe";

	// externe
	public static final String Operation = "code_code_libelle_operation_operation";

	public static final String Code_categorie = "code_categorie";

	public static final String Parametres = "parametres";
}
