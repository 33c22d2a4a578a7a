package evteno.hopital.utils;

/**
 * liste de valeur pour types de facture
 * 
 */
public class ValeurCategorieFacture {
    /**
     * "0" means no category. The other values are the stored invoice types.
     */
    public static final String aucune = "0";
    public static final String FACTURE = "1";
    public static final String COMMANDE = "2";
    public static final String LIVRAISON = "3";
    public static final String PROFORMA = "4";

}
