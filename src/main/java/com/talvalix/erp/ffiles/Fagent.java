/*
 * Gathers the names used for Fagent as static string constants; the class has no methods, and
 * every member is static.
 */
package com.talvalix.erp.ffiles;

public class Fagent {
	//Les attributs

	public final static String Code="code";
	public final static String Nom="nom";
	public final static String Telephone="telephone";
	/**
	 * The constant name and its value differ: Agence holds "code_agence", so search by the value
	 * when tracing where it is used.
	 */
	public final static String Agence="code_agence";
	public final static String Code_libelle_agence="code libelle agence";
	public final static String Zone_geographique="zone_geographique";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Signature="Signature";
}
