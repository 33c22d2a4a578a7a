/*
 * Gives fixed names to the fields of an event record, so callers share one spelling of each key
 * instead of repeating string literals.
 */
package com.talvalix.erp.ffiles;

public class Fevenement {

	public final static String Code = "code";
	public final static String Code_session = "code_session";
	public final static String Code_operation = "code_operation";
	public final static String Code_tuple = "code_tuple";
	public final static String Date_evenement = "date_evenement";
	/**
	 * The value carries a memo_ prefix that the constant name lacks, so keys must come from this
	 * constant, not be rebuilt from its name.
	 */
	public final static String Description = "memo_description";
	public final static String Signature = "signature";
	public final static String Date_creation = "date_creation";
	public final static String Date_derniere_maj = "date_derniere_maj";
	public final static String Code_createur = "code_createur";
	public final static String Code_modificateur = "code_modificateur";


}
