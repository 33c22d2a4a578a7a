/*
 * String status codes for housing units, kept as public constants.
 */
package evteno.contrat;

public class ValeurStatutLogement {

  public static final String DISPONIBLE = "1";
  public static final String EN_PROPOSITION = "2";
  public static final String OCCUPE = "6";

  public ValeurStatutLogement() {
    ;
  }
}
