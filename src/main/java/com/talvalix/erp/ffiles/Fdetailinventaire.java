/*
 * Holds string keys, as public static fields, for a detail record of an inventaire. Unlike the
 * sibling key classes, these fields are not final, so they are not constant expressions. They
 * cannot serve as switch case labels, and an assignment anywhere changes the value every later
 * reader sees.
 */
package com.talvalix.erp.ffiles;

public class Fdetailinventaire
{
    public static String Code = "code";
    public static String Code_inventaire = "code_inventaire";
    public static String Produit = "code_produit";
    /**
     * Libelle_produit and Libelle_statutvie hold labels with a space, the first upper-case and the
     * second lower-case, unlike the snake_case keys around them.
     */
    public static String Libelle_produit = "LIBELLE PRODUIT";
    public static String Code_lot = "code_lot";
    public static String Date_peremption = "date_peremption";
    public static String Stock_reel = "stock_reel";
    public static String Stock_theorique_inventaire = "stock_theorique_inventaire";
    public static String Stock_theorique_ajuste = "stock_theorique_ajuste";
    public static String Prix_revient_theorique = "prix_revient_theorique";
    public static String Prix_revient_inventaire = "prix_revient_inventaire";
    public static String Prix_revient_ajuste = "prix_revient_ajuste";
    public static String Valide = "valide";
    public static String Code_createur = "code_createur";
    public static String Code_modificateur = "code_modificateur";
    public static String Date_creation = "date_creation";
    public static String Date_derniere_maj = "date_derniere_maj";
    /**
     * Signature holds lower-case signature here, while Fdemande and Fdetailbordereauexpedition use
     * Signature with a capital S.
     */
    public static String Signature = "signature";
    public static String Codeobjet = "codeobjet";
    public static String Statutvie = "code_statut_vie";
    public static String Libelle_statutvie = "libelle statutvie";
    public static String Motif_statut_vie = "motif_statut_vie";
    public static String Date_statut_vie = "date_statut_vie";
    public static String Heure_statut_vie = "heure_statut_vie";
    public static String Code_centre_gestion = "code_centre_gestion";
    public static String Temps_derniere_maj = "temps_derniere_maj";
    public static String Ecart = "ecart";
}
