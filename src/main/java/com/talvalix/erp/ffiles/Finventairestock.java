/*
 * Names the fields of a stock inventory record: date, time, reference, warehouse, auditor and
 * responsible person, validation, life-status fields and audit keys. Warehouse, auditor,
 * responsible and life status each pair a code key with a label key.
 */
package com.talvalix.erp.ffiles;

public class Finventairestock {

	/**
	 * None of the fields in this class are final, so any code can reassign them and every later
	 * reader sees the change. They are also not compile-time constants, so they cannot be used as
	 * switch case labels.
	 */
	public static String Code = "code";

	public static String Date_inventaire = "date_inventaire";
	public static String Heure_inventaire = "heure_inventaire";
	public static String Reference = "reference";
	public static String Entrepot = "code_entrepot";
	public static String Libelle_entrepot = "LIBELLE ENTREPOT";

	/**
	 * The value has two underscores between personne and auditeur, and Personne_responsable
	 * follows the same form.
	 */
	public static String Personne_auditeur = "personne__auditeur";
	public static String Auditeur = "NOM PRENOMS PERSONNE AUDITEUR";
	public static String Personne_responsable = "personne__responsable";
	public static String Responsable = "NOM PRENOMS PERSONNE RESPONSABLE";
	public static String Valide = "valide";

	public static String Code_createur = "code_createur";
	public static String Code_modificateur = "code_modificateur";
	public static String Date_creation = "date_creation";
	public static String Date_derniere_maj = "date_derniere_maj";
	public static String Signature = "signature";
	public static String Codeobjet = "codeobjet";
	public static String Statutvie = "code_statut_vie";
	public static String Libelle_statutvie = "libelle statutvie";
	public static String Motif_statut_vie = "motif_statut_vie";
	public static String Date_statut_vie = "date_statut_vie";
	public static String Heure_statut_vie = "heure_statut_vie";
	public static String Code_centre_gestion = "code_centre_gestion";
	public static String Temps_derniere_maj = "temps_derniere_maj";

}
