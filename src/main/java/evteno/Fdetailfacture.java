/*
 * Collects the column names of one retrieved table as static String constants, so callers can name
 * a column without retyping its text. No instance state exists and the constructor is empty.
 * Several constants are second names for a column that another constant already names, either by
 * repeating the same text or by referring to that constant, so renaming one column can mean
 * editing more than one line. Values mix upper and lower case, and some contain spaces or end in
 * an underscore, so each must be used exactly as written.
 */
package evteno;

/**
* There is a column for every item in the retrieved table.
*/
public class Fdetailfacture {
  public Fdetailfacture() {
  }

  public static final String L = "L";
  public static final String H = "H";
  public static final String H1 = "H1";
  public static final String H2 = "H2";
  public static final String CODE_ENTREPOT = "code_entrepot";
  public static final String MONTANT_GROUPE = "MONTANT_GROUPE";
  public static final String GROUPE = "GROUPE";
  public static final String S = "S";
  public static final String PRIX_UNITAIRE_VERRE = "prix_unitaire_verre";
  public static final String ARRONDI_REMISE = "ARRONDI_REMISE";
  public static final String PRIORITE_REGLEMENT = "priorite_reglement";
  public static final String ARRONDI_HT = "ARRONDI_HT";
  /**
   * Gamme's value carries a zoom_code_ prefix and a number. Service, just below, uses the
   * code_libelle_ form and is paired with "libelle service".
   */
  public static final String Gamme = "zoom_code_3217723_gamme";
  public static final String ARRONDI_TVA = "ARRONDI_TVA";
  public static final String ARRONDI_TTC = "ARRONDI_TTC";
  public static final String Service = "code_libelle_service_service";
  public static final String Libelle_service = "libelle service";
  public static final String CODE = "CODE";
  public static final String CODEFACTURE = "CODEFACTURE";
  /**
   * The field name differs from its value: LIBELLEPRODUIT holds just "LIBELLE".
   */
  public static final String LIBELLEPRODUIT = "LIBELLE";
  public static final String comptabilise = "comptabilise";
  public static final String CODECOMMANDEUR = "CODECOMMANDEUR";
  public static final String CODELIVREUR = "CODELIVREUR";
  public static final String CODE_REPRESENTANT = "CODE_REPRESENTANT";
  public static final String TYPEFACTURE = "TYPEFACTURE";
  public static final String Libelle_type_facture = "Libelle type facture";
  public static final String CODEPRODUIT = "CODEPRODUIT";
  public static final String QUANTITE = "QUANTITE";
  public static final String TVA_DEDUCTIBLE = "TVA_DEDUCTIBLE";
  public static final String TAUX_TVA_DEDUCTIBLE = "TAUX_TVA_DEDUCTIBLE";
  public static final String FRAIS_APPROCHE = "FRAIS_APPROCHE";
  public static final String CUMUL_FRAIS_APPROCHE = "CUMUL_FRAIS_APPROCHE";
  public static final String PRIX_REVIENT = "PRIX_REVIENT";
  public static final String CUMUL_TVA_DEDUCTIBLE = "CUMUL_TVA_DEDUCTIBLE";
  public static final String QUANTITE_TOTALE = "QUANTITE_TOTALE";
  public static final String CUMUL_QUANTITE_TOTALE = "CUMUL_QUANTITE_TOTALE";
  public static final String REMISE = "REMISE";
  public static final String CUMUL_REMISE = "CUMUL_REMISE";
  public static final String MONTANTUNITAIRE = "MONTANTUNITAIRE";
  public static final String MONTANT_TOTAL = "MONTANT_TOTAL";
  /**
   * This holds the same text as MONTANT_TOTAL, so both constants name one column. Changing one
   * without the other would split them onto different columns.
   */
  public static final String MONTANT_HT_LIGNE_AVANT_REMISE = "MONTANT_TOTAL";
  public static final String TAUXREMISE = "TAUX_REMISE";
  public static final String TAUXCOMMISSION = "TAUXCOMMISSION";
  public static final String TAUXESCOMPTE = "TAUXESCOMPTE";
  public static final String VALIDE = "VALIDE";
  public static final String LTOTAL = "LTOTAL";
  public static final String LREMISE = "LREMISE";
  public static final String LNET = "LNET";
  public static final String TAUXTVA = "TAUXTVA";
  public static final String ESCOMPTE = "ESCOMPTE";
  public static final String PRECOMPTE = "PRECOMPTE";
  public static final String TVA = "TVA";
  public static final String CUMUL_TVA = "CUMUL_TVA";
  public static final String TOTAL_HT = "TOTAL_HT";
  public static final String TOTALFACTURE = "TOTAL FACTURE";
  public static final String CUMUL_TOTAL_HT = "CUMUL_TOTAL_HT";
  public static final String COMMISSION = "COMMISSION";
  /**
   * The trailing underscore is part of the value, as it is in TOTAL_HT_SANS_REMISE and
   * memo_formules_prix_taxes_ below. The same text without it is a different column name.
   */
  public static final String MONTANT_GROUPE_SANS_REMISE = "MONTANT_GROUPE_SANS_REMISE_";
  public static final String COMMISSION_DISPONIBLE = "COMMISSION_DISPONIBLE";
  public static final String IR = "IR";
  public static final String RETENUE_SOURCE = "RETENUE_SOURCE";
  public static final String QUANTITE_TOTAL = "QUANTITE_TOTAL";
  /**
   * Like TOTALFACTURE, the values ending in LETTRES and LIGNE from here on put a space, not an
   * underscore, between stem and suffix, for example "TOTAL LETTRES".
   */
  public static final String TOTALLETTRE = "TOTAL LETTRES";
  public static final String TOTALIGNE = "TOTAL LIGNE";
  /**
   * This has the same text as TOTALIGNE, and MONTANT_HT_REEL_LIGNE below repeats it too, so three
   * constants name the one "TOTAL LIGNE" column.
   */
  public static final String MONTANT_HT_LIGNE_APRES_REMISE = "TOTAL LIGNE";
  public static final String formules_prix_taxes = "memo_formules_prix_taxes_";
  public static final String MONTANT_HT_REEL_LIGNE = "TOTAL LIGNE";
	public static final String REMISEFACTURE = "REMISE FACTURE";
	public static final String REMISELETTRE = "REMISE LETTRES";
	public static final String REMISELIGNE = "REMISE LIGNE";
	public static final String NETFACTURE = "NET FACTURE";
  public static final String TOTAL_HT_SANS_REMISE = "TOTAL_HT_SANS_REMISE_";
  public static final String verre = "zoom_code_14_verre";
  public static final String numero = "numero";
	public static final String NETLETTRE = "NET LETTRES";
	public static final String NETLIGNE = "NET LIGNE";
	/**
	 * This has the same text as NETLIGNE, which gives the "NET LIGNE" column a second name.
	 */
	public static final String MONTANT_TTC_LIGNE = "NET LIGNE";
	public static final String TVAFACTURE = "TVA FACTURE";
	public static final String TVALETTRE = "TVA LETTRES";
	public static final String TVALIGNE = "TVA LIGNE";
	public static final String IRFACTURE = "IR FACTURE";
	public static final String IRLETTRE = "IR LETTRES";
	public static final String IRLIGNE = "IR LIGNE";
	public static final String RETENUESOURCEFACTURE = "RETENUE SOURCE FACTURE";
	public static final String RETENUESOURCELETTRE = "RETENUE SOURCE LETTRES";
	public static final String RETENUESOURCELIGNE = "RETENUE SOURCE LIGNE";
  public static final String DATE_FACTURE = "DATE_FACTURE";
  public static final String DATE_PEREMPTION = "DATE_PEREMPTION";
  public static final String AFFECTE_LOT = "AFFECTE_LOT";
  public static final String STOCKABLE = "STOCKABLE";
  public static final String CATEGORIE_CLIENT = "CATEGORIE_CLIENT";
  public static final String CATEGORIE_PRODUIT = "CATEGORIE_PRODUIT";
  public static final String MOIS = "mois";
  public static final String ANNEE = "annee";
  public static final String DEPOT = "DEPOT";
  public static final String CLIENT = "CLIENT";
  public static final String DESCRIPTION = "MEMO_DESCRIPTION";
  public static final String LIBELLE_CATEGORIE_PRODUIT = "Libelle Categorie produit";
  /**
   * The last three constants refer to other constants instead of repeating text. Being constant
   * expressions, they are still resolved at compile time: CODEENTREPOT equals "code_entrepot",
   * MEMO_DESCRIPTION equals "MEMO_DESCRIPTION" and TAUX_REMISE equals "TAUX_REMISE".
   */
  public static final String CODEENTREPOT = CODE_ENTREPOT;
  public static final String MEMO_DESCRIPTION = DESCRIPTION;
  public static final String TAUX_REMISE = TAUXREMISE;
}
