/*
 * Names the five product columns: code, label, short label and the two section codes it points to.
 */
package evteno.hopital.ffiles;

public class Fproduit {
public static String Code = "code";
public static String Libelle = "libelle";
public static String Libelle_reduit = "libelle_reduit";
public static String Section_administrative = "code_section_administrative";
public static String Section_rapport = "code_section_rapport";
}
