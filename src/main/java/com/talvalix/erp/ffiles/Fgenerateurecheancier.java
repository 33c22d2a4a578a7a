/*
 * Names the fields of a schedule-generator record. Modele_echeancier and Classe_java hold code
 * keys, and each is followed by an upper-case label key with a space, DESIGNATION MODELE and
 * LIBELLE CLASSE.
 */
package com.talvalix.erp.ffiles;

public class Fgenerateurecheancier {

	public static final String Code = "code";
	public static final String Designation = "designation";
	public static final String Modele_echeancier = "code_modele_echeancier";
	public static final String Designation_modele = "DESIGNATION MODELE";
	public static final String Params = "memo_params";
	public static final String Classe_java = "code_classe_java";
	public static final String Libelle_classe = "LIBELLE CLASSE";
}
