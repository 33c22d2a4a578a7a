/*
 * Names reassignable static keys of a record that combines act data (number, line, third party,
 * type, amounts with and without taxes, engagements, payments, balance, notes) with the
 * code_etatvisas and etatvisas keys and the shared audit and life-status keys. Every field is
 * static and the public no-argument constructor does nothing, so instances carry no state. Many
 * values repeat those in Fvueactestatut and Fvueengagementparpersonne, so a spelling change in one
 * class leaves the others unchanged unless each is edited.
 */
package budget.ffiles;

public class Fvueacteetatvisas
{
  public static String Numero="numero";
  public static String Car="car";
  public static String Ligne="zoom_code_1010102_ligne";
  /**
   * Both Ligne and Tiers values contain a numeric part that belongs to the key.
   */
  public static String Tiers="zoom_code_41_Tiers";
  public static String Libelle_tiers="LIBELLE_TIERS";
  /**
   * Type key and its label keep the mixed case "typeActe".
   */
  public static String Typeacte="code_code_libelle_entite_typeActe";
  public static String Libelle_typeacte="libelle_typeActe_";
  public static String Annule="annule";
  public static String Valide="valide";
  public static String Date_signature="date_signature";
  public static String Code_createur="code_createur";
  public static String Code_modificateur="code_modificateur";
  public static String Date_creation="date_creation";
  public static String Date_derniere_maj="date_derniere_maj";
  public static String Date_cloture="date_cloture";
  public static String Objet_engagement="memo_objet_engagement";
  public static String Engagement_interne="engagement_interne";
  public static String Taux_tva="taux_tva";
  /**
   * Taux_ir, Montant_ht, Tva and Ir keep capitals in their values, so case-sensitive String.equals
   * tells them apart from lower-case spellings.
   */
  public static String Taux_ir="taux_IR";
  public static String Montant_ht="montant_HT";
  public static String Tva="TVA";
  public static String Montant_engagement="montant_engagement";
  public static String Total_ordonnance="total_ordonnance";
  public static String Ir="IR";
  public static String Total_taxes="total_taxes";
  public static String Net_a_mandater="net_a_mandater";
  public static String Total_engagements="total_engagements";
  public static String Disponible="disponible";
  public static String Solde="solde";
  public static String Observations="memo_observations";
  public static String Ligne_dele="ligne_dele";

  public static String Code="code";
  public static String Code_avenant="code_avenant";
  public static String Montant_initial="montant_initial";
  public static String Date_notification="date_notification";
  public static String Montant_paye="montant_paye";
  public static String Montant_liquide="montant_liquide";
  public static String Statutvie="code_statut_vie";
  public static String Libelle_statutvie="libelle_statutvie_";
  public static String Motif_statut_vie="motif_statut_vie";
  public static String Date_statut_vie="date_statut_vie";
  /**
   * Kept apart from Etatvisas below, whose value has no "code_" prefix.
   */
  public static String Code_etatvisas = "code_etatvisas";
  public static String Heure_statut_vie="heure_statut_vie";
  public static String Code_centre_gestion="code_centre_gestion";
  public static String Signature="signature";
  public static String Codeobjet="codeobjet";
  public static String Soumis_a_quota="soumis_a_quota";
  public static String Comptabilite_generale="comptabilite_generale";
  public static String Comptabilite_analytique="comptabilite_analytique";

//Champs supplémentaires
   public static String Etatvisas = "etatvisas";

  /**
   * Instances carry no state because every field is static.
   */
  public Fvueacteetatvisas()
  {

  }
}
