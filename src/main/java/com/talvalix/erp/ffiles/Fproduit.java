/*
 * Collects the string keys of a large set of fields as public static final constants so every
 * caller spells each key the same way. All are compile-time constants and are inlined into reading
 * classes, so those classes must be recompiled when a value is edited. Values follow several
 * spellings, lowercase with underscores, uppercase, and text with spaces, and each must be matched
 * character for character.
 */
package com.talvalix.erp.ffiles;

public class Fproduit {

    public final static String Code = "code";
    public final static String Libelle = "libelle";
    public final static String Libelle_production = "libelle_production";
    public final static String Description = "memo_description";
    public final static String Famille = "famille";
    /**
     * The value repeats code twice before libelle, as do Substitut, Emballagevente, Typeproduit
     * and Categorie.
     */
    public final static String Analytique = "code_code_libelle_analytique_analytique";
    public final static String Libelle_analytique = "libelle analytique";
    public final static String Prix_achat = "prix_achat";
    public final static String Prix_vente = "prix_vente";
    public final static String Prix_fourniture = "prix_fourniture";
    public final static String Prix_fourniture_pose = "prix_fourniture_pose";
    public final static String Formule_prix = "formule_prix";
    public final static String Formule_cout = "formule_cout";
    /**
     * The largeur, hauteur and surface coefficient keys differ only in their last word, so a typo
     * there silently selects another key.
     */
    public final static String Coefficient_prix_largeur = "coefficient_prix_largeur";
    public final static String Coefficient_prix_hauteur = "coefficient_prix_hauteur";
    public final static String Coefficient_prix_surface = "coefficient_prix_surface";
    public final static String Cout_accessoires = "cout_accessoires";
    public final static String Masse_volumique = "masse_volumique";
    public final static String Masse = "masse";
    public final static String Unite = "unite";
    public final static String Longueur_unite = "longueur_unite";
    public final static String Hauteur_unite = "hauteur_unite";
    public final static String Epaisseur_scie = "epaisseur_scie";
    public final static String Longueur_minimale_utilisable = "longueur_minimale_utilisable";
    public final static String Longueur_chute_negligeable = "longueur_chute_negligeable";
    /**
     * The value keeps a capital T in the middle, baseTauxcommission, so case-sensitive lookups
     * need that exact spelling.
     */
    public final static String Basetauxcommission = "baseTauxcommission";
    public final static String Compte_achat = "compte_achat";
    public final static String Compte_vente = "compte_vente";
    public final static String Substitut = "code_code_libelle_produit_substitut";
    public final static String Libelle_substitut = "libelle substitut";
    public final static String Emballagevente = "code_code_libelle_conditionnement_emballagevente";
    public final static String Libelle_emballagevente = "libelle emballagevente";
    public final static String Taux_tva = "taux_tva";
    public final static String Typeproduit = "code_code_libelle_typeproduit_typeproduit";
    public final static String Libelle_typeproduit = "libelle typeproduit";
    public final static String Stockable = "stockable";
    public final static String Perissable = "perissable";
    /**
     * Unlike the other code_code_libelle keys here, this value and Libelle_categorie are fully
     * uppercase.
     */
    public final static String Categorie = "CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE";
    public final static String Libelle_categorie = "LIBELLE CATEGORIE";
    /**
     * Lowercase homonyme, whereas Fpersonne.Homonyme holds a capitalized value.
     */
    public final static String Homonyme = "homonyme";
    /**
     * Compte_variation_stock and Compte_stock share the compte_ prefix with Compte_achat and
     * Compte_vente but have distinct values.
     */
    public final static String Compte_variation_stock = "compte_variation_stock";
    public final static String Compte_stock = "compte_stock";
    public final static String Couleur = "couleur";
    public final static String Reference_fournisseur = "reference_fournisseur";
    public final static String Delai_minimal_approvisionnement = "delai_minimal_approvisionnement";
    public final static String Date_creation = "date_creation";
    public final static String Date_derniere_maj = "date_derniere_maj";
    public final static String Code_createur = "code_createur";
    public final static String Code_modificateur = "code_modificateur";
    public final static String Valeur_accessoires = "valeur_accessoires";
    public final static String Cout_largeur = "cout_largeur";
    public final static String Cout_hauteur = "cout_hauteur";
    public final static String Formule_cout_stockage = "formule_cout_stockage";
    /**
     * The trailing underscore is part of the value.
     */
    public final static String Memo_formules_prix_taxes = "memo_formules_prix_taxes_";
    public final static String Chemin_image_fabrication = "chemin_image_fabrication";
    /**
     * Holds code only once before libelle, unlike Analytique and the other code_code keys above.
     */
    public final static String Typetarif = "code_libelle_typetarif_typetarif";
    public final static String Libelle_typetarif = "libelle typetarif";

}
