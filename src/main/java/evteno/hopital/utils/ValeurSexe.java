package evteno.hopital.utils;

/**
 * Constantes de valeur pour les sexes
 * 
 */
public class ValeurSexe {

    public static final String MAXCULIN = "M"; /*pour les personnes refletant l'etat de leur sexe biologique*/

    public static final String FEMININ = "F";/*pour les personnes refletant l'etat de leur sexe biologique*/

    public static final String INCONNU = "I"; /*pour les personnes dont le  sexe biologique est inconnu */

    public static final String NON_APPLICABLE = "N";/*pour les personnes dont le  sexe biologique n'est pas determinable ou pas examine */

}
