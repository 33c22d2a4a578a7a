/*
 * Column name constants for payment modes; COMPTE is lower case while the others are upper case.
 */
package evteno;

public class FModeReglement
{
  public static final String CODE= "CODE";
  public static final String LIBELLE="LIBELLE";
  public static final String JOURNAL="JOURNAL";
  public static final String COMPTE="code_compte";
  public static final String JOUR_ECHEANCE="JOUR_ECHEANCE";
  public static final String NOMBRE_JOURSECHEANCE ="NOMBRE_JOURS_ECHEANCE";

}
