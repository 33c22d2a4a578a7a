/*
 * Holds the names used for Fcontact as string constants, with no methods or state.
 */
package com.talvalix.erp.ffiles;

public class Fcontact {
	//Les attributs

	public final static String Code="code";
	public final static String Code_client="code_client";
	/**
	 * The long value embeds the camel-case "nomEtPrenomouRS" used in Fclient and must be copied
	 * exactly.
	 */
	public final static String Intervenant="code_code_nomEtPrenomouRS_intervenant_intervenant";
	public final static String Nometprenomours_intervenant="nomEtPrenomouRS intervenant";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
}
