/*
 * Name constants; GestionnaireDataSet passes code to setRequiredColumn as a column.
 */
package budget;

public class Fgestionnaire {
  public static final String code = "code";
  public static final String Nom = "Nom";
}
