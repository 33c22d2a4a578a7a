/*
 * Holds three string constants for Fbloc, with no methods or state.
 */
package com.talvalix.erp.ffiles;

public class Fbloc {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	public final static String Abreviation="abreviation";
}
