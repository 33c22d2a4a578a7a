/*
 * Holds public static final string keys for a facture detail line and the amount labels listed
 * with it, with no methods or state. The values mix several styles: snake_case keys, camelCase
 * keys, and upper-case labels with spaces or underscores. Any code that matches keys with equals
 * should therefore use the constant rather than retype the text. Several constant names differ
 * from their values, and a few values are shared by two names.
 */
package com.talvalix.erp.ffiles;

public class Fdetailfacture
{
    /**
     * Date_facture holds date_Facture, with an upper-case F inside. It therefore differs from the
     * date_facture held by Fdetailreglementfacture.Date_facture.
     */
    public final static String Date_facture = "date_Facture";
    /**
     * CODE_CLIENT and CODE_FOURNISSEUR are upper-case names whose values are codeCommandeur and
     * codeLivreur; the names and values do not match word for word.
     */
    public final static String CODE_CLIENT = "codeCommandeur";
    public final static String CODE_FOURNISSEUR = "codeLivreur";
    public final static String Code_representant = "code_representant";
    public final static String Code_entrepot = "code_entrepot";
    public final static String Codefacture = "codeFacture";
    public final static String Typefacture = "typefacture";
    public final static String Valide = "valide";
    public final static String Codeproduit = "codeProduit";
    /**
     * Gamme, Verre and Service hold prefixed keys. Each is paired with a Libelle_ constant whose
     * value is a label containing a space: upper-case for gamme and verre, lower-case for service.
     */
    public final static String Gamme = "zoom_code_3217723_gamme";
    public final static String Libelle_gamme = "LIBELLE GAMME";
    public final static String Libelle = "LIBELLE";
    public final static String Quantite = "quantite";

    public final static String Verre = "zoom_code_14_verre";

    public final static String Libelle_verre = "LIBELLE VERRE";

    /**
     * L, H and S, and later H1 and H2, hold the same short text as their names.
     */
    public final static String L = "L";

    public final static String H = "H";

    public final static String S = "S";

    public final static String Service = "code_libelle_service_service";
    public final static String Libelle_service = "libelle service";
    public final static String Groupe = "groupe";
    public final static String H1 = "H1";
    public final static String H2 = "H2";

    /**
     * Montant_unitaire and Pu are two names for the same montantunitaire key, so either can be
     * used and both must change together.
     */
    public final static String Montant_unitaire = "montantunitaire";
    public final static String Pu = "montantunitaire";
    public final static String Stockable = "stockable";
    public final static String Description = "memo_description";
    public final static String Taux_remise = "taux_remise";
    public final static String Tauxcommission = "tauxCommission";
    public final static String Tauxescompte = "tauxEscompte";
    public final static String Code = "code";
    public final static String Tauxtva = "tauxtva";
    public final static String Taux_tva_deductible = "taux_tva_deductible";
    public final static String Frais_approche = "frais_approche";
    public final static String Prix_revient = "PRIX_REVIENT";
    public final static String Date_peremption = "date_peremption";
    public final static String Categorie_client = "categorie_client";
    public final static String Categorie_produit = "categorie_produit";
    public final static String Annee = "annee";
    public final static String Mois = "mois";
    public final static String Jour_semaine = "jour_semaine";
    public final static String Decade = "decade";
    public final static String Date_derniere_maj = "date_derniere_maj";
    public final static String Affecte_lot = "affecte_lot";
    public final static String Comptabilise = "comptabilise";
    public final static String Date_creation = "date_creation";
    public final static String Code_createur = "code_createur";
    public final static String Code_modificateur = "code_modificateur";
    /**
     * The trailing underscore is part of the key. The value equals
     * Fdetaillisteprix.Memo_formules_prix_taxes.
     */
    public final static String Memo_formules_prix_taxes = "memo_formules_prix_taxes_";

    public final static String Numero = "numero";
    public final static String Prix_unitaire_verre = "prix_unitaire_verre";
    public final static String Numero_dt = "numero_DT";
    public final static String Origine = "origine";
    public final static String Destination = "destination";
    public final static String Masse = "masse";
    public final static String Date_livraison = "date_livraison";
    public final static String Date_expedition = "date_expedition";
    public final static String Destinataire = "destinataire";
    /**
     * From here the values are upper-case, some with spaces and some with underscores, for example
     * TOTAL LIGNE against MONTANT_TOTAL; a lookup must copy the exact form.
     */
    public final static String Tva = "TVA";
    public final static String Ir = "IR";
    public final static String Retenue_source_facture = "RETENUE_SOURCE";
    public final static String Montant_total = "MONTANT_TOTAL";
    public final static String Total_ligne = "TOTAL LIGNE";
    public final static String Remise_ligne = "REMISE LIGNE";
    public final static String Net_ligne = "NET LIGNE";
    public final static String Escompte = "ESCOMPTE";
    public final static String Precompte = "PRECOMPTE";
    public final static String Ir_facture = "IR FACTURE";

    public final static String Quantite_total = "QUANTITE_TOTAL";
    /**
     * Total_ht_sans_remise and Montant_groupe_sans_remise end in an underscore that is part of the
     * key.
     */
    public final static String Total_ht_sans_remise = "TOTAL_HT_SANS_REMISE_";
    public final static String Remise_facture = "REMISE FACTURE";
    /**
     * Montant_ttc holds NET FACTURE, so the constant name and its text differ.
     */
    public final static String Montant_ttc = "NET FACTURE";
    public final static String Montant_groupe = "MONTANT_GROUPE";
    public final static String Montant_groupe_sans_remise = "MONTANT_GROUPE_SANS_REMISE_";
    public final static String Tva_facture = "TVA FACTURE";
    public final static String Total_facture = "TOTAL FACTURE";
    public final static String Arrondi_tva = "ARRONDI_TVA";
    public final static String Arrondi_ttc = "ARRONDI_TTC";
    public final static String Arrondi_remise = "ARRONDI_REMISE";
    public final static String Lremise = "LREMISE";
    public final static String Arrondi_ht = "ARRONDI_HT";
    public final static String Lnet = "LNET";
    public final static String Ltotal = "LTOTAL";
}
