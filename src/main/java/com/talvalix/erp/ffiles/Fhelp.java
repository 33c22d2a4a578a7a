/*
 * Names the fields of a help entry: a code, a category, a tablename and column_name pair, the
 * memo_help text, and the creation and update audit keys.
 */
package com.talvalix.erp.ffiles;

public class Fhelp {

	public final static String Code = "code";
	public final static String Code_categorie = "code_categorie";
	public final static String Tablename = "tablename";
	public final static String Column_name = "column_name";
	public final static String Help = "memo_help";
	public final static String Date_creation = "date_creation";
	public final static String Date_derniere_maj = "date_derniere_maj";
	public final static String Code_createur = "code_createur";
	public final static String Code_modificateur = "code_modificateur";

}
