/*
 * Holds string key constants for an etat contrat record with operation, precedent and audit keys.
 */
package com.talvalix.erp.ffiles;

public class Fetatcontrat
{
    public final static String Code = "code";
    public final static String Libelle = "libelle";
    public final static String Code_operation = "code_operation";
    /**
     * Code_precedent holds its own key beside Code and Code_operation; which record it refers to
     * is left to the code that reads the key.
     */
    public final static String Code_precedent = "code_precedent";

    public final static String Code_createur = "code_createur";

    public final static String Code_modificateur = "code_modificateur";
    public final static String Date_derniere_maj = "date_derniere_maj";
    public final static String Date_creation = "date_creation";
}
