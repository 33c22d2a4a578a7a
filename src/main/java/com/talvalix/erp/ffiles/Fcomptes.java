/*
 * Holds the names used for Fcomptes as string constants. Its names and values overlap with Fcompte
 * but are declared separately.
 */
package com.talvalix.erp.ffiles;

public class Fcomptes {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	public final static String Credit="credit";
	public final static String Debit="debit";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
}
