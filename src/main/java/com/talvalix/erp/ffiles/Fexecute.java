/*
 * Gives fixed names to the fields of an execution record: a user, an operation and its date, plus
 * the usual creation and update audit keys. Every member is a public final String constant.
 */
package com.talvalix.erp.ffiles;

public class Fexecute {

	public final static String Code_utilisateur = "code_utilisateur";
	public final static String Code_operation = "code_operation";
	public final static String Date_operation = "date_operation";
	public final static String Code = "code";
	public final static String Code_tuple = "code_tuple";
	public final static String Date_creation = "date_creation";
	public final static String Date_derniere_maj = "date_derniere_maj";
	public final static String Code_createur = "code_createur";
	public final static String Code_modificateur = "code_modificateur";


}
