/*
 * Gives the column names of one retrieved table as static String constants, letting other code
 * refer to each column through a field instead of its literal text. The class keeps no state and
 * its constructor is empty. Field names and values often differ, and a few values are shared by
 * two fields, so a maintainer should search by value as well as by name before changing a column.
 * Being compile-time constants, the values are copied into the classes that use them, which must
 * be recompiled after any change.
 */
package evteno;

/**
 * There is a column for every item in the retrieved table.
 */
public class Ffacture
{
  public Ffacture() {

  }

  /**
   * listeprix uses the code_code_libelle_ form, and LIBELLE_LISTE near the end holds "libelle
   * liste", which matches its last segment.
   */
  public static final String listeprix = "code_code_libelle_listeprix_liste";
  /**
   * Contrat and code_contrat below both hold "code_contrat", so they name the same column.
   */
  public static final String Contrat = "code_contrat";
  public static final String Montant_verse = "montant_verse";
  public static final String Montant_production = "montant_production";
  public static final String Montant_sorties = "montant_sorties";
  public static final String CODE = "CODE";
  public static final String CODE_ENTREPOT = "code_entrepot";
  /**
   * The field name and value do not match here: codeFournisseur holds "codelivreur", which differs
   * only in case from the CODELIVREUR value below.
   */
  public static final String codeFournisseur = "codelivreur";
  public static final String code_contrat = "code_contrat";
	public static final String Objet = "memo_objet";
  public static final String CODECOMMANDEUR = "CODECOMMANDEUR";
  public static final String NOMETPRENOMOURS_LIVREUR = "NOMETPRENOMOURS LIVREUR";
  public static final String NOMETPRENOMOURS_COMMANDEUR = "NOMETPRENOMOURS COMMANDEUR";
	public static final String ADRESSECOMMANDEUR = "ADRESSE_COMMANDEUR";
  public static final String CODELIVREUR = "CODELIVREUR";
  public static final String CODE_REPRESENTANT = "CODE_REPRESENTANT";
  public static final String DATE_FACTURE = "DATE_FACTURE";
  public static final String TAUX_REMISE = "TAUX_REMISE";
  public static final String MOIS = "mois";
  /**
   * TYPE and several later fields, such as CATEGORIE, MODEVENTILATION and TYPEOPERATION, hold a
   * code_libelle_ style name. Each is followed by a partner made of "LIBELLE", a space and the
   * last segment, such as "LIBELLE TYPE".
   */
  public static final String TYPE = "CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
  public static final String LIBELLE_TYPE = "LIBELLE TYPE";
  public static final String CHEMIN_DOCUMENT = "CHEMIN_DOCUMENT";
  public static final String CATEGORIE = "CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE";
	public static final String CODE_DEVIS = "code_devis";
	public static final String CODE_ACTE_ENGAGEMENT = "code_acte_engagement";
  public static final String LIBELLE_CATEGORIE = "LIBELLE CATEGORIE";
	public static final String PROJET = "zoom_code_1010102_projet";
	public static final String LIBELLE_FRANCAIS_PROJET = "LIBELLE FRANCAIS PROJET";
  public static final String MODEREGLEMENT = "zoom_code_35_ModeReglement";
  public static final String LIBELLE_MODEREGLEMENT = "LIBELLE MODEREGLEMENT";
  public static final String REFERENCE_FACTURE = "REFERENCE_FACTURE";
  public static final String REFERENCE_REGLEMENT = "REFERENCE_REGLEMENT";
  public static final String TYPEPAIEMENT = "CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT";
  public static final String LIBELLE_TYPEPAIEMENT = "LIBELLE TYPEPAIEMENT";
  public static final String DATE_ECHEANCE = "DATE_ECHEANCE";
  public static final String COMPTE_CLIENT = "COMPTE_CLIENT";
  public static final String MONTANT_ACOMPTE = "MONTANT_ACOMPTE";
  public static final String MODEVENTILATION = "CODE_LIBELLE_VENTILATIONACOMPTE_MODEVENTILATION";
  public static final String LIBELLE_MODEVENTILATION = "LIBELLE MODEVENTILATION";
  public static final String MONTANT_REMISE = "MONTANT_REMISE";
  public static final String TAUX_ESCOMPTE = "TAUX_ESCOMPTE";
  public static final String MONTANT_ESCOMPTE = "MONTANT_ESCOMPTE";
  public static final String TAUX_PRECOMPTE = "TAUX_PRECOMPTE";
  public static final String MONTANT_PRECOMPTE = "MONTANT_PRECOMPTE";
  public static final String TOTAL_HT = "TOTAL_HT";
  /**
   * TOTAL_HT1 is a different column from TOTAL_HT, because its value is "TOTAL_HORS_TAXES".
   */
  public static final String TOTAL_HT1 = "TOTAL_HORS_TAXES";
  public static final String AUTRES_TAXES = "AUTRES_TAXES";
  public static final String TYPEOPERATION = "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION";
  public static final String LIBELLE_TYPEOPERATION = "LIBELLE TYPEOPERATION";
  public static final String PROP_TVA_DEDUCTIBLE = "PROP_TVA_DEDUCTIBLE";
  public static final String TVA_DEDUCTIBLE = "TVA_DEDUCTIBLE";
  public static final String CUMUL_TVA_DEDUCTIBLE = "CUMUL_TVA_DEDUCTIBLE";
  public static final String TVA = "TVA";
  public static final String IR = "IR";
	public static final String ASSIETTE_TVA_VENTES = "ASSIETTE_TVA_VENTES";
  public static final String ASSIETE_TVA_SERVICES = "ASSIETE_TVA_SERVICES";
  public static final String ASSIETTE_TVA_TRAVAUX = "ASSIETTE_TVA_TRAVAUX";
	public static final String ASSIETTE_TVA_ENCAISSEMENTS = "ASSIETTE_TVA_ENCAISSEMENTS";
  public static final String ASSIETTE_TVA = "ASSIETTE_TVA";
  public static final String NET_A_MANDATER = "NET_A_MANDATER";
  public static final String PRINCIPAL_A_REGLER = "PRINCIPAL_A_REGLER";
  public static final String TVA_A_REGLER = "TVA_A_REGLER";
	/**
	 * Several fields in this group hold text unlike their names. For example, TVA_A_REGLER1 is
	 * "TVA_RESTANTE", TVA_REGLER is "TVA_REGLEE" and TOTAL_REGLER is "TOTAL_PRINCIPAL_REGLE".
	 */
	public static final String TVA_A_REGLER1 = "TVA_RESTANTE";
  public static final String TVA_REGLER = "TVA_REGLEE";
  public static final String TOTAL_A_REGLER = "TOTAL_A_REGLER";
  public static final String TOTAL_REGLER = "TOTAL_PRINCIPAL_REGLE";
  public static final String RESTE_A_REGLER = "RESTE_A_REGLER";
  public static final String OBSERVATIONS = "MEMO_OBSERVATIONS";
  public static final String COMPTABILISE = "COMPTABILISE";
  public static final String VALIDE = "VALIDE";
  public static final String NOM_LIVREUR = "NOM_LIVREUR";
  public static final String NOM_COMMANDEUR = "NOM_COMMANDEUR";
  public static final String NOM_REPRESENTANT = "NOM_REPRESENTANT";
  public static final String TAUX_RETENUE_SOURCE = "TAUX_RETENUE_SOURCE";
  /**
   * TAUXTVA holds "TAUX_RETENUE_TVA", so the column text cannot be inferred from the field name.
   */
  public static final String TAUXTVA = "TAUX_RETENUE_TVA";
  public static final String IR_RETENUE_SOURCE = "IR_RETENUE_SOURCE";
  public static final String TVA_REVERSER = "TVA_REVERSER";
  public static final String NET_REGLER = "NET_REGLE";
  /**
   * The values of CUMUL_TOTAL_A_REGLER and CUMUL_TVA_A_REGLER end with an underscore, while the
   * other CUMUL_ values here do not, and that underscore must be kept.
   */
  public static final String CUMUL_TOTAL_A_REGLER = "CUMUL_TOTAL_A_REGLER_";
  public static final String CUMUL_TOTAL_REGLER = "CUMUL_TOTAL_REGLE";
  public static final String CUMUL_TVA_A_REGLER = "CUMUL_TVA_A_REGLER_";
  public static final String CUMUL_TVA_REGLER = "CUMUL_TVA_REGLE";
  public static final String CUMUL_NET_REGLER = "CUMUL_NET_REGLE";
	public static final String ANNULER = "ANNULER";
	public static final String CATEGORIE_CLIENT = "CATEGORIE_CLIENT";
	public static final String CODE_GENERATEUR_ECHEANCIER = "CODE_GENERATEUR_ECHEANCIER";
	public static final String PERIODE_FACTURE = "periode_facture";
	public static final String LIBELLE_LISTE = "libelle liste";
	public static final String ANNEE = "annee";

	/**
	 * These two alias earlier fields rather than repeating text.
	 * CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION therefore always holds the same column name as
	 * TYPEOPERATION, and CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE the same as CATEGORIE.
	 */
	public static final String CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION = TYPEOPERATION;
	public static final String CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE = CATEGORIE;
}
