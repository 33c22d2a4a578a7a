/*
 * Gathers the names used for Fcommissionrepresentant as string constants, with no methods or
 * state.
 */
package com.talvalix.erp.ffiles;

public class Fcommissionrepresentant {
	//Les attributs

	public final static String Codecommercial="codeCommercial";
	/**
	 * Same strings as Fbesoinstock.Produit and Libelle_produit; the classes do not share the
	 * field, only the value.
	 */
	public final static String Produit="zoom_code_14_produit";
	public final static String Libelle_produit="LIBELLE PRODUIT";
	public final static String Tauxcommission="tauxCommission";
	public final static String Code="code";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
}
