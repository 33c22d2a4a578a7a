package evteno.hopital.utils;

/**
 * statuts possibles pour les prestations facturées
 * 
 */
public class ValeurStatutFacturation {
        public static final String NON_FACTUREE = "0";

    public static final String SIMULE = "1";

    /**
     * VALIDE and FACTURE share "2", so the stored value cannot distinguish them.
     */
    public static final String VALIDE = "2";
    public static final String FACTURE= "2";
}
