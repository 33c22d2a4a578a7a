/*
 * Gathers the names used for Fcomptepersonne as string constants. Several fields break the
 * capitalised naming used elsewhere. Two lower-case fields are aliases whose initialisers name
 * other constants here. Those initialisers are still constant expressions, so the aliases are
 * inlined like the rest.
 */
package com.talvalix.erp.ffiles;

public class Fcomptepersonne {
	//Les attributs

	public final static String Code = "code";
	/**
	 * The value keeps its capital C, "Compte_contrepartie", unlike most values here.
	 */
	public final static String Compte_contrepartie = "Compte_contrepartie";
	public final static String Code_personne = "code_personne";
	public final static String Code_type_operation = "code_type_operation";
	public final static String Libelle = "libelle";
	public final static String Numero_compte = "numero_compte";
	public final static String Parametres = "memo_parametres";
	public final static String Numero = "numero";
	public final static String Nature_compte = "nature_compte";
	public final static String Debit = "debit";
	public final static String Credit = "credit";
	/**
	 * solde, client_en_place and base_valide are lower-case field names, so a reference must use
	 * that exact case.
	 */
	public final static String solde = "solde";
	public final static String client_en_place = "client_en_place";
	public final static String base_valide = "base_valide";
	public final static String Gestionnaire = "centre_gestionnaire";
	public final static String Nom_prenoms_personne = "nom prenoms personne";
	public final static String Credit_Courant = "credit_courant";
	/**
	 * The value "Debit_courant" has a capital D, while Credit_Courant and Solde_Courant hold
	 * lower-case values.
	 */
	public final static String Debit_courant = "Debit_courant";
	public final static String Solde_Courant = "solde_courant";
	/**
	 * code equals Code ("code") and credit_courant equals Credit_Courant ("credit_courant"), so
	 * each pair always holds the same string.
	 */
	public final static String code = Code;
	public final static String credit_courant = Credit_Courant;
}
