/*
 * Declares the string keys of one set of fields as compile-time constants, inlined into the
 * classes that read them. Several values repeat those of Fordresortie exactly, among them Devis,
 * Objet_devis, Produit, Libelle_produit, L, H, S and Marque.
 */
package com.talvalix.erp.ffiles;

public class Fproductiondevis {

    public final static String Code = "code";
    public final static String Devis = "zoom_code_10_devis";
    public final static String Objet_devis = "MEMO_OBJET DEVIS";
    public final static String Code_ordre = "code_ordre";
    public final static String Date_ordre = "date_ordre";
    public final static String Produit = "zoom_code_14_produit";
    public final static String Libelle_produit = "LIBELLE PRODUIT";
    /**
     * Shares its prefix with Produit and differs only in the final word; Libelle_verre below
     * follows the same uppercase pattern as Libelle_produit.
     */
    public final static String Verre = "zoom_code_14_verre";
    public final static String Libelle_verre = "LIBELLE VERRE";
    public final static String Quantite = "quantite";
    public final static String Service = "code_libelle_service_service";
    public final static String Libelle_service = "libelle service";
    public final static String Date_echeance = "date_echeance";
    /**
     * Its value differs from Fordresortie.Statut, but Libelle_statut holds the same text as there.
     */
    public final static String Statut = "code_libelle_statutproductiondevis_statut";
    public final static String Libelle_statut = "libelle statut";
    public final static String L = "L";
    public final static String H = "H";
    public final static String S = "S";
    /**
     * H1 and H2 hold their own names as values, while Ep and Lp hold the uppercase EP and LP.
     */
    public final static String H1 = "H1";
    public final static String H2 = "H2";
    public final static String Ep = "EP";
    public final static String Lp = "LP";
    public final static String Montant = "montant";
    public final static String Repere = "repere";
    public final static String Date_debut_realisation = "date_debut_realisation";
    public final static String Date_fin_realisation = "date_fin_realisation";
    public final static String Commentaires = "memo_commentaires";
    public final static String Valide = "valide";
    public final static String Date_creation = "date_creation";
    public final static String Date_derniere_maj = "date_derniere_maj";
    public final static String Code_createur = "code_createur";
    public final static String Code_modificateur = "code_modificateur";
    public final static String Marque = "MARQUE";
    
}
