/*
 * Names the fields of a cut-shape record (a code, a label and an image path, plus creation and
 * update audit keys) as public final String constants.
 */
package com.talvalix.erp.ffiles;

public class Fformecoupe {

	public final static String Code = "code";
	public final static String Libelle = "libelle";
	public final static String Chemin_image_forme = "chemin_image_forme";

	public final static String Date_creation = "date_creation";
	public final static String Date_derniere_maj = "date_derniere_maj";
	public final static String Code_createur = "code_createur";
	public final static String Code_modificateur = "code_modificateur";
}
