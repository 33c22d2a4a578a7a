/*
 * Holds name strings for a clinical record: ARV status and start date, vital measurements, age in
 * days and years, the time of the reading, observations, a responsible person, a patient and a
 * linked service slip. The shared audit and status entries follow. The fields are non-final public
 * static Strings.
 */
package evteno.hopital.ffiles;

public class Fdonneeclinique {
public static String Code   = "code";
/**
 * Sous_arv holds a string with a "choix__" prefix, and its label string ends in a double
 * underscore.
 */
public static String Sous_arv   = "choix__sous_arv";
public static String Libelle_sous_arv   = "libelle_sous_arv__";
public static String Date_initiation_arv   = "date_initiation_arv";
public static String Poids   = "poids";
public static String Temperature   = "temperature";
public static String Tension   = "tension";
public static String Taille   = "taille";
/**
 * Age_jours and Age_annees are two separate strings, so an age can be stored under either key.
 */
public static String Age_jours   = "age_jours";
public static String Age_annees   = "age_annees";
public static String Date_prise   = "date_prise";
public static String Heure_prise   = "heure_prise";
public static String Observations   = "memo_observations";
public static String Personne_responsable   = "personne__responsable";
public static String Nom_prenoms_personne_responsable   = "NOM_PRENOMS_PERSONNE RESPONSABLE_";
public static String Personne_patient   = "personne__patient";
public static String Nom_prenoms_personne_patient   = "NOM_PRENOMS_PERSONNE PATIENT_";
/**
 * The field named Prestations holds the uppercase slip label string, not a service code.
 */
public static String Bordereau_de_prestations   = "code_bordereau_prestations";
public static String Prestations   = "LIBELLE_BORDEREAU DE PRESTATIONS";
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
};
