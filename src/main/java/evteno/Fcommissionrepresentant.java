/*
 * Holds the column names for representative commission rows: commercial, product, rate and code.
 */
package evteno;

public class Fcommissionrepresentant {
  public static final String CODECOMMERCIAL = "CODECOMMERCIAL";
  public static final String PRODUIT = "ZOOM_CODE_14_PRODUIT";
  public static final String TAUXCOMMISSION = "TAUXCOMMISSION";
  public static final String CODE = "CODE";
}
