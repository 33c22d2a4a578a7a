/*
 * Same zone and account keys as Fzonecategorieproduit, but attached by codeproduit instead of
 * codecategorieproduit.
 */
package com.talvalix.erp.ffiles;

public class Fzoneproduit {

    public static final String Codeproduit = "codeproduit";
    public static final String Zone = "code_code_libelle_zone_zone";
    public static final String Libelle_zone = "libelle zone";
    public static final String Compte_achat = "compte_achat";
    public static final String Compte_vente = "compte_vente";
}
