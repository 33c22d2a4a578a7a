/*
 * Lists the column names of one retrieved table as static String constants, for code that
 * addresses those columns by name. The class keeps no state and its constructor does nothing.
 */
package evteno;

/**
* There is a column for every item in the retrieved table.
*/
public class Fdetailbilanjournalier {
  public Fdetailbilanjournalier() {
  }
  public static final String Code = "code";
  public static final String Codebilan = "codebilan";
  public static final String Date_jour = "date_jour";
  /**
   * Depot, Representant and Produit hold values that begin with zoom_code_ and a number, and each
   * is followed by an upper-case partner with a space, such as "NOMETPRENOMOURS DEPOT". The number
   * is part of the column name and must be kept exactly.
   */
  public static final String Depot = "zoom_code_41_depot";
  public static final String Nometprenomours_depot = "NOMETPRENOMOURS DEPOT";
  public static final String Representant = "zoom_code_40_representant";
  public static final String Nometprenomours_representant = "NOMETPRENOMOURS REPRESENTANT";
  public static final String Produit = "zoom_code_14_produit";
  public static final String Libelle_produit = "LIBELLE PRODUIT";
  public static final String Categorieproduit = "categorieproduit";
  public static final String Stock_initial = "stock_Initial";
  public static final String Nouvelles_entrees = "Nouvelles_entrees";
  public static final String Stock_final = "stock_final";
  public static final String Quantite_vendue = "quantite_vendue";
  public static final String Montant = "montant";
  public static final String Pu_vente = "PU_vente";
  public static final String Pu_achat = "pu_achat";
  public static final String Charge_fixe = "charge_fixe";
  public static final String Observations = "memo_observations";
  public static final String Creance = "creance";
  public static final String Recouvrement = "recouvrement";
  public static final String Bonus = "bonus";
  public static final String Perte = "perte";
  public static final String Gerant = "gerant";
  public static final String Valide = "valide";
}
