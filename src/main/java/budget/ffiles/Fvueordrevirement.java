/*
 * Names reassignable static keys of a record with a reference, issuing and beneficiary bank data,
 * an invoice number, code, label, number, order amount, reason, signature date, validity, the
 * shared audit and life-status keys and a status code and label. No constructor is declared, so
 * instances come from Java's default one and carry no state.
 */
package budget.ffiles;

public class Fvueordrevirement {

  public static String Reference="reference";
  /**
   * The bank keys here all end with an underscore, which is part of each value.
   */
  public static String Code_banque_emetteur="code_banque_emetteur_";
  public static String Code_banque_beneficiaire="code_banque_beneficiaire_";
  public static String Nom_banque_beneficiaire="nom_banque_beneficiaire_";
  public static String Libelle_banque_emetteur="libelle_banque_emetteur_";
  public static String Numero_compte_bancaire_emetteur="numero_compte_bancaire_emetteur_";
  /**
   * "num_facture" differs from Fvuebondepaiement's "numero_facture".
   */
  public static String Num_facture="num_facture";
  public static String Code="code";
  public static String Libelle="libelle";
  public static String Numero="numero";
  public static String Montant_ordre="montant_ordre";
  /**
   * Carries the "memo_" prefix also used by the observations keys elsewhere.
   */
  public static String Motif="memo_motif";
  public static String Date_signature="date_signature";
  public static String Code_createur="code_createur";
  public static String Code_modificateur="code_modificateur";
  public static String Date_creation="date_creation";
  public static String Date_derniere_maj="date_derniere_maj";
  public static String Valide="valide";
  public static String Statutvie="code_statut_vie";
  public static String Libelle_statutvie="libelle_statutvie_";
  public static String Motif_statut_vie="motif_statut_vie";
  public static String Date_statut_vie="date_statut_vie";
  public static String Heure_statut_vie="heure_statut_vie";
  public static String Code_centre_gestion="code_centre_gestion";
  public static String Signature="signature";
  public static String Codeobjet="codeobjet";
  /**
   * Its label key holds "libelle_statut_", the same value Fvueactestatut uses for its act status,
   * so that label value alone does not tell the two statuses apart.
   */
  public static String Statut="code_libelle_statutordredepaiement_statut";
  public static String Libelle_statut="libelle_statut_";

}
