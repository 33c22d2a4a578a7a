/*
 * Holds the names used for Fcite as string constants; Code and Code_site are separate values.
 */
package com.talvalix.erp.ffiles;

public class Fcite {
	//Les attributs

	public final static String Code="code";
	public final static String Code_site="code_site";
	public final static String Libelle="libelle";
	public final static String Abreviation="abreviation";
	public final static String Code_delegation="code_delegation";
}
