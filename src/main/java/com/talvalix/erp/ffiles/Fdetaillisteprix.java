/*
 * Holds string key constants for a price-list detail record, covering product, price, formula,
 * coefficient and cost keys; there are no methods.
 */
package com.talvalix.erp.ffiles;

public class Fdetaillisteprix
{
    public final static String Code = "code";
    /**
     * Liste holds a long prefixed key and Libelle_liste a lower-case label with a space. Both
     * values must be kept exactly as written for equals to match.
     */
    public final static String Liste = "code_code_libelle_listeprix_liste";
    public final static String Libelle_liste = "libelle liste";

    public final static String Produit = "zoom_code_14_produit";

    public final static String Libelle_produit = "LIBELLE PRODUIT";

    public final static String Prix_achat = "prix_achat";

    public final static String Prix_vente = "prix_vente";

    public final static String Prix_fourniture = "prix_fourniture";
    public final static String Prix_fourniture_pose = "prix_fourniture_pose";

    public final static String Formule_prix = "formule_prix";

    public final static String Formule_cout = "formule_cout";

    public final static String Coefficient_prix_largeur = "coefficient_prix_largeur";
    public final static String Coefficient_prix_hauteur = "coefficient_prix_hauteur";
    public final static String Coefficient_prix_surface = "coefficient_prix_surface";
    public final static String Cout_accessoires = "cout_accessoires";
    public final static String Formule_cout_stockage = "formule_cout_stockage";
    /**
     * The trailing underscore belongs to the key, which matches
     * Fdetailfacture.Memo_formules_prix_taxes.
     */
    public final static String Memo_formules_prix_taxes = "memo_formules_prix_taxes_";
}
