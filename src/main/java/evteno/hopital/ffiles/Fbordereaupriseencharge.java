/*
 * Holds eight name strings for a record with a period, a payer code, HT and VAT totals and a
 * validity flag, as non-final public static fields.
 */
package evteno.hopital.ffiles;

public class Fbordereaupriseencharge {
public static String Code   = "code";
public static String Libelle   = "libelle";
public static String Code_preneur_encharge   = "code_preneur_encharge";
public static String Date_debut_periode   = "date_debut_periode";
public static String Date_fin_periode   = "date_fin_periode";
public static String Total_ht   = "total_ht";
/**
 * Field and string both read "totah_tva", so references have to use that spelling.
 */
public static String Totah_tva   = "totah_tva";
public static String Valide   = "valide";
};
