/*
 * Names the fields of an interest record. They cover principal, rate and interest amount;
 * generation, due, value and recapitalisation dates; validation and accounting flags; and links to
 * an invoice, product and account, plus code_parent, maxchild, level and path keys.
 */
package com.talvalix.erp.ffiles;

public class Finteret {
	public final static String Code = "code";
	public final static String Code_echeance = "code_echeance";
	public final static String Code_personne = "code_personne";
	public final static String Montant_principal = "montant_principal";
	public final static String Taux = "taux";
	public final static String Montant_interet = "montant_interet";
	public final static String Date_generation = "date_generation";
	public final static String Date_echeance = "date_echeance";
	public final static String Valide = "valide";
	public final static String code_modele_echeancier = "code_modele_echeancier";
	public final static String Date_recapitalisation = "date_recapitalisation";
	public final static String Date_valeur = "date_valeur";
	public final static String Comptabilise = "comptabilise";
	public final static String Ventile = "ventile";
	public final static String Code_facture = "code_facture";
	public static final String Code_parent = "code_parent";
	public static final String Maxchild = "maxchild";
	public static final String Level = "level";
	public static final String Path = "path";

	public final static String Code_produit = "code_produit";
	public final static String Compte = "code_compte";
	/**
	 * Unlike every other member, this field is not final, so any code may reassign it and all
	 * later readers see the new value. It is also not a compile-time constant, so it cannot serve
	 * as a switch case label.
	 */
	public static String Libelle_compte = "LIBELLE COMPTE";


}
