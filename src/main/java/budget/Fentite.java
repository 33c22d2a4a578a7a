/*
 * Public string constants, each equal to its own name, so code can refer to these entity field
 * names without retyping the literal strings.
 */
package budget;

public class Fentite {
  public static final String code = "code";
  public static final String libelle = "libelle";
  public static final String libelle_reduit = "libelle_reduit";
  public static final String type = "type";
  public static final String interne = "interne";
  public static final String taux_retenue_garantie = "taux_retenue_garantie";
  public static final String plafond = "plafond";
  public static final String plancher = "plancher";
}
