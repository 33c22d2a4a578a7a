/*
 * String key constants for variable records: code, libelle and formule_valeur.
 */
package com.talvalix.erp.ffiles;

public class Fvariable {

    public static final String Code = "code";
    public static final String Libelle = "libelle";
    public static final String Formule_valeur = "formule_valeur";
}
