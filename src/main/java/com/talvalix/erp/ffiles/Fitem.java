/*
 * Names the fields of an item record as public static final String constants. Codebase maps to the
 * camel-case value codeBase, which must be matched with its capital B.
 */
package com.talvalix.erp.ffiles;

public class Fitem {

	public static final String Code = "code";

	public static final String Codebase = "codeBase";

	public static final String Codecategorie = "codecategorie";

	public static final String Libelle = "libelle";

	public static final String Description = "description";

	public final static String Date_creation = "date_creation";

	public final static String Date_derniere_maj = "date_derniere_maj";

	public static final String Code_createur = "code_createur";

	public static final String Code_modificateur = "code_modificateur";

}
