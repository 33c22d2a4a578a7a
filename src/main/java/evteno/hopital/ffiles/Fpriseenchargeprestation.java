/*
 * Names the columns of a coverage row for one prestation: its contract, invoice, amounts, coverage
 * percentage and billing status, plus the shared bookkeeping columns.
 */
package evteno.hopital.ffiles;

public class Fpriseenchargeprestation {
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Code_createur = "code_createur";
public static String Code_facture = "code_facture";
public static String Code_modificateur = "code_modificateur";
public static String Code_statut_vie = "code_statut_vie";
public static String Codeobjet = "codeobjet";
/**
 * The constant name drops the code_ prefix its column carries; Prestation does the same with
 * code_prestation.
 */
public static String Contrat = "code_contrat";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_statut_vie = "date_statut_vie";
public static String Heure_statut_vie = "heure_statut_vie";
/**
 * Prestation amount, covered amount and covered VAT are stored as separate columns; nothing in
 * this class derives one from another.
 */
public static String Montant_prestation = "montant_prestation";
public static String Montant_prise_encharge = "montant_prise_encharge";
public static String Montant_tva_encharge = "montant_tva_encharge";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Pourcentage_prise = "pourcentage_prise";
public static String Prestation = "code_prestation";
public static String Signature = "signature";
public static String Statut_facturation = "statut_facturation";
public static String Valide = "valide";
}
