/*
 * Gathers the names used for Fbordereauexpedition as string constants. Several field names differ
 * from their values: Provenance and Destination hold "agence_de_depart" and "agence_arrivee".
 * Names holding spaces, such as "libelle provenance", sit next to the underscore forms. Since the
 * constants are inlined at compile time, readers keep the old value until they are recompiled.
 */
package com.talvalix.erp.ffiles;

public class Fbordereauexpedition {
	//Les attributs

	public final static String Code="code";
	public final static String Date_expedition="date_expedition";
	/**
	 * Value "agence_de_depart" does not follow the field name; Fcompteur.Agence_depart holds the
	 * different string "agence_depart".
	 */
	public final static String Provenance="agence_de_depart";
	public final static String Libelle_provenance="libelle provenance";
	public final static String Heure_depart="heure_depart";
	/**
	 * Value "agence_arrivee" is the same string as Fcompteur.Agence_arrivee.
	 */
	public final static String Destination="agence_arrivee";
	public final static String Libelle_destination="libelle destination";
	public final static String Heure_arrivee="heure_arrivee";
	public final static String Observations="memo_observations";
	public final static String Expediteur="code_expediteur";
	public final static String Nom_expediteur="nom expediteur";
	public final static String Destinataire="code_destinataire";
	public final static String Nom_destinataire="nom destinataire";
	public final static String Transport="transport";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Signature="Signature";
	public final static String Statut="statut";
	public final static String Date_arrivee="date_arrivee";
	/**
	 * Keeps the capital N in "Numero_vehicule", unlike the lower-case names before it.
	 */
	public final static String Numero_vehicule="Numero_vehicule";
}
