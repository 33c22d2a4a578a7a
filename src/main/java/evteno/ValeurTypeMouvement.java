package evteno;

/**
 * Valeurs servant a identifier certains types de mouvement
 */
public class ValeurTypeMouvement {
    public final static String ACHAT = "1";
    public final static String VENTE =  "6";
    /**
     * Transfer entries and exits use distinct codes, 2 and 5.
     */
    public final static String ENTREE_TRANSFERT = "2";
    public final static String SORTIE_TRANSFERT = "5";
    public final static String DEPOT = "4";
}
