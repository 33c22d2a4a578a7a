/*
 * Column name constants for products, with names that vary between upper and lower case. Coded
 * references like SUBSTITUT, CATEGORIEPRODUIT and TYPEPRODUIT hold composite names, and several
 * pair with a label constant whose value is LIBELLE, a space and the reference's final segment.
 */
package evteno;

public class FProduit
{
 /**
  * Lower case like the other pricing and cutting fields below, unlike the upper-case stock and
  * accounting names further down.
  */
 public static final String Typetarif="code_libelle_typetarif_typetarif";
  /**
   * The product key column is named CODE, the same string the other classes here use for their
   * keys.
   */
  public static final String CODE_PRODUIT= "CODE";
  public static final String hauteur_unite="hauteur_unite";
  public static final String Prix_f_p="prix_fourniture_pose";
  public static final String Prix_p=  "prix_fourniture";
  public static final String Priorite_reglement="priorite_reglement";
  public static final String Priorite_tva="priorite_tva";
 public static final String chemin_image_fabrication= "chemin_image_fabrication";
  /**
   * The value ends with an underscore, unlike the other memo column DESCRIPTION.
   */
  public static final String formules_prix_taxes="memo_formules_prix_taxes_";
  public static final String Formule_prix="formule_prix";
  public static final String valeur_accessoires="valeur_accessoires";
  /**
   * A composite name in the same style as the zoom columns in FReglement.
   */
  public static final String Variantes=  "zoom_code_101001_Variantes";
  public static final String Coefficient_prix_largeur="coefficient_prix_largeur";
   public static final String Coefficient_prix_hauteur =  "coefficient_prix_hauteur";
  public static final String cout_largeur= "cout_largeur";
 public static final String cout_hauteur= "cout_hauteur";
  public static final String Coefficient_prix_surface="coefficient_prix_surface";
  
  public static final String Cout_accessoires="cout_accessoires";
  public static final String Masse_volumique ="masse_volumique";
  public static final String Epaisseur_scie="Epaisseur_scie";
  public static final String compte_stock="compte_stock";
  public static final String compte_variation_stock="compte_variation_stock";

 /**
  * Shares the string LIBELLE with DESIGNATION, so both name one column.
  */
 public static final String LIBELLE_PRODUIT="LIBELLE";
public static final String  STOCK_GLOBAL="STOCK_GLOBAL";
//longueur_minimale_utilisable
public static final String longueur_minimale_utilisable="longueur_minimale_utilisable";
//longueur_chute_negligeable
public static final String longueur_chute_negligeable="longueur_chute_negligeable";

public static final String  STOCK_DEPOT="STOCK_DEPOT";
public static final String  DESCRIPTION="MEMO_DESCRIPTION";
public static final String  ANALYTIQUE="CODE_CODE_LIBELLE_ANALYTIQUE_ANALYTIQUE";
public static final String  LIBELLE_ANALYTIQUE="LIBELLE ANALYTIQUE";
/**
 * PRIXUNITAIRE is written as one word, unlike the underscored price columns below.
 */
public static final String  PRIXUNITAIRE="PRIXUNITAIRE";
/**
 * PRIX_ACHAT, PRIX_ACHAT_CHO, PRIX_VENTE and PRIX_FOURNISSEUR are four distinct price columns,
 * separate from the lower-case prix_fourniture fields above.
 */
public static final String  PRIX_ACHAT="PRIX_ACHAT";
public static final String  PRIX_ACHAT_CHO="PRIX_ACHAT_CHO";
public static final String  PRIX_VENTE="PRIX_VENTE";
public static final String  PRIX_FOURNISSEUR="PRIX_FOURNISSEUR";
public static final String  ETAT="ETAT";
public static final String  BASETAUXCOMMISSION="BASETAUXCOMMISSION";
public static final String  COMPTE_ACHAT="COMPTE_ACHAT";
public static final String  COMPTE_VENTE="COMPTE_VENTE";
public static final String  STOCKABLE="STOCKABLE";
public static final String  PERISSABLE="PERISSABLE";
/**
 * FAMILLE and SOUS_FAMILLE are lower-case composite names with no LIBELLE partner here, unlike
 * SUBSTITUT.
 */
public static final String  FAMILLE="code_code_libelle_famille_famille";
public static final String  SOUS_FAMILLE="code_code_libelle_sousfamille_sousfamille";
public static final String  TABLEAU="code_libelle_tableau_tableau";
public static final String  CLASSE="code_libelle_classe_classe";
public static final String  CODE_BARRE="code_barre";
public static final String  SUBSTITUT="CODE_CODE_LIBELLE_PRODUIT_SUBSTITUT";
public static final String  LIBELLE_SUBSTITUT="LIBELLE SUBSTITUT";
public static final String  EMBALLAGETVENTE="CODE_CODE_LIBELLE_CONDITIONNEMENT_EMBALLAGEVENTE";
public static final String  LIBELLE_EMBALLAGETVENTE="LIBELLE EMBALLAGETVENTE";

/**
 * The product's own rate column, a different string from FCommercial.TAUX_TVA.
 */
public static final String  TAUX_TVA="TAUX_TVA";
public static final String   numero_folio="numero_folio";

public static final String  NOM_COMMERCIAL=  "NOM_COMMERCIAL";
public static final String  numero_nomenclature_sommaire="numero_nomenclature_sommaire";
/**
 * Same string as LIBELLE_PRODUIT.
 */
public static final String  DESIGNATION="LIBELLE";
/**
 * Its label constant is LIBELLE_CATEGORIE further down.
 */
public static final String  CATEGORIEPRODUIT="CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE";
public static final String  TYPEPRODUIT="code_code_libelle_typeproduit_typeproduit";
public static final String  LIBELLE_TYPEPRODUIT="LIBELLE TYPEPRODUIT";

public static final String  LIBELLE_CATEGORIE="LIBELLE CATEGORIE";
public static final String  LONGUEUR_UNITE="longueur_unite";
/**
 * From Cdt down to Cata each constant holds a lower-case column name.
 */
public static final String  Cdt="cdt";
public static final String  Uf="uf";
public static final String  Lieu="lieu";
public static final String  Paadh="paadh";
public static final String  Paadhcfa="paadhcfa";	
public static final String  Charges="charges";	
public static final String  Prcamht="prcamht";	
public static final String  Prcamttc="prcamttc";	
public static final String  Fournisseur="fournisseur";	
public static final String  Reffourn="reffourn";                
public static final String  Designationcomplete="designationcomplete";
public static final String  Points="points";
public static final String  Page="page";
public static final String  Cata="catalogue";

                
}
