/*
 * Codes for a newborn's feeding mode, kept as the strings "0" to "3".
 */
package evteno.hopital.utils;

/**
 * Mode d'allaitement du nouveau-né
 * 
 */
public class ValeurModeAllaitement {
    public static final String Inconnu="0";
    public static final String Exclusif="1";
    public static final String Mixte="2";
    public static final String Artificiel="3";
}
