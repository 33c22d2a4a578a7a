/*
 * String keys for variable records attached by codeposte; besides the variable keys it has its own
 * libelle key.
 */
package com.talvalix.erp.ffiles;

public class Fvariablepostedevis {

    public static final String Code = "code";
    public static final String Codeposte = "codeposte";
    public static final String Variable = "zoom_code_49_variable";
    public static final String Libelle_variable = "LIBELLE VARIABLE";
    public static final String Libelle = "libelle";
    public static final String Formule_valeur = "formule_valeur";
}
