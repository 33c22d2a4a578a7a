/*
 * Lists reassignable static keys of a record with a code and label, the shared life-status and
 * audit keys, and the Plafond_virement_entree and Plafond_virement_sortie keys. Being non-final,
 * each field can be reassigned by any code, changing it for all readers.
 */
package budget.ffiles;

public class Ftypeligne {

  public static String Code="code";
  public static String Libelle="libelle";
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
   * Both Plafond keys end with an underscore, which is part of the value and must be kept when
   * matching.
   */
  public static String Plafond_virement_entree="plafond_virement_entree_";
  public static String Plafond_virement_sortie="plafond_virement_sortie_";

}
