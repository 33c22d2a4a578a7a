/*
 * String keys for variable records owned by code_contrat, matching Fvariablegamme and
 * Fvariableproduit in every key but that owner column.
 */
package com.talvalix.erp.ffiles;

public class Fvariablecontrat {

    public static final String Code = "code";
    /**
     * Libelle_variable and Libelle_statique contain spaces and must be used exactly as written.
     */
    public static final String Variable = "zoom_code_49_variable";
    public static final String Libelle_variable = "LIBELLE VARIABLE";
    public static final String Code_contrat = "code_contrat";
    public static final String Formule_valeur = "formule_valeur";
    public static final String Statique = "code_libelle_yesno_statique";
    public static final String Libelle_statique = "libelle statique";
}
