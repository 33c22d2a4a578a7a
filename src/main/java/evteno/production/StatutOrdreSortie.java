/*
 * Holds the three status codes for exit orders and residues; the datasets read and set them.
 */
package evteno.production;

public class StatutOrdreSortie {
  public static final String ANNULE = "AN";
  public static final String EN_ATTENTE = "EA";
  public static final String EFFECTUE = "EF";
}
