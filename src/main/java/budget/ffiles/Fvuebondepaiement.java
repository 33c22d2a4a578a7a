/*
 * Names nine reassignable static keys (voucher number, folder, sum to pay, reason, beneficiary
 * with bank and location, invoice number), with an empty constructor.
 */
package budget.ffiles;

public class Fvuebondepaiement
{
 public static String Numero_bon_paiement="numero_bon_paiement_";
 public static String Numero_dossier="numero_dossier";
 public static String Somme_a_payer="somme_a_payer_";
 public static String Motif_paiement="motif_paiement";
 public static String Beneficiaire="beneficiaire";
 /**
  * No trailing underscore here, unlike Code_banque_beneficiaire in Freception and
  * Fvueordrevirement.
  */
 public static String Code_banque_beneficiaire="code_banque_beneficiaire";
 public static String Nom_banque_beneficiaire="nom_banque_beneficiaire_";
 public static String Localisation_beneficiaire="localisation_beneficiaire";
 public static String Numero_facture="numero_facture";

 public Fvuebondepaiement()
 {
 }

}
