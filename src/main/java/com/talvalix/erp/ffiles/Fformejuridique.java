/*
 * Names the fields of a legal-form record (a code and a label, plus the creation and update audit
 * keys) as public final String constants.
 */
package com.talvalix.erp.ffiles;

public class Fformejuridique {

	public final static String Code = "code";
	public final static String Libelle = "libelle";

	public final static String Date_creation = "date_creation";
	public final static String Date_derniere_maj = "date_derniere_maj";
	public final static String Code_createur = "code_createur";
	public final static String Code_modificateur = "code_modificateur";
}
