/*
 * Names the code, label and memo_description fields of a group record.
 */
package com.talvalix.erp.ffiles;

public class Fgroupe {

	public final static String Code = "code";
	public final static String Libelle = "libelle";

	public final static String Description = "memo_description";

}
