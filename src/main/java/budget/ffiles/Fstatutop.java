/*
 * Holds two reassignable static keys, code and libelle, with lower-case field names.
 */
package budget.ffiles;

public class Fstatutop {

  public static String code="code";
  public static String libelle="libelle";

}
