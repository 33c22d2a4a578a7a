/*
 * Names the columns of one retrieved table as public String constants, so code that reads or
 * writes a row can name each column through a field instead of repeating its text. The class holds
 * no state and does nothing at run time: its constructor is empty and every member is static. The
 * values are compile-time constants, so Java copies them into each class that uses them, and a
 * changed value only takes effect in callers that are recompiled.
 */
package evteno;

/**
* There is a column for every item in the retrieved table.
*/
public class Fdepot {
  public Fdepot() {
  }
  public static final String Code = "code";
  /**
   * Several coded columns come in pairs. A value such as
   * code_libelle_CategorieIntervenant_Categorie sits next to one built from "libelle", a space and
   * its last segment, here "libelle Categorie". Titre, Zone and Formejuridique follow the same
   * layout.
   */
  public static final String Categorie = "code_libelle_CategorieIntervenant_Categorie";
  public static final String Libelle_categorie = "libelle Categorie";
  public static final String Nometprenomours = "nomEtPrenomouRS";
  public static final String Titre = "code_libelle_Titre_titre";
  public static final String Libelle_titre = "libelle titre";
  public static final String Zone = "code_code_libelle_Zone_zone";
  public static final String Libelle_zone = "libelle zone";
  public static final String Formejuridique = "code_libelle_formejuridique_formejuridique";
  public static final String Libelle_formejuridique = "libelle formejuridique";
  public static final String Telephone = "telephone";
  public static final String Fax = "fax";
  public static final String Email = "Email";
  public static final String Site_web = "site_web";
  public static final String Profession = "Profession";
  public static final String Adresse = "adresse";
  public static final String Compte_client = "compte_client";
  public static final String Compte_analytique_client = "compte_analytique_client";
  public static final String Compte_fournisseur = "compte_fournisseur";
  public static final String Compte_analytique_fournisseur = "compte_analytique_fournisseur";
  public static final String Code_banque = "code_banque";
  public static final String Code_guichet = "code_guichet";
  public static final String Numero_compte = "numero_compte";
  public static final String Cle_rib = "cle_rib";
  /**
   * Contactprincipal pairs with "nomEtPrenomouRS contactPrincipal", which repeats the last segment
   * after a space instead of using "libelle".
   */
  public static final String Contactprincipal = "code_code_nomEtPrenomouRS_intervenant_contactPrincipal";
  public static final String Nometprenomours_contactprincipal = "nomEtPrenomouRS contactPrincipal";
  public static final String Numero_contribuable = "numero_contribuable";
  public static final String Adresse_facturation = "adresse_facturation";
  public static final String Adresse_livraison = "adresse_livraison";
  /**
   * The pairing pattern does not hold here: the coded column is Mode_Reglement_Defaut while its
   * partner is "libelle MRDefaut", so neither value can be derived from the other.
   */
  public static final String Mrdefaut = "Mode_Reglement_Defaut";
  public static final String Libelle_mrdefaut = "libelle MRDefaut";
  public static final String Taux_precompte = "taux_precompte";
  public static final String Coefficient_tva = "coefficient_tva";
  public static final String Coefficient_retenue_source = "coefficient_retenue_source";
  public static final String Importateur = "importateur";
  public static final String Total_reglement = "total_reglement";
  public static final String Debit = "debit";
  public static final String Credit = "credit";
  public static final String Solde = "solde";
  public static final String Homonyme = "homonyme";
}
