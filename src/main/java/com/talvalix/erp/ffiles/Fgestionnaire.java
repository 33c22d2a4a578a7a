/*
 * Names the fields of a manager record as public final String constants. The Nom value keeps its
 * capital N, so it must be matched with that case.
 */
package com.talvalix.erp.ffiles;

public class Fgestionnaire {

	public final static String Code = "code";
	public final static String Nom = "Nom";

	public final static String Date_creation = "date_creation";
	public final static String Date_derniere_maj = "date_derniere_maj";
	public final static String Code_createur = "code_createur";
	public final static String Code_modificateur = "code_modificateur";
}
