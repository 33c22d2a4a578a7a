/*
 * Two-digit data type codes for clinical fields; SaisieInfoClinique compares SEPARATEUR with each
 * type's trimmed code to make read-only label columns.
 */
package evteno.hopital.utils.saisierapide;

public class ValeurTypeDonneeChamp {
    public static final String INCONNU = "00";
    public static final String CHAR = "10";
    public static final String INTEGER = "11";
    public static final String REEL = "12";
    public static final String DATE = "13";
    public static final String MEMO = "05";
    
    public static final String SEPARATEUR ="14";


}
