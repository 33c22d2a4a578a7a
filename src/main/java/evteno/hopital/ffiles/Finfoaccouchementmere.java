/*
 * Holds name strings for a mother's delivery record: the mother's code and name label, the next
 * appointment date, delivery mode, pregnancy number, follow-up protocols, start date, duration,
 * comments and a validity flag. The shared audit and status entries follow. The fields are
 * non-final public static Strings.
 */
package evteno.hopital.ffiles;

public class Finfoaccouchementmere {
public static String Code   = "code";
public static String Personne_mere   = "personne__mere";
/**
 * The mother's name label contains a space before "MERE_".
 */
public static String Nom_prenoms_personne_mere   = "NOM_PRENOMS_PERSONNE MERE_";
public static String Date_prochain_rdv   = "date_prochain_rdv";
public static String Mode_accouchement   = "mode_accouchement";
public static String Numero_grossesse   = "numero_grossesse";
/**
 * Protocole_ptme_suivi and Code_protocole_ptme_suivi hold the same string, so both fields give one
 * key.
 */
public static String Protocole_ptme_suivi   = "code_protocole_ptme_suivi_";
public static String Code_protocole_ptme_suivi   = "code_protocole_ptme_suivi_";
/**
 * The ARV protocol pair also shares one string with a trailing underscore. Autre_protocole_suivi
 * is a separate plain entry.
 */
public static String Protocole_arv_suivi   = "code_protocole_arv_suivi_";
public static String Code_protocole_arv_suivi   = "code_protocole_arv_suivi_";
public static String Autre_protocole_suivi   = "autre_protocole_suivi";
public static String Date_debut   = "date_debut";
public static String Duree   = "duree";
public static String Commentaires   = "memo_commentaires";
public static String Valide   = "valide";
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
