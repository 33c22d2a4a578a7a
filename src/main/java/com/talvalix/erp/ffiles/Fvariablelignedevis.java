/*
 * String keys for variable records attached by codeligne, without the Statique pair that the
 * contract, gamme and product classes carry.
 */
package com.talvalix.erp.ffiles;

public class Fvariablelignedevis {

    public static final String Code = "code";
    public static final String Variable = "zoom_code_49_variable";
    public static final String Libelle_variable = "LIBELLE VARIABLE";
    public static final String Codeligne = "codeligne";
    public static final String Formule_valeur = "formule_valeur";
}
