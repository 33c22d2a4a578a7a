/*
 * Column name constants for the horizontal invoice table, used when building search terms, as
 * HIInvoiceCreator does with Statutvie. Each field holds the exact stored name, so case and
 * spelling must match the table.
 */
package evteno.utils.ffiles;

public class Ffacturehorizontale {

  public static String Code = "code";
  public static String Personne_representant = "Personne__representant";
  public static String Reference_operation = "reference_operation";
  public static String Numero_facture = "numero_facture";
  public static String Date_operation = "date_operation";
  public static String Type_operation = "type_operation";
  public static String Categorie_facture = "categorie_facture";
  public static String Personne_client = "personne__client";
  /**
   * Unlike most values here, this one is upper case with a space and a trailing underscore; keep
   * it exactly as written.
   */
  public static String Nom_prenoms_personne_client = "NOM_PRENOMS_PERSONNE CLIENT_";
  public static String Personne_fournisseur = "personne__fournisseur";
  public static String Nom_prenoms_personne_fournisseur = "NOM_PRENOMS_PERSONNE FOURNISSEUR_";
  public static String Reference_facture = "reference_facture";
  public static String Designation = "designation";
  public static String Taux_tva = "taux_tva";

  /**
   * The field is named Produit but holds the column "code_produit".
   */
  public static String Produit = "code_produit";
  public static String Libelle_produit = "LIBELLE_PRODUIT";

  public static String Quantite = "quantite";
  public static String Prix_unitaire = "prix_unitaire";
  public static String Frais_approche = "frais_approche";
  public static String Code_createur = "code_createur";
  public static String Code_modificateur = "code_modificateur";
  public static String Date_creation = "date_creation";
  public static String Date_derniere_maj = "date_derniere_maj";
  public static String Valide = "valide";

  /**
   * Compared with "=" against a status value when HIInvoiceCreator.main selects the lines to
   * invoice.
   */
  public static String Statutvie = "code_statut_vie";
  public static String Libelle_statutvie = "libelle_statutvie_";

  public static String Codeobjet = "codeobjet";
  }
