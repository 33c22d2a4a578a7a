/*
 * Defines the keys of a record whose createQuery statement builds table virementcredit. That
 * table's six columns take the values of Code, Ligne, Entree, Sortie, Reference and
 * Date_signature, while the status and audit keys have no column in the statement. The keys are
 * reassignable statics; only MONTANT_LETTRE and Reference_base are final.
 */
package budget.ffiles;

public class Fvirementcredit {

  public static String Code="code";
  public static String Ligne="zoom_code_1010102_Ligne";
  /**
   * Entree and Sortie values begin with a capital letter.
   */
  public static String Entree="Entree";
  public static String Sortie="Sortie";
  public static String Reference="reference";
  public static String Date_signature="date_signature";
  public static String Valide="valide";
  public static String Statutvie="code_statut_vie";
  public static String Libelle_statutvie="libelle_statutvie_";
  public static String Motif_statut_vie="motif_statut_vie";
  public static String Date_statut_vie="date_statut_vie";
  public static String Heure_statut_vie="heure_statut_vie";
  public static String Code_centre_gestion="code_centre_gestion";
  public static String Code_createur="code_createur";
  public static String Code_modificateur="code_modificateur";
  public static String Date_creation="date_creation";
  public static String Date_derniere_maj="date_derniere_maj";
  public static String Signature="signature";
  public static String Codeobjet="codeobjet";

  /**
   * A package-private instance field, readable only through an instance; code is a char(10)
   * primary key, Ligne may not be null, both amounts are double precision, reference holds 40
   * characters and date_signature is 10-character text, and SQL pads shorter char values with
   * spaces.
   */
  String createQuery="create table virementcredit( code char(10) primary key,"
   +"zoom_code_1010102_Ligne char(10) not null, "
   +"Entree double precision, "
   +"Sortie double precision, "
   +"reference char(40), "
   +"date_signature char(10))";

   public  static final String MONTANT_LETTRE="MONTANT_LETTRE";

   public static final String Reference_base="reference_base";

 }
