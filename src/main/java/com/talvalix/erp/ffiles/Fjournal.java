/*
 * Names the fields of a journal entry: account with its label, date, sender and recipient,
 * numbers, nature, debit, credit, balance, agency and validation flag. The class only names these
 * keys and does not compute the balance from debit and credit.
 */
package com.talvalix.erp.ffiles;

public class Fjournal {
	
	public final static String Code = "code";
	public final static String Compte = "code_code_libelle_compte_compte";
	public final static String Libelle_compte = "libelle compte";
	public final static String Date_operation = "date_operation";
	public final static String Expediteur = "expediteur";
	public final static String Destinataire = "destinataire";
	public final static String Numero = "numero";
	public final static String Num_piece = "num_piece";
	public final static String Natureoperation = "natureoperation";
	public final static String Debit = "debit";
	public final static String Credit = "credit";
	public final static String Solde = "solde";
	public final static String Agence = "agence";
	public final static String Valide = "valide";
}
