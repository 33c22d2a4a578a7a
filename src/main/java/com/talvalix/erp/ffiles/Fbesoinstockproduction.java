/*
 * Gathers the names used for Fbesoinstockproduction as string constants. Most of its names and
 * values match those in Fbesoinstock. Codeordreproduction is the one name found here and not
 * there.
 */
package com.talvalix.erp.ffiles;

public class Fbesoinstockproduction {
	//Les attributs

	public final static String Code="code";
	public final static String Codedevis="codedevis";
	public final static String Produit="zoom_code_14_produit";
	public final static String Libelle_produit="LIBELLE PRODUIT";
	public final static String Quantite="quantite";
	public final static String Dimensions="dimensions";
	/**
	 * Found here and not in Fbesoinstock; the other names in this class also appear there with
	 * equal values.
	 */
	public final static String Codeordreproduction="codeordreproduction";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_besoin="date_besoin";
	public final static String Periode="periode";
}
