/*
 * Holds name strings for a machine result format: equipment type, clinical info type and its
 * label, table and column numbers, unit text and zero value. The shared audit and status entries
 * follow. The fields are non-final public static Strings.
 */
package evteno.hopital.ffiles;

public class Fformatresultatmachine {
public static String Code   = "code";
public static String Code_type_equipement   = "code_type_equipement";
/**
 * Type_info_clinique holds "code_type_info", and the field named Clinique holds that type's
 * uppercase label string.
 */
public static String Type_info_clinique   = "code_type_info";
public static String Clinique   = "LIBELLE_TYPE INFO CLINIQUE";
/**
 * Numero_tableau and Numero_colonne name two separate entries, one for the table and one for the
 * column.
 */
public static String Numero_tableau   = "numero_tableau";
public static String Numero_colonne   = "numero_colonne";
public static String Texte_unites   = "texte_unites";
public static String Valeur_zero   = "valeur_zero";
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
