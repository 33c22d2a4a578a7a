/*
 * Gathers the names used for Fblocfacture as string constants with no methods or state.
 */
package com.talvalix.erp.ffiles;

public class Fblocfacture {
	//Les attributs

	public final static String Code="code";
	/**
	 * The value is camel case, "codeCommercial", and Fcommissionrepresentant.Codecommercial holds
	 * the same string.
	 */
	public final static String Codecommercial="codeCommercial";
	public final static String Numerodebut="numerodebut";
	public final static String Numerofin="numerofin";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	/**
	 * Written in upper case with an underscore, unlike the lower-case names around it.
	 */
	public final static String Nom_commercial="NOM_COMMERCIAL";
}
