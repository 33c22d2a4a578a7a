/*
 * String keys for rent invoice detail view rows: product, quantity and amounts, billed party,
 * period, contract, category, housing unit and its cite, client name and entry date.
 */
package com.talvalix.erp.ffiles;

public class Fvuedetailfactureloyer {

    public static final String Code = "code";
    public static final String Codeproduit = "codeproduit";
    public static final String Quantite = "quantite";
    public static final String Prix_revient = "prix_revient";
    public static final String Tva = "tva";
    public static final String Ttc = "ttc";
    public static final String Codecommandeur = "codecommandeur";
    public static final String Periode_facture = "periode_facture";
    public static final String Mois = "mois";
    public static final String Annee = "annee";
    public static final String Contrat = "contrat";
    public static final String Typefacture = "typefacture";
    /**
     * Categorie and Libelle_categorie pair a code key with a label key whose value has a space;
     * Typecontrat and Type follow the same pattern.
     */
    public static final String Categorie = "code_libelle_CategorieFacture_Categorie";
    public static final String Libelle_categorie = "libelle Categorie";
    public static final String Valide = "valide";
    public static final String Logement = "logement";
    public static final String Numero_de_porte = "numero_de_porte";
    public static final String Code_cite_logement = "code_cite_logement";
    public static final String Cite_logement = "cite_logement";
    public static final String Nom_client = "nom_client";
    public static final String Rubrique = "rubrique";
    /**
     * Constant names differ from their values here: Typecontrat is type_contrat and Type, below,
     * is type_loyer.
     */
    public static final String Typecontrat = "type_contrat";
    public static final String Libelle_typecontrat = "libelle typecontrat";
    public static final String Type = "type_loyer";
    public static final String Libelle_type = "libelle type";
    public static final String Date_entree = "date_entree";
}
