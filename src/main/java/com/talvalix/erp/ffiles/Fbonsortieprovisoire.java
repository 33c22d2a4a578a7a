/*
 * Gathers the names used for Fbonsortieprovisoire as compile-time string constants, with no
 * methods or state. Values are used exactly as written, and their case varies from one name to the
 * next, so callers should go through these fields rather than retype the strings.
 */
package com.talvalix.erp.ffiles;

public class Fbonsortieprovisoire {
	//Les attributs

	public final static String Code="code";
	public final static String Numero="numero";
	/**
	 * The value has a capital S inside it, "date_bonSortie", which a case-sensitive comparison
	 * must keep.
	 */
	public final static String Date_bonsortie="date_bonSortie";
	public final static String Exercice="exercice";
	/**
	 * The value "zoom_code_33_demandeur" differs from the field name, so search by the value when
	 * tracing its use.
	 */
	public final static String Demandeur="zoom_code_33_demandeur";
	public final static String Nometprenomours_demandeur="NOMETPRENOMOURS DEMANDEUR";
	public final static String Date_visa_ordonnateur="date_visa_ordonnateur";
	public final static String Date_visa_comptable="date_visa_comptable";
	public final static String Date_signature_gerant="date_signature_gerant";
	/**
	 * Starts with a capital R, unlike most values in this class.
	 */
	public final static String Recu_conforme="Recu_conforme";
	public final static String Annee="annee";
	public final static String Mois="mois";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	/**
	 * Lower-case "signature" here, while Fagence and Fagent hold "Signature"; the two strings are
	 * not equal under String.equals.
	 */
	public final static String Signature="signature";
}
