/*
 * Names the keys of a record holding invoice and delivery data, amounts paid and invoiced,
 * withholding and penalty, a linked act, a beneficiary with bank details, a status and the shared
 * audit and life-status keys. All fields but the last are not final, so any code can reassign
 * them, every reader in the same class loader then sees the new value, and they are read at run
 * time rather than copied in at compile time.
 */
package budget.ffiles;

public class Freception
{
  public static String Code="code";
  public static String Code_facture="code_facture";
  public static String Code_pv="code_pv";
  public static String Date_facture="date_facture";
  public static String Montant_paye="montant_paye";
  public static String Date_livraison="date_livraison";
  public static String Montant_facture="montant_facture";
  public static String Partielle="partielle";
  public static String Retenue="retenue";
  /**
   * The numeric part of this value belongs to the key and must be copied exactly.
   */
  public static String Acte="zoom_code_1010103_acte";
  public static String Observations="memo_observations";
  public static String Valide="valide";
  public static String Montant_penalite="montant_penalite";
  public static String Code_createur="code_createur";
  public static String Code_modificateur="code_modificateur";
  public static String Date_creation="date_creation";
  public static String Date_derniere_maj="date_derniere_maj";
  public static String Statutvie="code_statut_vie";
  public static String Libelle_statutvie="libelle_statutvie_";
  public static String Motif_statut_vie="motif_statut_vie";
  public static String Date_statut_vie="date_statut_vie";
  public static String Heure_statut_vie="heure_statut_vie";
  public static String Code_centre_gestion="code_centre_gestion";
  public static String Signature="signature";
  public static String Codeobjet="codeobjet";
  public static String Total_ordonnance="total_ordonnance";
  /**
   * Also holds a numeric part that belongs to the key.
   */
  public static String Code_beneficiaire="zoom_code_3219923_beneficiaire";
  public static String Nom_beneficiaire="nom_beneficiaire";
  public static String Numero_contribuable_beneficiaire="numero_contribuable_beneficiaire_";
  public static String Boite_postale_beneficiaire="boite_postale_beneficiaire_";
  public static String Localisation_beneficiaire="localisation_beneficiaire";
  public static String Nom_banque_beneficiaire="nom_banque_beneficiaire_";
  public static String Numero_compte_bancaire_beneficiaire="numero_compte_bancaire_beneficiaire_";
  public static String Code_banque_beneficiaire="code_banque_beneficiaire_";
  /**
   * Status key; its value embeds "statutreception" between "code_libelle_" and "_statut".
   */
  public static String Statut="code_libelle_statutreception_statut";
  /**
   * The only final field here, with a lower-case name; its value equals
   * Fvueactestatut.Montant_paiement_ordonne and
   * Fvueengagementparpersonne.Montant_paiement_ordonne, which are reassignable.
   */
  public static final String montant_paiement_ordonne="montant_paiement_ordonne_";
  
 }
