/*
 * Maps ligne field constants to the column names of table ligne. LigneDataSet recomputes
 * Disponible and Credit_disponible from the credit columns and adds receipts to Paiements.
 */
package budget.ffiles;

public class Fligne {
public static String Code = "code";
public static String Credit_disponible = "credit_disponible";
public static String Credit_paiement = "credit_paiement";
public static String Disponible = "disponible";
public static String Imputation = "imputation";
public static String Libelle_francais = "libelle_francais";
public static String Ligne_recap = "ligne_recap";
public static String Montant_liquide = "montant_liquide";
public static String Paiements = "paiements";
public static String Provision = "provision";
/**
 * updateLigneRecette compares this column, ignoring case, with SensLigne.LIGNE_RECETTE before it
 * adds anything to Paiements.
 */
public static String Sens_ligne = "code_code_libelle_sensligne_SensLigne";
public static String Statutvie = "code_statut_vie";
public static String Total_credits_engages = "total_credits_engages";
public static String Total_engagements = "total_engagements";
public static String Total_ordonnance = "total_ordonnance";
public static String encours_credits_paiements = "encours_credits_paiements";
}
