/*
 * Maps the columns of the child clinical-info table. These are choice flags, dates and results for
 * two PCR samples, treatment start dates, and the usual audit and life-status columns. Each
 * constant copies its column's spelling.
 */
package evteno.hopital.ffiles;

public class Finfoscliniqueenfant {
/**
 * The double underscore belongs to the column name itself, so code must use these constants
 * exactly as written.
 */
public static String Choix__non_sevre = "choix__non_sevre";
public static String Choix__sous_cotrim = "choix__sous_cotrim";
public static String Choix__sous_tarv = "choix__sous_tarv";
public static String Choix_allaitement = "choix_allaitement";
public static String Choix_symptomatique = "choix_symptomatique";
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Code_createur = "code_createur";
public static String Code_modificateur = "code_modificateur";
/**
 * Each PCR has the same three columns, pcr1 and pcr2: the sample date, the date the result came
 * back, and the result code.
 */
public static String Code_resultat_pcr1 = "code_resultat_pcr1";
public static String Code_resultat_pcr2 = "code_resultat_pcr2";
public static String Code_resultat_precedent = "code_resultat_precedent";
public static String Code_statut_vie = "code_statut_vie";
public static String Codeobjet = "codeobjet";
public static String Commentaires = "memo_commentaires";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_initiation_cotrim = "date_initiation_cotrim";
public static String Date_initiation_tarv = "date_initiation_tarv";
public static String Date_prelevement_pcr1 = "date_prelevement_pcr1";
public static String Date_prelevement_pcr2 = "date_prelevement_pcr2";
public static String Date_rendu_resultat_pcr1 = "date_rendu_resultat_pcr1";
public static String Date_rendu_resultat_pcr2 = "date_rendu_resultat_pcr2";
public static String Date_sevrage = "date_sevrage";
public static String Date_statut_vie = "date_statut_vie";
public static String Heure_statut_vie = "heure_statut_vie";
public static String Info_acouchement_mere = "code_info_acouchement_mere";
public static String Mode_allaitement = "mode_allaitement";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Prelevement = "code_prelevement";
public static String Prophylaxie_arv_donnee = "prophylaxie_arv_donnee";
public static String Signature = "signature";
public static String Valide = "valide";
}
