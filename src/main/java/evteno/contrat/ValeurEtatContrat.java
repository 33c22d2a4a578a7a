/*
 * String codes for the contract states, kept as public constants so callers compare stored state
 * values against one shared definition.
 */
package evteno.contrat;

public class ValeurEtatContrat {

  public static final String DEBUT_ACTIF = "1";
  public static final String ACTIF = "100";
  public static final String DEBUT_INACTIF = "2";
  public static final String CLOTURE = "290";

  public ValeurEtatContrat() {
    ;
  }
}
