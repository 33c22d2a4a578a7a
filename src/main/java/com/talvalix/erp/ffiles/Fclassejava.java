/*
 * Holds the names used for Fclassejava as string constants, with no methods or state.
 */
package com.talvalix.erp.ffiles;

public class Fclassejava {
	//Les attributs

	public final static String Code="code";
	public final static String Libelle="libelle";
	public final static String Nom_complet_classe="nom_complet_classe";
	public final static String Code_type_classe="code_type_classe";
	/**
	 * The value carries a "memo_" prefix that the field name does not show.
	 */
	public final static String Parametres="memo_parametres";
}
