/*
 * Column-name constants linking a group code to a user code with a sign-up date.
 */
package evteno.production.mrp.ffiles;

public class Fusergroup {
	public static final String Code_groupe = "code_groupe";

	public static final String Code_utilisateur = "code_utilisateur";

	public static final String Date_inscription = "date_inscription";
}
