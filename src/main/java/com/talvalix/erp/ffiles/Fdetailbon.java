/*
 * Holds string key constants for a detail line of a bon record. There are no methods, so all use
 * is by reading the constants.
 */
package com.talvalix.erp.ffiles;

public class Fdetailbon
{
    public final static String Code = "code";

    public final static String Codebon = "codebon";

    /**
     * Produit holds a zoom_code_ key, while Libelle_produit holds an upper-case value with a
     * space. Exact string matches must keep that spelling.
     */
    public final static String Produit = "zoom_code_14_produit";

    public final static String Libelle_produit = "LIBELLE PRODUIT";

    public final static String Quantites_demandees = "quantites_demandees";

    public final static String Quantites_autorisees = "quantites_autorisees";

    public final static String Quantites_servies = "quantites_servies";

    public final static String Observations = "memo_observations";

    public final static String Code_modificateur = "code_modificateur";

    public final static String Date_derniere_maj = "date_derniere_maj";

    public final static String Date_creation = "date_creation";

    public final static String Code_createur = "code_createur";
}
