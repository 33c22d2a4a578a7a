/*
 * Holds the names used for Fcaisse as string constants, with no methods or state.
 */
package com.talvalix.erp.ffiles;

public class Fcaisse {
	//Les attributs

	public final static String Code="code";
	/**
	 * The value is "Numero" with a capital N, while the other classes here use lower-case
	 * "numero".
	 */
	public final static String Numero="Numero";
	public final static String Libelle="libelle";
	public final static String Heure_ouverture="heure_ouverture";
	public final static String Code_cite="code_cite";
}
