/*
 * Holds name strings for a line of a site supervision: supervision code and label, activity type,
 * wording, activity score and comment, then the shared audit and status entries. The fields are
 * non-final public static Strings.
 */
package evteno.hopital.ffiles;

public class Fdetailsupervisionsites {
public static String Code   = "code";
/**
 * The field is named Supervision, but its string is "code_supervision_sites".
 */
public static String Supervision   = "code_supervision_sites";
public static String Libelle_supervision   = "LIBELLE_SUPERVISION";
public static String Type_activite   = "type_activite";
/**
 * The code and value strings for activity type and score end in a double underscore, which sets
 * them apart from "type_activite" and "note_activite".
 */
public static String Code_type_activite   = "code_type_activite__";
public static String Libelle   = "libelle";
public static String Note_activite   = "note_activite";
public static String Valeur_note_activite   = "valeur_note_activite__";
public static String Commentaire   = "memo_commentaire";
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
