/*
 * Gathers the names used for Fcontractinvoicegenerator as string constants, with no methods or
 * state. Three of its values carry a "memo_" prefix that their field names do not show.
 */
package com.talvalix.erp.ffiles;

public class Fcontractinvoicegenerator {
	//Les attributs

	public final static String Code="code";
	public final static String Code_contrat="code_contrat";
	public final static String Nom_generateur="nom_generateur";
	/**
	 * "memo_classe_generateur", "memo_filtres" and "memo_parametres" all carry the prefix; the
	 * last equals the Parametres value in Fcompte.
	 */
	public final static String Classe_generateur="memo_classe_generateur";
	public final static String Code_produit="code_produit";
	public final static String Formule_prix="formule_prix";
	public final static String Formule_qte="formule_qte";
	public final static String Ligne="ligne";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	/**
	 * Lower-case "signature", not equal to the capitalised "Signature" used in Fagence.
	 */
	public final static String Signature="signature";
	public final static String Filtres="memo_filtres";
	public final static String Parametres="memo_parametres";
}
