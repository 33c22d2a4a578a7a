/*
 * Maps acte field constants to the column names of table acte. ActeDataSet reads and writes the
 * current row through them, and LigneDataSet.updateLigneRecette adds settled amounts to
 * Montant_paye. Several names keep prefixes such as zoom_code_ or memo_, so a constant and its
 * column can differ.
 */
package budget.ffiles;

public class Facte {
public static String Code = "code";
public static String Code_avenant = "code_avenant";
public static String Comptabilite_analytique = "comptabilite_analytique";
public static String Comptabilite_generale = "comptabilite_generale";
public static String Credit_paiement = "credit_paiement";
public static String Date_signature = "date_signature";
public static String Disponible = "disponible";
public static String Libelle = "libelle";
/**
 * The number in this column name is LigneDataSet.CODE_CATEGORIE; ActeDataSet.getLigne returns the
 * column as the acte's line code.
 */
public static String Ligne = "zoom_code_1010102_ligne";
public static String Montant_engagement = "montant_engagement";
public static String Montant_ht = "montant_HT";
public static String Montant_initial = "montant_initial";
public static String Montant_liquide = "montant_liquide";
public static String Montant_paye = "montant_paye";
public static String Objet_engagement = "memo_objet_engagement";
public static String Observations = "memo_observations";
public static String Solde = "solde";
public static String Statut_acte = "code_libelle_statutacte_statut";
public static String Statutvie = "code_statut_vie";
public static String Tiers = "zoom_code_41_Tiers";
public static String Total_credits_engages = "total_credits_engages";
public static String Total_engagements = "total_engagements";
public static String Total_ordonnance = "total_ordonnance";
public static String Typeacte = "code_code_libelle_entite_typeActe";
public static String Valide = "valide";
}
