package evteno;

/**
 * Valeurs servant a identifier certains modes de reglement
 */
public class ValeurModeReglement {
    public final static String VERSEMENT = "1";
    public final static String ENCOURS =  "2";
    public final static String COMPENSATION =  "11";
    /**
     * Unlike the codes above, these are not final and can be reassigned at run time.
     */
    public static String ESPECE = "51";
    public static String CHEQUE = "52";
    public static String VIREMENT = "53";
    public static String RETENUE_SOURCE = "54";
}
