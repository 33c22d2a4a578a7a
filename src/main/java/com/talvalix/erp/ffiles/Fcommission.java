/*
 * Gathers the names used for Fcommission as string constants. Code is declared after the other
 * keys, but declaration order does not matter for static constants with literal values. Several
 * code names are joined words with no underscore.
 */
package com.talvalix.erp.ffiles;

public class Fcommission {
	//Les attributs

	public final static String Codelivreur="codelivreur";
	public final static String Codefacture="codefacture";
	public final static String Code_representant="code_representant";
	public final static String Codecommandeur="codecommandeur";
	public final static String Codeproduit="codeproduit";
	public final static String Commission="commission";
	/**
	 * Commission and Commission_disponible are two distinct strings.
	 */
	public final static String Commission_disponible="commission_disponible";
	public final static String Code="code";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
}
