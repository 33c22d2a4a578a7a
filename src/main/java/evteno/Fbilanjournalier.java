/*
 * Holds the column names of a daily report row as string constants: date, depot, representative,
 * order number, start and end times, observations, payment and validation flag.
 */
package evteno;

public class Fbilanjournalier {
  public static final String Code = "code";
  public static final String Date_jour = "date_jour";
  public static final String Depot = "zoom_code_41_depot";
  public static final String Nometprenomours_depot = "NOMETPRENOMOURS DEPOT";
  public static final String Representant = "zoom_code_40_representant";
  public static final String Nometprenomours_representant = "NOMETPRENOMOURS REPRESENTANT";
  public static final String Numero_ordre = "numero_ordre";
  public static final String Heure_debut = "heure_debut";
  public static final String Heure_fin = "heure_fin";
  public static final String Observations = "memo_observations";
  public static final String Versement = "versement";
  public static final String Valide = "valide";
}
