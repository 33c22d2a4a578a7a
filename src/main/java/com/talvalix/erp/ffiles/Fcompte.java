/*
 * Holds the names used for Fcompte as string constants. Parametres holds "memo_parametres", the
 * same value as in Fclassejava.
 */
package com.talvalix.erp.ffiles;

public class Fcompte {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	public final static String Numero_compte="numero_compte";
	public final static String Nature_compte="nature_compte";
	public final static String Parametres="memo_parametres";
	public final static String Debit="debit";
	public final static String Credit="credit";
}
