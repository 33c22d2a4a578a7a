/*
 * Gathers the names used for Fagence as public static final String constants, so other classes
 * share one spelling instead of repeating literals. Because each value is a literal, Java compiles
 * it into every class that reads it, so changing a value means recompiling those readers.
 */
package com.talvalix.erp.ffiles;

public class Fagence {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	public final static String Adresse="adresse";
	public final static String Telephone="telephone";
	public final static String Telephone_mobile="telephone_mobile";
	/**
	 * The value keeps its capital E, and Java string equality is case-sensitive, so a lookup must
	 * match "Email_agence" exactly.
	 */
	public final static String Email_agence="Email_agence";
	public final static String Responsable="responsable";
	public final static String Telephone_responsable="telephone_responsable";
	public final static String Zone="code_zone";
	/**
	 * The value holds upper case and a space, unlike the underscore names around it, and differs
	 * from Zone's value "code_zone".
	 */
	public final static String Libelle_zone="LIBELLE ZONE";
	public final static String Compte_expedition_argent="compte_expedition_argent";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Signature="Signature";
}
