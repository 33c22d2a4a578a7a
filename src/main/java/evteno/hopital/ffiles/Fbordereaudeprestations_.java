/*
 * Holds name strings for a variant of Fbordereaudeprestations, one public static String field per
 * name. It repeats most of that class's entries, but it has no project, prescriber, provenance,
 * VAT, TTC or daily order-number fields. A change to a shared string has to be made in both
 * classes if the two are meant to stay aligned. The fields are not final and can be reassigned at
 * run time.
 */
package evteno.hopital.ffiles;

public class Fbordereaudeprestations_ {
public static String Code   = "code";
public static String Libelle   = "libelle";
public static String Compte_client   = "compte_client";
public static String Libelle_compte_client   = "LIBELLE_COMPTE CLIENT";
public static String Personne_patient   = "personne__patient";
/**
 * Unlike Fbordereaudeprestations, this patient-name string includes "PERSONNE PATIENT_" with a
 * space.
 */
public static String Nom_prenoms_personne_patient   = "NOM_PRENOMS_PERSONNE PATIENT_";
public static String Date_bordereau   = "date_bordereau";
public static String Date_debut   = "date_debut";
public static String Date_fin   = "date_fin";
public static String Facture_modele   = "code_facture_modele";
public static String Memo_objet_facture_modele   = "MEMO_OBJET_FACTURE MODELE_";
public static String Code_devis_courant   = "code_devis_courant";
/**
 * Two lowercase-led fields sit in the middle of the list and must be referenced with that casing.
 */
public static String facture_courant = "code_facture_courante";
public static String code_reglement_courant = "code_reglement_courant";
public static String Montant_total_prestations_actives   = "montant_total_prestations_actives_";
public static String Montant_total_prestations_valides   = "montant_total_prestations_valides_";
public static String Montant_total_prestations_facturees   = "montant_total_prestations_facturees_";
public static String Contrat1   = "zoom_code_3215501_contrat1";
public static String Contrat2   = "zoom_code_3215501_contrat2";
public static String Diagnostic   = "memo_diagnostic";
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
 * code_contrat1 and code_contrat2 hold the same strings as Contrat1 and Contrat2, so both pairs
 * lead to identical keys.
 */
public static String code_contrat1 = "zoom_code_3215501_contrat1";
public static String code_contrat2 = "zoom_code_3215501_contrat2";
};
