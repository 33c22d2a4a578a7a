/*
 * String keys for variable records owned by codeproduit, sharing the variable, formula and
 * Statique keys of Fvariablecontrat and Fvariablegamme.
 */
package com.talvalix.erp.ffiles;

public class Fvariableproduit {

    public static final String Code = "code";
    public static final String Variable = "zoom_code_49_variable";
    public static final String Libelle_variable = "LIBELLE VARIABLE";
    public static final String Codeproduit = "codeproduit";
    public static final String Formule_valeur = "formule_valeur";
    public static final String Statique = "code_libelle_yesno_statique";
    public static final String Libelle_statique = "libelle statique";
}
