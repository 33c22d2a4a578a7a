/*
 * Lists the string keys for a payment applied to an invoice: codes, dates, operation type,
 * movement type, principal, tax and status flags. Several values differ from their constant names,
 * so callers should go through the constants.
 */
package evteno;

public class Freglementfacture
{
   public static final String CODEREGLEMENT="CODEREGLEMENT";
   public static final String CODEFACTURE="CODEFACTURE";
   public static final String DATE_REGLEMENT="DATE_REGLEMENT";
   public static final String DATE_FACTURE="DATE_FACTURE";
   public static final String TYPEOPERATION="CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION";
   public static final String TYPE="CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
   public static final String LIBELLE_TYPE="LIBELLE TYPE";
   /**
    * The amount keys drop MONTANT: for example, MONTANT_PRINCIPAL holds "PRINCIPAL_REGLE".
    */
   public static final String MONTANT_PRINCIPAL="PRINCIPAL_REGLE";
   public static final String MONTANT_TVA_REGLEE="TVA_REGLEE";
   public static final String regle_par_avoir="regle_par_avoir";
   public static final String MONTANT_TVA_DEDUCTIBLE="TVA_DEDUCTIBLE";
   public static final String comptabilise="comptabilise";
   public static final String valide="valide";
   public static final String ventile="ventile";
   public static final String Echeance="code_echeance";
   /**
    * This alias holds the same "code_echeance" string as Echeance.
    */
   public static final String code_echeance=Echeance;
}
