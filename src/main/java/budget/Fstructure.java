/*
 * String constants for structure field names, each the single spelling shared by callers; most
 * values equal the constant name.
 */
package budget;

public class Fstructure {
  public static final String code = "code";
  public static final String code_localite = "code_localite";
  public static final String date_creation_structure = "date_creation_structure";
  public static final String date_suspension="date_suspension";
  public static final String addresse="addresse";
  /**
   * Responsable maps to a zoom_code_ value with the same number as Fligne.Gestionnnaire.
   */
  public static final String Responsable = "zoom_code_1010104_Responsable";
  public static final String libelle = "libelle";
  public static final String libelle_reduit = "libelle_reduit";
  public static final String date_modification ="date_modification";
  public static final String code_createur = "code_createur";
  public static final String code_modificateur = "code_modificateur";
}
