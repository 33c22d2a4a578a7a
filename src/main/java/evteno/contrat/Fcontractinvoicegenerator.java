package evteno.contrat;

/**
 *mention des generateurs de lignes de facture associes aux contrats
 */
public class Fcontractinvoicegenerator {


  /**
   * code
   */
  public static final String Code = "code";

 
  /**
   * code contrat
   */
  public static final String Code_contrat = "code_contrat";
 
  /**
   * nom du generateur
   */
   public static final String Nom_generateur = "nom_generateur";

 
  /**
   * classe du generateur
   */
  public static final String Classe_generateur = "memo_classe_generateur";

  /**
   * code produit associe
   */
  public static final String Code_produit = "code_produit";

  /**
   * formule de prix
   */
  public static final String Formule_prix = "formule_prix";

  /**
   * formule de quantite
   */
  public static final String Formule_qte = "formule_qte";

  /**
   * numero de ligne dans la facture
   */
  public static final String Ligne = "ligne";

  /**
   * filtres d'entree
   */
  public static final String filtres = "memo_filtres";

  /**
   * parametres du generateur
   */
  public static final String parametres = "memo_parametres";

  /**
   * code_createur
   */
  public static final String Code_createur = "code_createur";


  /**
   * code_modificateur
   */
  public static final String Code_modificateur = "code_modificateur";

  /**
   * date_creation
   */
  public static final String Date_creation = "date_creation";

  /**
   * date_derniere_maj
   */
  public static final String Date_derniere_maj = "date_derniere_maj";

  /**
   * champ signature
   */
  public static final String Signature = "signature";

}
