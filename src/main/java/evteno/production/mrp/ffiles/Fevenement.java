/*
 * Column-name constants for a logged event: a key, the session, operation and record codes it
 * concerns, its date, a memo description and a signature.
 */
package evteno.production.mrp.ffiles;

public class Fevenement {
	// clé
	public static final String Code = "code";

	public static final String Code_session = "code_session";

	public static final String Code_operation = "code_operation";

	public static final String Code_tuple = "code_tuple";

	public static final String Date_evenement = "date_evenement";

	// memo
	public static final String Description = "memo_description";

	public static final String Signature = "signature";
}
