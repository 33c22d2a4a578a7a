package evteno;

/**
 * Valeurs servant a identifier certains types de reglement
 */
public class ValeurTypeReglement {

    /**
     * Codes are strings, so compare them with equals, not ==.
     */
    public final static String CLIENT = "1";
    public final static String FOURNISSEUR = "2";
    public final static String TRANSFERT = "3";
    public final static String VIREMENT = "4";
}
