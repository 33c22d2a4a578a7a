/*
 * Gathers the names used for Fcategorieproduit as string constants, with no methods or state.
 */
package com.talvalix.erp.ffiles;

public class Fcategorieproduit {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	public final static String Compte_achat="compte_achat";
	public final static String Compte_vente="compte_vente";
	public final static String Taux_tva="taux_tva";
	/**
	 * The value is all upper case, "STOCKABLE", unlike the lower-case names around it.
	 */
	public final static String Stockable="STOCKABLE";
	public final static String Compte_stock="compte_stock";
	/**
	 * Compte_stock and Compte_variation_stock are two distinct strings.
	 */
	public final static String Compte_variation_stock="compte_variation_stock";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Date_creation="date_creation";
	public final static String Code_createur="code_createur";
}
