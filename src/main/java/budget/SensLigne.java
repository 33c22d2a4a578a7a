/*
 * Defines two one-letter string codes, "R" for LIGNE_RECETTE and "D" for LIGNE_DEPENSE.
 */
package budget;

public class SensLigne {
    public static final String LIGNE_RECETTE = "R";
    public static final String LIGNE_DEPENSE = "D"
;
}
