/*
 * Names keys that pair a person code and name keys with a summed engagement amount, followed by
 * the act keys of Fvueactestatut plus Libelle. All fields are reassignable statics and no
 * constructor is declared, so Java's default one applies. Values must match exactly, including
 * case and trailing underscores, for String.equals to consider two keys equal.
 */
package budget.ffiles;

public class Fvueengagementparpersonne {

  public  static String Personne="code_personne";
  /**
   * The trailing underscore is part of the value.
   */
  public  static String Sum_montant_engagement="sum_montant_engagement_";
  /**
   * Same value as Fvuemissionparpersonne.Nom_prenoms_personne: capitals with a trailing
   * underscore.
   */
  public  static String Nom_prenoms_personne="NOM_PRENOMS_PERSONNE_";
  /**
   * Employee name and first names are separate keys from the combined one above.
   */
  public  static String Nom_employe="nom_employe";
  public  static String Prenoms_employe="prenoms_employe";

  public  static String Numero="numero";
  public  static String Car="car";
  public  static String Ligne="zoom_code_1010102_ligne";
  public  static String Tiers="zoom_code_41_Tiers";
  public  static String Libelle_tiers="LIBELLE_TIERS";
  public  static String Typeacte="code_code_libelle_entite_typeActe";
  public  static String Libelle_typeacte="libelle_typeActe_";
  public  static String Annule="annule";
  public  static String Valide="valide";
  public  static String Date_signature="date_signature";
  public  static String Code_createur="code_createur";
  public  static String Code_modificateur="code_modificateur";
  public  static String Date_creation="date_creation";
  public  static String Date_derniere_maj="date_derniere_maj";
  public  static String Date_cloture="date_cloture";
  public  static String Objet_engagement="memo_objet_engagement";
  public  static String Engagement_interne="engagement_interne";
  public  static String Taux_tva="taux_tva";
  public  static String Taux_ir="taux_IR";
  public  static String Montant_ht="montant_HT";
  public  static String Tva="TVA";
  /**
   * Holds "montant_engagement_", while Fvueactestatut and Fvueacteetatvisas hold
   * "montant_engagement" under the same field name, so equal names do not mean equal keys across
   * classes.
   */
  public  static String Montant_engagement="montant_engagement_";
  public  static String Credit_paiement="credit_paiement";
  public  static String Total_credits_engages="total_credits_engages";
  public  static String Total_ordonnance="total_ordonnance";
  public  static String Ir="IR";
  public  static String Total_taxes="total_taxes";
  public  static String Net_a_mandater="net_a_mandater";
  public  static String Total_engagements="total_engagements";
  public  static String Disponible="disponible";
  public  static String Solde="solde";
  public  static String Observations="memo_observations";
  public  static String Ligne_dele="ligne_dele";
  public  static String Code="code";
  /**
   * Among the act-key classes, only this one adds a plain libelle key.
   */
  public  static String Libelle="libelle";
  public  static String Code_avenant="code_avenant";
  public  static String Montant_initial="montant_initial";
  public  static String Date_notification="date_notification";
  public  static String Montant_paye="montant_paye";
  public  static String Montant_liquide="montant_liquide";
  public  static String Statutvie="code_statut_vie";
  public  static String Libelle_statutvie="libelle_statutvie_";
  public  static String Motif_statut_vie="motif_statut_vie";
  public  static String Date_statut_vie="date_statut_vie";
  /**
   * Same status code and label values as Fvueactestatut.
   */
  public  static String Statut="code_libelle_statutacte_statut";
  public  static String Libelle_statut="libelle_statut_";
  public  static String Heure_statut_vie="heure_statut_vie";
  public  static String Code_centre_gestion="code_centre_gestion";
  public  static String Signature="signature";
  public  static String Codeobjet="codeobjet";
  public  static String Soumis_a_quota="soumis_a_quota";
  public  static String Comptabilite_generale="comptabilite_generale";
  public  static String Comptabilite_analytique="comptabilite_analytique";
  public  static String Montant_paiement_ordonne="montant_paiement_ordonne_";

}
