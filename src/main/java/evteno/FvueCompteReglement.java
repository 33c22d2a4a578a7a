/*
 * Lists the string keys for a payment account view: print count and signature, parties, document
 * links, amounts, dates, payment mode and type. It also covers period parts, totals, balances, and
 * client and supplier account data. It has no methods. Some constants are aliases of one another,
 * and several values differ from their names only in case or wording. Callers should therefore
 * always use the constant, not a retyped literal.
 */
package evteno;

public class FvueCompteReglement
{
  public static final String Nb_imprimes="nb_imprimes";
  public static final String Signature_impression="sign_impr";
  public static final String CODE="CODE";
  /**
   * The value "code_client" differs only in case from CODECLIENT's "CODE_CLIENT", so
   * case-sensitive matching treats them as two keys.
   */
  public static final String INTERVENANT="code_client";
  public static final String ACTE="zoom_code_1010103_acte";
  /**
   * The value contains a space and the word CLIENT, not INTERVENANT.
   */
  public static final String NOMETPRENOMOURS_INTERVENANT="NOMETPRENOMOURS CLIENT";
  public static final String DATE_REGLEMENT="DATE_REGLEMENT";
  public static final String ENTREE="ENTREE";
  public static final String AVOIR="avoir";
  public static final String FOURNISSEUR="code_fournisseur";
  /**
   * The value is "ventilation_tva", spelled differently from the constant name.
   */
  public static final String VENTILILATION_TVA="ventilation_tva";
  public static final String MONTANT_LIGNE= "MONTANT_LIGNE";
  public static final String MONTANT_ESCOMPTE="MONTANT_ESCOMPTE";
  public static final String CODE_CREATEUR= "code_createur";
  public static final String NUMERO_CHEQUE= "numero_cheque";
  public static final String CODE_MODIFICATEUR= "code_modificateur";
  public static final String DATE_ECHEANCE= "DATE_ECHEANCE";
  public static final String REFERENCE= "REFERENCE";
  public static final String MODEREGLEMENT= "mode_reglement";
  public static final String TYPEREGLEMENT= "type_reglement";
  public static final String LIBELLE_MODEREGLEMENT= "LIBELLE MODEREGLEMENT";
  public static final String SORTIE= "SORTIE";
  public static final String DEVIS= "zoom_code_10_devis";
  public static final String LIGNE= "zoom_code_1010102_ligne";
  public static final String comptabilise= "comptabilise";
  public static final String OBJET= "OBJET";
  public static final String CODEFACTURE= "CODEFACTURE";
  /**
   * NET holds "MONTANT_TTC".
   */
  public static final String NET= "MONTANT_TTC";
  public static final String JOUR_SEMAINE= "JOUR_SEMAINE";
  public static final String MOIS= "MOIS";
  public static final String ANNEE= "ANNEE";
  public static final String DECADE= "DECADE";
  public static final String CODECLIENT= "CODE_CLIENT";
  public static final String NOM_CLIENT= "NOM_CLIENT";
  public static final String VALIDE= "VALIDE";
  public static final String MONTANT_LETTRE= "MONTANT_LETTRE";
  public static final String TOTAL_ENTREE = "TOTAL_ENTREE";
  public static final String TOTAL_SORTIE = "TOTAL_SORTIE";
  /**
   * TOTAL_DEBIT and TOTAL_CREDIT reuse the strings of TOTAL_ENTREE and TOTAL_SORTIE, so a key
   * comparison cannot tell each pair apart.
   */
  public static final String TOTAL_DEBIT = "TOTAL_ENTREE";
  public static final String TOTAL_CREDIT = "TOTAL_SORTIE";
  /**
   * The balance values start with a capital S, which exact-case lookups must respect.
   */
  public static final String SOLDE = "Solde";
  public static final String SOLDE_COMPTE_CLIENT = "Solde_compte_client";
  public static final String SOLDE_EN_LETTRE = "Solde_en_lettres";
  public static final String Compte_reglement_client = "compte_reglement_client";
  public static final String Compte_reglement_fournisseur = "compte_reglement_fournisseur";
  
  
  public static final String centre_gestion_client = "centre_gestion_client";
  public static final String numero_compte_client = "numero_compte_client";
  public static final String journalclient = "journalclient";
  public static final String centre_gestion_fournisseur = "centre_gestion_fournisseur";
  public static final String numero_compte_fournisseur = "numero_compte_fournisseur";
  public static final String journalfournisseur = "journalfournisseur";
  public static final String abreviation_cite = "abreviation_cite";
}
