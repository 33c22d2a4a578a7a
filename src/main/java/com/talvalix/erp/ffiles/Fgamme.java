/*
 * Names the fields of a gamme record as public final String constants: its code, product code,
 * label, memo description, scrap rate, minimum quantity and two formula keys.
 */
package com.talvalix.erp.ffiles;

public class Fgamme {

	public final static String Code = "code";
	public final static String Codeproduit = "codeproduit";
	public final static String Libelle = "libelle";
	public final static String Description = "memo_description";
	public final static String Taux_rebut = "taux_rebut";
	public final static String Quantite_minimale = "quantite_minimale";
	public final static String Formule_duree = "formule_duree";
	public final static String Formule_cout = "formule_cout";

}
