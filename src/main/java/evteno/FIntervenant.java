/*
 * Column name constants for parties, following the same coded-reference and LIBELLE label naming
 * as FCommercial, though NOMETPRENOMOURS holds a different string here and ADRESSES replaces
 * ADRESSE.
 */
package evteno;

public class FIntervenant
{
  public static final String CODE="CODE";
  public static final String CATEGORIE="CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE";
  public static final String LIBELLE_CATEGORIE="LIBELLE CATEGORIE";
  public static final String NOMETPRENOMOURS="NOMETPRENOMOURS";
  public static final String TITRE="CODE_LIBELLE_TITRE_TITRE";
  public static final String LIBELLE_TITRE="LIBELLE TITRE";
  public static final String ZONE="CODE_CODE_LIBELLE_ZONE_ZONE";
  public static final String LIBELLE_ZONE="LIBELLE ZONE";
  public static final String TELEPHONE="TELEPHONE";
  public static final String EMAIL="EMAIL";
  public static final String PROFESSION="PROFESSION";
  public static final String ADRESSES="ADRESSES";
  public static final String ENCOURSACHAT="ENCOURSACHAT";
  public static final String ENCOURSDEPOT="ENCOURSDEPOT";
  public static final String ENCOURSVENTE="ENCOURSVENTE";
  /**
   * A separate column from NOMETPRENOMOURS.
   */
  public static final String NOM_INTERVENANT="NOM_INTERVENANT";
  
   
  
}
