/*
 * Gathers the names used for Fcategoriecolis as compile-time string constants, with no methods or
 * state.
 */
package com.talvalix.erp.ffiles;

public class Fcategoriecolis {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	/**
	 * The two formula names are separate strings; nothing in this class checks or evaluates what
	 * they name.
	 */
	public final static String Formule_frais_expedition="formule_frais_expedition";
	public final static String Formule_frais_livraison="formule_frais_livraison";
	public final static String Coefficient_relatif="coefficient_relatif";
	/**
	 * Compte_caisse is one of several account names in this package, each with its own value.
	 */
	public final static String Compte_caisse="compte_caisse";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	/**
	 * Lower-case "signature", which is not equal to the "Signature" used by Fagence.
	 */
	public final static String Signature="signature";
}
