/*
 * Holds string key constants for a droit record linking a group, an operation and a category.
 */
package com.talvalix.erp.ffiles;

public class Fdroit
{
    public final static String Code_groupe = "code_groupe";
    public final static String Operation = "operation";
    public final static String Libelle_operation = "libelle operation";
    public final static String Code_categorie = "code_categorie";
    public final static String Parametres = "parametres";

	public final static String Date_creation = "date_creation";
	public final static String Date_derniere_maj = "date_derniere_maj";
	public final static String Code_createur = "code_createur";
	public final static String Code_modificateur = "code_modificateur";

    public final static String Code = "code";
    /**
     * Poste_travail holds memo_poste_travail, while Parametres here holds plain parametres without
     * the memo_ prefix that other classes use.
     */
    public final static String Poste_travail = "memo_poste_travail";
}
