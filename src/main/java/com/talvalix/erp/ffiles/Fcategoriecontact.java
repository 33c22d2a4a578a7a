/*
 * Holds six string constants for Fcategoriecontact; Fcategoriefacture declares the same six names
 * with identical values.
 */
package com.talvalix.erp.ffiles;

public class Fcategoriecontact {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
}
