/*
 * Column name constants for stock rows; CODEPRODUIT and CODE_PRODUIT hold the same string, so
 * either names one column.
 */
package evteno;

public class FStock
{
  public static final String CODE="CODE";
  public static final String CODEPRODUIT="CODEPRODUIT";
  public static final String CODE_PRODUIT="CODEPRODUIT";
  /**
   * Matches FBlocFacture.CODE_COMMERCIAL, and CODE_LIVREUR follows the same joined spelling.
   */
  public static final String CODE_COMMERCIAL=  "CODECOMMERCIAL";
  public static final String CODE_LIVREUR=  "CODELIVREUR";
  
  public static final String  ENTREES=  "ENTREES";
  public static final String L="L";

public static final String H="H";
public static final String S="S";
public static final String dimensions="memo_dimensions";
  public static final String SORTIES="SORTIES";
  public static final String SEUIL_ALERTE="SEUIL_ALERTE";
  public static final String SEUIL_SURSTOCKAGE="SEUIL_SURSTOCKAGE";
 public static final String TAUXCOMMISSION=  "TAUXCOMMISSION";
  
  public static final String NOM_COMMERCIAL=  "NOM_COMMERCIAL";
 
  /**
   * A different string from FProduit.LIBELLE_PRODUIT, which holds LIBELLE.
   */
  public static final String LIBELLE_PRODUIT=  "LIBELLE_PRODUIT";
  public static final String QUANTITE_DISPONIBLE=  "QUANTITE_DISPONIBLE";
  public static final String QUANTITE_REELLE= "QUANTITE_REELLE";
 public static final String STOCK= "STOCK";
  }
