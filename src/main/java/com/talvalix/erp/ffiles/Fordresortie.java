/*
 * Groups the string keys for one set of fields as public static final constants; each is inlined
 * into the classes that read it, so they must be recompiled after a value changes.
 */
package com.talvalix.erp.ffiles;

public class Fordresortie {

    public final static String Code = "code";
    public final static String Code_ordre_production = "code_ordre_production";
    public final static String Devis = "zoom_code_10_devis";
    public final static String Objet_devis = "MEMO_OBJET DEVIS";
    public final static String Produit = "zoom_code_14_produit";
    public final static String Libelle_produit = "LIBELLE PRODUIT";
    public final static String Quantite = "quantite";
    /**
     * L, H and S are single-letter keys whose values equal their names; the same three appear in
     * Fproductiondevis.
     */
    public final static String L = "L";
    public final static String H = "H";
    public final static String S = "S";
    public final static String Dimensions = "dimensions";
    public final static String Date_ordre = "date_ordre";
    public final static String Plan_coupe = "memo_plan_coupe";
    public final static String Statut = "code_libelle_statutordresortie_statut";
    public final static String Libelle_statut = "libelle statut";
    public final static String Valide = "valide";
    public final static String Code_createur = "code_createur";
    public final static String Code_modificateur = "code_modificateur";
    public final static String Date_creation = "date_creation";
    public final static String Date_derniere_maj = "date_derniere_maj";
    /**
     * Uppercase value, the same as Fproductiondevis.Marque.
     */
    public final static String Marque = "MARQUE";
    
}
