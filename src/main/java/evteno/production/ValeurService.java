/*
 * Holds six string codes for service values, from "0" to "5".
 */
package evteno.production;

public class ValeurService {
  public  static final String POSE = "1" ;
  public  static final String FOURNITURE_MATERIEL_POSE = "4" ;
  public  static final String FABRICATION_SIMPLE="0";
  public  static final String FABRICATION_ET_POSE="2";
  public  static final String UNITE="3";
  public  static final String DEMI_UNITE="5";
}
