/*
 * String keys for virement credit records: a Ligne key with its label, Entree and Sortie,
 * reference, date_signature, valide and MONTANT_LETTRE.
 */
package com.talvalix.erp.ffiles;

public class Fvirementcredit {

    public static final String Code = "code";
    /**
     * Values mix case, as in Entree and MONTANT_LETTRE, so lookups should use the constant instead
     * of retyping.
     */
    public static final String Ligne = "zoom_code_1010102_Ligne";
    public static final String Libelle_francais_ligne = "LIBELLE_FRANCAIS LIGNE";
    public static final String Entree = "Entree";
    public static final String Sortie = "Sortie";
    public static final String Reference = "reference";
    public static final String Date_signature = "date_signature";
    public static final String Valide = "valide";
    public static final String Montant_lettre = "MONTANT_LETTRE";
}
