/*
 * Column name constants for payment records. Several are aliases holding identical strings:
 * TOTAL_DEBIT with TOTAL_ENTREE, TOTAL_CREDIT with TOTAL_SORTIE, and the last three constants with
 * MODEREGLEMENT, LIBELLE_MODEREGLEMENT and SOLDE_EN_LETTRE, so each pair reads and writes one
 * column.
 */
package evteno;

public class FReglement
{
    /**
     * Nb_imprimes and Signature_impression map mixed-case constant names to lower-case column
     * strings, the latter abbreviated as sign_impr.
     */
    public static final String Nb_imprimes="nb_imprimes";
 
  public static final String Signature_impression="sign_impr";
  public static final String CODE="CODE";

  /**
   * Holds code_client, a different string from CODECLIENT's upper-case CODE_CLIENT below.
   */
  public static final String INTERVENANT="code_client";
  
  /**
   * ACTE, DEVIS and LIGNE hold composite zoom names that embed numeric segments; keep them exactly
   * as written.
   */
  public static final String ACTE="zoom_code_1010103_acte";
  /**
   * Names with spaces, such as this one and the LIBELLE entries, sit beside ordinary underscored
   * column names.
   */
  public static final String NOMETPRENOMOURS_INTERVENANT ="NOMETPRENOMOURS CLIENT";
  public static final String DATE_REGLEMENT ="DATE_REGLEMENT";
  public static final String ENTREE ="ENTREE";
  public static final String AVOIR ="avoir";
  public static final String FOURNISSEUR ="code_fournisseur";
  public static final String CODE_BANQUE ="code_banque";
 
  public static final String VENTILILATION_TVA ="ventilation_tva";
 public static final String MONTANT_LIGNE="MONTANT_LIGNE";
 public static final String MONTANT_ESCOMPTE="MONTANT_ESCOMPTE";
   /**
    * CODE_CREATEUR and CODE_MODIFICATEUR hold lower-case names like numero_cheque and annule.
    */
   public static final String CODE_CREATEUR="code_createur";
   public static final String NUMERO_CHEQUE="numero_cheque";
   public static final String ANNULE="annule";
   public static final String TEMPS_REGLEMENT="TEMPS_REGLEMENT";
   public static final String CODE_MODIFICATEUR="code_modificateur";
   public static final String DATE_ECHEANCE="DATE_ECHEANCE";
   public static final String REFERENCE="REFERENCE";
   public static final String MODEREGLEMENT="mode_reglement";
   public static final String TYPEREGLEMENT="type_reglement";
   public static final String LIBELLE_MODEREGLEMENT="LIBELLE MODEREGLEMENT";
   public static final String LIBELLE_BANQUE="LIBELLE Banque";
   
  
  public static final String SORTIE="SORTIE";
  public static final String DEVIS="zoom_code_10_devis";
  public static final String LIGNE="zoom_code_1010102_ligne";
  public static final String  comptabilise="comptabilise";  
public static final String  OBJET="OBJET";  
public static final String  CODEFACTURE="CODEFACTURE";
/**
 * NET reads the MONTANT_TTC column; the constant name differs from its string.
 */
public static final String  NET="MONTANT_TTC";  
public static final String  JOUR_SEMAINE="JOUR_SEMAINE";  
public static final String  MOIS="MOIS";
public static final String  ANNEE="ANNEE";
  public static final String  DECADE="DECADE";  


public static final String  CODECLIENT="CODE_CLIENT";  
public static final String  NOM_CLIENT="NOM_CLIENT";
public static final String  VALIDE="VALIDE";
public static final String  MONTANT_LETTRE="MONTANT_LETTRE";

public static final  String TOTAL_ENTREE="TOTAL_ENTREE";
public static final   String TOTAL_SORTIE="TOTAL_SORTIE";

public static final   String TOTAL_DEBIT="TOTAL_ENTREE";
public static final   String TOTAL_CREDIT="TOTAL_SORTIE";
/**
 * The value is mixed case, Solde, while most upper-case constants hold upper-case strings.
 */
public static final  String SOLDE="Solde";
public static final  String SOLDE_COMPTE_CLIENT="Solde_compte_client";
public static final  String SOLDE_EN_LETTRE="Solde_en_lettres";
public static final   String Compte_reglement_client="compte_reglement_client";

public static final  String Compte_reglement_fournisseur="compte_reglement_fournisseur";
/**
 * These four hold lower-case names with spaces, unlike the underscored account columns above them.
 */
public static final  String LIBELLE_COMPTE_CLIENT="libelle compteclient";
public static final  String NOM_PRENOMS_CLIENT="nom prenoms client";
public static final  String LIBELLE_COMPTE_FOURNISSEUR="libelle comptefournisseur";
public static final  String NOM_PRENOMS_FOURNISSEUR="nom prenoms fournisseur";

public static final  String code_bordereau="code_bordereau";

public static final  String PERIODE_REGLEMENT="periode_reglement";
public static final String mode_reglement=MODEREGLEMENT;
public static final String LIBELLEMODEREGLEMENT=LIBELLE_MODEREGLEMENT;
public static final String SOLDE_LETTRE=SOLDE_EN_LETTRE;
}
