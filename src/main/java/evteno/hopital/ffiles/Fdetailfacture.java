/*
 * Holds name strings for an invoice line: invoice header keys, product or service and grouping,
 * quantity, prices, rates, patient and coverage line totals, date breakdowns, and shipping fields.
 * The strings mix camelCase, snake_case and uppercase forms, and each one must be reproduced
 * exactly as written wherever it is matched. The audit and status entries come last, in a
 * different order from the sibling classes. The fields are public, static and not final.
 */
package evteno.hopital.ffiles;

public class Fdetailfacture {
/**
 * The strings keep internal capitals, such as "date_Facture" and "codeCommandeur", so they are not
 * all lowercase.
 */
public static String Date_facture   = "date_Facture";
public static String Codecommandeur   = "codeCommandeur";
public static String Codelivreur   = "codeLivreur";
public static String Code_representant   = "code_representant";
public static String Code_entrepot   = "code_entrepot";
public static String Codefacture   = "codeFacture";
public static String Typefacture   = "typefacture";
public static String Valide   = "valide";
public static String Codeproduit   = "codeProduit";
public static String Prestation   = "code_prestation";
/**
 * Gamme and Verre hold strings with a "zoom_code_" prefix. Their label fields that follow hold
 * uppercase strings.
 */
public static String Gamme   = "zoom_code_3217723_gamme";
public static String Libelle_gamme   = "LIBELLE_GAMME";
public static String Libelle   = "libelle";
public static String Quantite   = "quantite";
public static String Verre   = "zoom_code_14_verre";
public static String Libelle_verre   = "LIBELLE_VERRE";
/**
 * L, H and S each hold the one-letter string equal to their own name.
 */
public static String L   = "L";
public static String H   = "H";
public static String S   = "S";
/**
 * Service holds "code_libelle_service_service", while its label field holds "libelle_service_"
 * with a trailing underscore.
 */
public static String Service   = "code_libelle_service_service";
public static String Libelle_service   = "libelle_service_";
public static String Groupe   = "groupe";
/**
 * H1 and H2 hold their own names as strings.
 */
public static String H1   = "H1";
public static String H2   = "H2";
public static String Montantunitaire   = "montantunitaire";
public static String Stockable   = "stockable";
public static String Description   = "memo_description";
public static String Taux_remise   = "taux_remise";
/**
 * These strings end in an underscore, as do Total_ligne_prise_encharge and
 * Memo_formules_prix_taxes below.
 */
public static String Taux_prise_en_charge   = "taux_prise_en_charge_";
public static String Tauxcommission   = "tauxCommission";
public static String Tauxescompte   = "tauxEscompte";
public static String Code   = "code";
public static String Tauxtva   = "tauxtva";
public static String Taux_tva_deductible   = "taux_tva_deductible";
public static String Frais_approche   = "frais_approche";
public static String Prix_revient   = "prix_revient";
public static String Total_ligne_patient   = "total_ligne_patient";
public static String Total_ligne_prise_encharge   = "total_ligne_prise_encharge_";
public static String Date_peremption   = "date_peremption";
public static String Categorie_client   = "categorie_client";
public static String Categorie_produit   = "categorie_produit";
/**
 * Annee, Mois, Jour_semaine and Decade hold separate strings, one for each date breakdown.
 */
public static String Annee   = "annee";
public static String Mois   = "mois";
public static String Jour_semaine   = "jour_semaine";
public static String Decade   = "decade";
public static String Date_derniere_maj   = "date_derniere_maj";
public static String Affecte_lot   = "affecte_lot";
public static String Comptabilise   = "comptabilise";
public static String Date_creation   = "date_creation";
public static String Code_createur   = "code_createur";
public static String Code_modificateur   = "code_modificateur";
public static String Memo_formules_prix_taxes   = "memo_formules_prix_taxes_";
public static String Numero   = "numero";
public static String Prix_unitaire_verre   = "prix_unitaire_verre";
/**
 * Numero_dt holds "numero_DT", with the final letters in uppercase.
 */
public static String Numero_dt   = "numero_DT";
public static String Origine   = "origine";
public static String Destination   = "destination";
public static String Masse   = "masse";
public static String Date_livraison   = "date_livraison";
public static String Date_expedition   = "date_expedition";
public static String Destinataire   = "destinataire";
public static String Priorite_reglement   = "priorite_reglement";
public static String Codeobjet   = "codeobjet";
public static String Code_statut_vie   = "code_statut_vie";
public static String Motif_statut_vie   = "motif_statut_vie";
public static String Date_statut_vie   = "date_statut_vie";
public static String Heure_statut_vie   = "heure_statut_vie";
public static String Code_centre_gestion   = "code_centre_gestion";
public static String Signature   = "signature";
};
