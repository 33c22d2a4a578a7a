/*
 * Holds string key constants for a detail line that ties a reglement to a facture, an echeance and
 * a product, along with amount, status and audit keys. There are no methods.
 */
package com.talvalix.erp.ffiles;

public class Fdetailreglementfacture
{
    public final static String Code = "code";
    public final static String Codereglement = "codereglement";
    public final static String Codefacture = "codefacture";
    /**
     * Echeance and Code_echeance both hold code_echeance, just as Produit and Code_produit both
     * hold code_produit, so each pair names one key.
     */
    public final static String Echeance = "code_echeance";
    public final static String Code_echeance = "code_echeance";
    public final static String Date_reglement = "date_reglement";
    public final static String Date_facture = "date_facture";
    public final static String Produit = "code_produit";
    public final static String Code_produit = "code_produit";
    public final static String Libelle_produit = "LIBELLE PRODUIT";
    public final static String Numero_detail = "numero_detail";
    public final static String Annee = "annee";
    public final static String Mois = "mois";
    /**
     * Typeoperation holds an all-upper-case key and Type a mixed-case one ending in Type. Matching
     * is case-sensitive, so these values cannot be lower-cased.
     */
    public final static String Typeoperation = "CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION";
    public final static String Libelle_typeoperation = "LIBELLE TYPEOPERATION";
    public final static String Type = "code_libelle_typemvtstock_Type";
    public final static String Libelle_type = "libelle Type";
    public final static String Principal_regle = "principal_regle";
    public final static String Interet_regle = "interet_regle";
    public final static String Tva_reglee = "tva_reglee";
    public final static String Tva_deductible = "tva_deductible";
    public final static String Code_createur = "code_createur";
    public final static String Valide = "valide";
    public final static String Comptabilise = "comptabilise";
    public final static String Ventile = "ventile";
    public final static String Date_creation = "date_creation";
    public final static String Date_derniere_maj = "date_derniere_maj";
    public final static String Code_modificateur = "code_modificateur";
    /**
     * Regle_par_avoir is a key of its own, separate from Principal_regle and the other amount
     * keys.
     */
    public final static String Regle_par_avoir = "regle_par_avoir";
}
