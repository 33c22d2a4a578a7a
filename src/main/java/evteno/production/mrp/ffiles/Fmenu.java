/*
 * Column-name constants for a menu entry: a key, a label, a memo description, parent and operation
 * links, parameters and a shortcut key.
 */
package evteno.production.mrp.ffiles;

public class Fmenu {
	// clé
	public static final String Code = "code";

	public static final String Libelle = "libelle";

	// memo
	public static final String Description = "memo_description";

	// externe
	public static final String Pere = "code_code_libelle_menu_pere";

	// externe
	public static final String Operation = "code_code_libelle_operation_operation";

	/**
	 * This is plain parametres here, while Fmodele and Fmdalforms use memo_parametres.
	 */
	public static final String Parametres = "parametres";

	public static final String Shortcut_key = "shortcut_key";
}
