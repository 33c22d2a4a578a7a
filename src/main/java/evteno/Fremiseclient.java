/*
 * Lists the string keys for a client discount record: client, product and discount rate.
 */
package evteno;

public class Fremiseclient
{
   public static final String CODECLIENT = "CODECLIENT";
   public static final String PRODUIT = "ZOOM_CODE_14_PRODUIT";
   public static final String TAUX_REMISE = "TAUX_REMISE";
 
   public static final String CODE = "CODE";
}
