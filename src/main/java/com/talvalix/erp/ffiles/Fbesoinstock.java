/*
 * Gathers the names used for Fbesoinstock as compile-time string constants with no methods or
 * state. Several names repeat in other classes of this package with equal values, such as Produit,
 * Code_createur and the date names. Because each value is inlined where it is read, renaming a
 * value only reaches classes that are recompiled.
 */
package com.talvalix.erp.ffiles;

public class Fbesoinstock {
	//Les attributs

	public final static String Code="code";
	public final static String Codedevis="codedevis";
	/**
	 * Same value as Fbesoinstockproduction.Produit and Fcommissionrepresentant.Produit, so
	 * changing it here alone leaves those classes on the old string.
	 */
	public final static String Produit="zoom_code_14_produit";
	public final static String Libelle_produit="LIBELLE PRODUIT";
	public final static String Quantite="quantite";
	public final static String L="L";
	public final static String H="H";
	public final static String S="S";
	/**
	 * Dimensions is a separate name from the single-letter constants just above it.
	 */
	public final static String Dimensions="dimensions";
	public final static String Prix_revient_unitaire="prix_revient_unitaire";
	public final static String Prix_revient="prix_revient";
	/**
	 * Coefficient_marge, Prix_vente and Marge are three separate names, and nothing in this class
	 * ties their values together.
	 */
	public final static String Coefficient_marge="coefficient_marge";
	public final static String Prix_vente="prix_vente";
	public final static String Marge="marge";
	public final static String Valide="valide";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_besoin="date_besoin";
	public final static String Periode="periode";
}
