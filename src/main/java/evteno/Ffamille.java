package evteno;

/**
* There is a column for every item in the retrieved table.
*/
public class Ffamille {
  public Ffamille() {
  }
  /**
   * Code is the lower-case "code" column, the same string as in Fdepot.
   */
  public static final String Libelle = "libelle";
  public static final String Libelle_reduit = "libelle_reduit";
  public static final String Code = "code";
}
