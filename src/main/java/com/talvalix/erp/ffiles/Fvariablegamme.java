/*
 * String keys for variable records owned by codegamme; the other keys, including those with
 * spaces, match Fvariablecontrat and Fvariableproduit verbatim.
 */
package com.talvalix.erp.ffiles;

public class Fvariablegamme {

    public static final String Code = "code";
    public static final String Variable = "zoom_code_49_variable";
    public static final String Libelle_variable = "LIBELLE VARIABLE";
    public static final String Codegamme = "codegamme";
    public static final String Formule_valeur = "formule_valeur";
    public static final String Statique = "code_libelle_yesno_statique";
    public static final String Libelle_statique = "libelle statique";
}
