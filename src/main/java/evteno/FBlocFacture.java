/*
 * Column and table name constants for invoice blocks; CODECOMMERCIAL and NOMCOMMERCIAL are aliases
 * holding the same strings as CODE_COMMERCIAL and NOM_COMMERCIAL.
 */
package evteno;

public class FBlocFacture
{
  public static final String CODE="CODE";
  public static final String CODE_COMMERCIAL= "CODECOMMERCIAL";
  public static final String NOM_COMMERCIAL=  "NOM_COMMERCIAL";
  
  public static final String NUMERODEBUT=  "NUMERODEBUT";
  public static final String NUMEROFIN=  "NUMEROFIN";
  public static final String TABLE="BlocFacture";
  public static final String CODECOMMERCIAL=CODE_COMMERCIAL;
  public static final String NOMCOMMERCIAL=NOM_COMMERCIAL;
}
