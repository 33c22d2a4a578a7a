/*
 * Four public string constants whose values equal their field names, giving one shared spelling
 * for each.
 */
package budget;

public class Fexecute {
      public static final String code_utilisateur = "code_utilisateur";
      public static final String code_operation = "code_operation";
      public static final String date_facture = "date_facture";
      public static final String code_tuple = "code_tuple";

}
