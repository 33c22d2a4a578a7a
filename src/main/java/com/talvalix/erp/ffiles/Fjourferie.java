/*
 * Names the code, date, feast and weekday fields of a public holiday record.
 */
package com.talvalix.erp.ffiles;

public class Fjourferie {

	public final static String Code = "code";
	public final static String Date_jour = "date_jour";
	public final static String Fete = "fete";
	public final static String Jour_semaine = "jour_semaine";

}
