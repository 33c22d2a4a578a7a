/*
 * Holds name strings for a record with a patient, an account, a date range, a quote, invoice and
 * payment links, totals and audit data, one public static String field per name. Code refers to a
 * name through its field rather than typing the string, so each string is written in one place.
 * The fields are not final, so any code can reassign one and every later reader sees the new
 * value. Lowercase snake-case strings sit beside uppercase strings that contain spaces. Those
 * uppercase strings are the ones used by the name and label entries.
 */
package evteno.hopital.ffiles;

public class Fbordereaudeprestations {
public static String Code   = "code";
public static String Libelle   = "libelle";
public static String Compte_client   = "compte_client";
public static String Libelle_compte_client   = "LIBELLE_COMPTE CLIENT";
public static String Personne_patient   = "personne__patient";
/**
 * Nom_prenoms_personne_patient and Nom_prenoms_patient hold the same string, so either field name
 * yields an identical key.
 */
public static String Nom_prenoms_personne_patient   = "NOM_PRENOMS_PATIENT_";
public static String Nom_prenoms_patient   = "NOM_PRENOMS_PATIENT_";
public static String Date_bordereau   = "date_bordereau";
public static String Date_debut   = "date_debut";
public static String Date_fin   = "date_fin";
/**
 * The field name and its string differ: Facture_modele reads "code_facture_modele".
 */
public static String Facture_modele   = "code_facture_modele";
public static String Memo_objet_facture_modele   = "MEMO_OBJET_FACTURE MODELE_";
public static String Code_devis_courant   = "code_devis_courant";
/**
 * These three totals keep a trailing underscore in their strings, and a lookup must match that
 * character exactly.
 */
public static String Montant_total_prestations_actives   = "montant_total_prestations_actives_";
public static String Montant_total_prestations_valides   = "montant_total_prestations_valides_";
public static String Montant_total_prestations_facturees   = "montant_total_prestations_facturees_";
public static String Contrat1   = "zoom_code_3215501_contrat1";
public static String Contrat2   = "zoom_code_3215501_contrat2";
public static String Diagnostic   = "memo_diagnostic";
public static String Projet   = "zoom_code_30_projet";
public static String Libelle_projet   = "libelle_projet_";
public static String Prescripteur   = "personne__prescripteur";
/**
 * As with the patient pair, both prescriber name fields hold one and the same string.
 */
public static String Nom_prenoms_personne_prescripteur   = "NOM_PRENOMS_PRESCRIPTEUR_";
public static String Nom_prenoms_prescripteur   = "NOM_PRENOMS_PRESCRIPTEUR_";
/**
 * Condition_sortie and Code_condition_sortie differ only by the trailing double underscore in the
 * second string.
 */
public static String Condition_sortie   = "code_condition_sortie";
public static String Code_condition_sortie   = "code_condition_sortie__";
public static String Date_creation   = "date_creation";
public static String Date_derniere_maj   = "date_derniere_maj";
public static String Code_createur   = "code_createur";
public static String Code_modificateur   = "code_modificateur";
public static String Code_statut_vie   = "code_statut_vie";
public static String Motif_statut_vie   = "motif_statut_vie";
public static String Date_statut_vie   = "date_statut_vie";
public static String Heure_statut_vie   = "heure_statut_vie";
public static String Code_centre_gestion   = "code_centre_gestion";
public static String Signature   = "signature";
public static String Codeobjet   = "codeobjet";
/**
 * These three fields start with a lowercase letter, unlike the rest, so references must use that
 * exact casing.
 */
public static String facture_courant = "code_facture_courante";
public static String code_reglement_courant = "code_reglement_courant";
public static String provenance = "provenance";
/**
 * Nom_prenoms_provenance and Libelle_provenance both hold "LIBELLE_PROVENANCE".
 */
public static String Nom_prenoms_provenance  = "LIBELLE_PROVENANCE";
public static String Libelle_provenance  = "LIBELLE_PROVENANCE";
public static String Total_tva_actives = "total_tva_actives";
public static String Total_tva_consommees = "total_tva_consommees";
public static String Total_tva_facturees = "total_tva_facturees";
/**
 * The TTC strings do not follow their field names: actives maps to "Total_TTC_demandees" and
 * consommees to "Total_TTC_realisees".
 */
public static String Total_ttc_actives = "Total_TTC_demandees";
public static String Total_ttc_consommees = "Total_TTC_realisees";
public static String Total_ttc_facturees = "Total_TTC_facturees";
public static String Numero_ordre_jour = "numero_ordre_jour";
public static String Taux_remise = "taux_remise";
};
