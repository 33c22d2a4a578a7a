/*
 * Column-name constants for a user group: a key, a label and a memo description.
 */
package evteno.production.mrp.ffiles;

public class Fgroupe {
	// clé
	public static final String Code = "code";

	public static final String Libelle = "libelle";

	// memo
	public static final String Description = "memo_description";
}
