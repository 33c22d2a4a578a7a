/*
 * String keys for zone records: code, libelle and the purchase and sale account columns.
 */
package com.talvalix.erp.ffiles;

public class Fzone {

    public static final String Code = "code";
    public static final String Libelle = "libelle";
    public static final String Compte_achat = "compte_achat";
    public static final String Compte_vente = "compte_vente";
}
