/*
 * Names the fields of a person record: phone, payer code, price list, contact and zone, plus
 * audit, signature and homonyme keys.
 */
package com.talvalix.erp.ffiles;

public class Findividu {

	public final static String Code = "code";

	public final static String Nom = "nom";

	public final static String Telephone = "telephone";

	public final static String Code_payeur = "code_payeur";

	/**
	 * The value has an underscore, unlike listeprix in Fexpedition, so the two keys are not
	 * interchangeable.
	 */
	public final static String Liste_prix = "liste_prix";

	public final static String Contact = "contact";

	public final static String Zone_geographique = "zone_geographique";

	public final static String Code_createur = "code_createur";

	public final static String Code_modificateur = "code_modificateur";

	public final static String Date_creation = "date_creation";

	public final static String Date_derniere_maj = "date_derniere_maj";
	
	public final static String Signature = "Signature";

	public final static String Homonyme = "homonyme";
}
