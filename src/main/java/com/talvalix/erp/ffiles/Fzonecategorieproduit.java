/*
 * String keys linking a product category to zones with purchase and sale accounts; Fzoneproduit
 * uses the same zone and account keys.
 */
package com.talvalix.erp.ffiles;

public class Fzonecategorieproduit {

    public static final String Codecategorieproduit = "codecategorieproduit";
    public static final String Zone = "code_code_libelle_zone_zone";
    public static final String Libelle_zone = "libelle zone";
    public static final String Compte_achat = "compte_achat";
    public static final String Compte_vente = "compte_vente";
}
