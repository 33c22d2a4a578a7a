package evteno;

/**
 * Valeurs servant a identifier certains types de tarif
 */
public class ValeurTypeTarif {
    /**
     * Codes here start at "0", unlike the other value classes.
     */
    public final static String LISTE_PRIX = "0";
    public final static String POSTE =  "1";
    public final static String PLAGE = "2";
}
