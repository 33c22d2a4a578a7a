/*
 * Names the fields of a person list (label, e-mail, mobile phone and memo description), plus a
 * path key whose constant name is lower case.
 */
package com.talvalix.erp.ffiles;

public class Flistepersonne {

	public final static String Code = "code";

	public final static String Libelle = "libelle";

	public final static String E_mail = "e_mail";

	public final static String Telephone_mobile = "telephone_mobile";

	public final static String Description = "memo_description";
	public final static String path = "path";

}
