/*
 * Holds the names used for Fcompteur as string constants. It has no Code name, unlike the other
 * classes in this package.
 */
package com.talvalix.erp.ffiles;

public class Fcompteur {
	//Les attributs

	public final static String Agence_depart="agence_depart";
	/**
	 * Same value as Fbordereauexpedition.Destination, "agence_arrivee".
	 */
	public final static String Agence_arrivee="agence_arrivee";
	public final static String Nomtable="nomtable";
	public final static String Valeur="valeur";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Signature="Signature";
}
