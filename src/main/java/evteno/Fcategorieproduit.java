/*
 * Holds the column names of a product category as string constants: accounts for purchases, sales
 * and VAT, the VAT rate, the stock flag, who last changed the row and when, and two memo fields
 * for the report columns.
 */
package evteno;

public class Fcategorieproduit {
  public static final String Code = "code";
  public static final String Libelle = "libelle";
  public static final String Compte_achat = "compte_achat";
  public static final String Compte_vente = "compte_vente";
  public static final String Taux_tva = "taux_tva";
  public static final String Stockable = "STOCKABLE";
  public static final String Code_modificateur = "code_modificateur";
  public static final String Date_derniere_maj = "date_derniere_maj";
  public static final String Compte_tva_facturee = "compte_tva_facturee";
  public static final String Compte_tva_recuperable = "compte_tva_recuperable";
  public final static String Memo_liste_colonnes_bilan = "memo_liste_colonnes_bilan_";
  public final static String Memo_legendes_colonnes_bilan = "memo_legendes_colonnes_bilan_";

}
