/*
 * Gathers the names used for Fcategorieintervenant as string constants. Its four account names
 * reappear in Fclient with the same values.
 */
package com.talvalix.erp.ffiles;

public class Fcategorieintervenant {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	/**
	 * Same value as Fclient.Compte_client; Fclient also repeats the three account names that
	 * follow.
	 */
	public final static String Compte_client="compte_client";
	public final static String Compte_avance_client="compte_avance_client";
	public final static String Compte_fournisseur="compte_fournisseur";
	public final static String Compte_avance_fournisseur="compte_avance_fournisseur";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
}
