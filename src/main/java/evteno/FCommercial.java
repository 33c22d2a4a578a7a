/*
 * Column name constants for commercial parties, used as plain strings when reading dataset
 * columns. Coded reference columns such as CATEGORIE, TITRE and ZONE each pair with a label
 * constant whose value is LIBELLE, a space, and the reference's last name segment.
 */
package evteno;

public class FCommercial
{
  public static final String CODE="CODE";
  public static final String CATEGORIE="CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE";
  public static final String LIBELLE_CATEGORIE="LIBELLE CATEGORIE";
  /**
   * The value here differs from FIntervenant.NOMETPRENOMOURS, so the two classes' constants of
   * this name are not interchangeable.
   */
  public static final String NOMETPRENOMOURS="nom";
  public static final String SOLDE="SOLDE";
  public static final String TITRE="CODE_LIBELLE_TITRE_TITRE";
  public static final String LIBELLE_TITRE="LIBELLE TITRE";
  public static final String ZONE="CODE_CODE_LIBELLE_ZONE_ZONE";
  public static final String LIBELLE_ZONE="LIBELLE ZONE";
  public static final String FORMEJURIDIQUE="CODE_LIBELLE_FORMEJURIDIQUE_FORMEJURIDIQUE";
  public static final String TOTAL_REGLEMENT="TOTAL_REGLEMENT";
  public static final String LIBELLE_FORMEJURIDIQUE="LIBELLE FORMEJURIDIQUE";
  public static final String TELEPHONE="TELEPHONE";
  public static final String FAX="FAX";
  public static final String EMAIL="EMAIL";
  public static final String SITE_WEB="SITE_WEB";
  public static final String PROFESSION="PROFESSION";
  public static final String ADRESSE="ADRESSE";
  public static final String ENCOURSACHAT="ENCOURSACHAT";
  public static final String ENCOURSDEPOT="ENCOURSDEPOT";
  public static final String ENCOURSVENTE="ENCOURSVENTE";
  /**
   * Client and supplier account columns each have an analytic counterpart with the
   * COMPTE_ANALYTIQUE_ prefix.
   */
  public static final String COMPTE_CLIENT="COMPTE_CLIENT";
  public static final String COMPTE_ANALYTIQUE_CLIENT="COMPTE_ANALYTIQUE_CLIENT";
  public static final String COMPTE_FOURNISSEUR="COMPTE_FOURNISSEUR";
  public static final String COMPTE_ANALYTIQUE_FOURNISSEUR="COMPTE_ANALYTIQUE_FOURNISSEUR";
   /**
    * CODE_BANQUE, CODE_GUICHET, NUMERO_COMPTE and CLE_RIB are four separate columns for the parts
    * of a RIB bank identifier.
    */
   public static final String CODE_BANQUE="CODE_BANQUE";
  public static final String CODE_GUICHET="CODE_GUICHET";
  public static final String NUMERO_COMPTE="NUMERO_COMPTE";
  public static final String CLE_RIB="CLE_RIB";
  /**
   * Pairs with NOMETPRENOMOURS_CONTACTPRINCIPAL below, following the same label naming as the
   * other coded references.
   */
  public static final String CONTACTPRINCIPAL="CODE_CODE_NOMETPRENOMOURS_INTERVENANT_CONTACTPRINCIPAL";
  public static final String NOMETPRENOMOURS_CONTACTPRINCIPAL="NOMETPRENOMOURS CONTACTPRINCIPAL";
                      
  public static final String NUMERO_CONTRIBUABLE="NUMERO_CONTRIBUABLE";
  public static final String ADRESSE_FACTURATION="ADRESSE_FACTURATION";
  public static final String ADRESSE_LIVRAISON="ADRESSE_LIVRAISON";
  /**
   * Mixed case, unlike most values here; its label partner is LIBELLE_MRDEFAUT.
   */
  public static final String MRDEFAUT="Mode_Reglement_Defaut";
  public static final String LIBELLE_MRDEFAUT="LIBELLE MRDEFAUT";
  public static final String TAUX_PRECOMPTE="TAUX_PRECOMPTE";
  public static final String COEFFICIENT_TVA="COEFFICIENT_TVA";
  public static final String COEFFICIENT_RETENUE_SOURCE="COEFFICIENT_RETENUE_SOURCE";
  public static final String IMPORTATEUR="IMPORTATEUR";
  /**
   * Same string as COEFFICIENT_TVA, so both constants name one column; changing one alone splits
   * them.
   */
  public static final String TAUX_TVA="COEFFICIENT_TVA";
  public static final String TAUX_ESCOMPTE="TAUX_ESCOMPTE";
  public static final String TAUX_REMISE="TAUX_REMISE";
  public static final String TAUX_RETENUE_SOURCE="TAUX_RETENUE_SOURCE";
  public static final String DEBIT="DEBIT";
  public static final String CREDIT="CREDIT";
  
   
  
}
