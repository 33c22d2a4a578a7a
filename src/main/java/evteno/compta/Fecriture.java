/*
 * Names the columns of an accounting entry row as string constants, which EcritureEditListener
 * reads for its queries and row access.
 */
package evteno.compta;

public class Fecriture
{
  public static final String Date_Echeance = "Date_Echeance";
  public static final String reference = "reference" ;
  public static final String journal = "journal" ;
  public static final String annee = "annee" ;
  public static final String mois = "mois" ;
  public static final String decade = "decade" ;
  public static final String jour_semaine = "jour_semaine" ;
  public static final String valide = "valide" ;
  public static final String code_createur = "code_createur" ;
  public static final String code_modificateur = "code_modificateur" ;
  public static final String date_creation = "date_creation" ;
  public static final String date_derniere_maj = "date_derniere_maj" ;
  public static final String signature = "signature" ;
  public static final String credit = "credit"  ;
  public static final String debit = "debit";
  public static final String solde = "solde";
  public static final String date_ecriture = "date_ecriture" ;
  public static final String libelle = "libelle" ;
  public static final String code = "code" ;
  /**
   * The account field maps to the column imputation, and the balance queries filter on that
   * column.
   */
  public static final String compte = "imputation" ;


 }
