/*
 * Holds three reassignable keys; Limitation_annuelle's value recurs in both mission view classes.
 */
package budget.ffiles;

public class Ftypemissionnaire
{
  public static String Code="code";
  public static String Libelle="libelle";
  public static String Limitation_annuelle="limitation_annuelle";

 }
