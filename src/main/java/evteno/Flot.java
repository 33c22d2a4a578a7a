package evteno;

/**
* There is a column for every item in the retrieved table.
*/
public class Flot {
  public Flot() {
  }
  /**
   * DATE_PEREMPTION holds the same string as in Fdetailfacture, but each class declares its own
   * copy.
   */
  public static final String CODE = "CODE";
  public static final String CODEDEPOT = "CODEDEPOT";
  public static final String CODEPRODUIT = "CODEPRODUIT";
  public static final String DATE_PEREMPTION = "DATE_PEREMPTION";
  public static final String QUANTITE = "QUANTITE";
}
