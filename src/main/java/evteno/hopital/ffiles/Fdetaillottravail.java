/*
 * Holds name strings for a line of a work batch: batch code, sampling code and label, machine
 * position and validity flag, with the shared audit and status entries. The fields are non-final
 * public static Strings.
 */
package evteno.hopital.ffiles;

public class Fdetaillottravail {
public static String Code   = "code";
public static String Code_lot   = "code_lot";
public static String Prelevement   = "code_prelevement";
/**
 * The sampling label is the uppercase counterpart of the "code_prelevement" string above it.
 */
public static String Libelle_prelevement   = "LIBELLE_PRELEVEMENT";
public static String Position_machine   = "position_machine";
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
