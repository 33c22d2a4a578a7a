/*
 * Public string constants naming the fields of a budget line, so every caller uses one spelling
 * for each name; Ligne builds its list of summed fields from some of them. Most values equal the
 * constant name, but several differ, so search by the value when tracing a column.
 */
package budget;

public class Fligne {
  public static final String code = "code";
  public static final String budget = "budget";
  public static final String section = "section";
  public static final String exercice = "exercice";
  public static final String disponible_liquide = "disponible_liquide";
  public static final String disponible_apres_encours = "disponible_apres_encours";
  public static final String reste_a_payer = "reste_a_payer";
  /**
   * The constant is encours_engagements but its value is en_cours_engagement;
   * Ligne.champsCumulesPositifs refers to it through the constant.
   */
  public static final String encours_engagements = "en_cours_engagement";
  public static final String provision = "provision";
  public static final String niveau = "niveau";
  public static final String paiements = "paiements";
  public static final String autorisation_de_depense = "autorisation_de_depense";
  public static final String imputation = "imputation";

  public static final String montant_liquide = "montant_liquide";
  public static final String chapitre = "chapitre";
  public static final String article = "article";
  public static final String paragraphe = "paragraphe";
  /**
   * These values are built as zoom_code_ plus a number plus a suffix; the two Structure constants
   * share one number and differ only in suffix, and Gestionnnaire's number matches
   * GestionnaireDataSet.CODE_RECHERCHE.
   */
  public static final String StructureProprietaire = "zoom_code_1010105_StructureProprietaire";
  public static final String StructureElaboratrice = "zoom_code_1010105_StructureElaboratrice";
  public static final String Gestionnnaire = "zoom_code_1010104_Gestionnnaire";
  public static final String libelle_francais = "libelle_francais";
  public static final String libelle_anglais = "libelle_anglais";
  /**
   * The value differs from Fnomenclature.sens_ligne, which is plain sens_ligne.
   */
  public static final String sens_ligne = "code_code_libelle_sensligne_SensLigne";
  public static final String ligne_recap = "ligne_recap";
  public static final String reste_a_recouvrer = "reste_a_recouvrer";
  public static final String dotation_initiale = "dotation_initiale";
  public static final String dotation = "dotation";
  public static final String virements_entrees = "virements_entrees";
  public static final String virements_sorties = "virements_sorties";
  public static final String dotation_precedente = "dotation_precedente";
  public static final String pourcentage_abattement = "pourcentage_abattement";
  public static final String montant_abattement = "montant_abattement";
  public static final String total_engagements = "total_engagements";
  public static final String disponible = "disponible";
  public static final String date_creation = "date_creation";
  public static final String date_derniere_maj = "date_derniere_maj";
  public static final String code_createur = "code_createur";
  public static final String code_modificateur = "code_modificateur";
  public static final String type_ligne = "type_ligne";
  public static final String valide = "valide";
  public static final String code_parent = "code_parent";

  /**
   * Package-private and not final, unlike the rest, so only code in the budget package sees it and
   * it can be reassigned.
   */
  static String Credit_disponible = "credit_disponible";

}
