package evteno.hopital.utils;

/**
 * stocke les valeurs de vrai ou faux
 * 
 */
public class ValeurYesNo {
    /**
     * OUI/YES and NON/NO are aliases with equal values. "2" marks unknown.
     */
    public static final String OUI = "1";
    public static final String NON = "0";
    public static final String INCONNU = "2";
    public static final String YES= "1";
    public static final String NO = "0";


}
