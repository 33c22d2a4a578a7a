/*
 * Holds name strings for a service result line: the service code, the analysis criterion and its
 * label, a result description, a sampling date, a result code, a value with lower and upper
 * bounds, and a validity flag. The audit and status entries follow. The fields are non-final
 * public static Strings.
 */
package evteno.hopital.ffiles;

public class Fdetailprestation {
public static String Code   = "code";
public static String Prestation   = "code_prestation";
public static String Critere_analyse   = "code_critere_analyse";
/**
 * The criterion label string contains a space between "CRITERE" and "ANALYSE".
 */
public static String Libelle_critere_analyse   = "LIBELLE_CRITERE ANALYSE";
public static String Description_resultats   = "memo_description_resultats";
public static String Date_prelevement   = "date_prelevement";
public static String Code_resultat   = "code_resultat";
public static String Valeur   = "valeur";
/**
 * Borne_inferieure and Borne_superieure hold the names of the two bound entries that pair with
 * Valeur.
 */
public static String Borne_inferieure   = "borne_inferieure";
public static String Borne_superieure   = "borne_superieure";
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
