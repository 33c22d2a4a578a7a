/*
 * Holds string key constants for a code, a label and a linked personne code.
 */
package com.talvalix.erp.ffiles;

public class Fentrepot
{
    public final static String Code = "code";

    public final static String Libelle = "libelle";
    public final static String Code_personne = "code_personne";
}
