/*
 * Holds, as public static final strings, the keys of a record whose values cover names, title,
 * contact details, address and location, birth and nationality, identity papers, tax numbers and
 * rates, bank data, customer and supplier account totals, accounting accounts, life status and
 * audit data. Each field is a compile-time constant, so Java copies its value into any class that
 * reads it when that class is compiled, and a changed value here reaches such a class only after
 * it is recompiled too. The class declares no methods and no instance fields, so instances carry
 * no state; its role is to keep these spellings in one place.
 */
package budget.ffiles;

public class Fpersonne {

  public static final String Code="code";
  public static final String Nom="nom";
  public static final String Prenoms="prenoms";
  public static final String Sigle="sigle";
  public static final String Titre="titre";
  /**
   * Every label key in this class either ends with an underscore or is written in capitals, for
   * example Libelle_titre as "libelle_titre_" or Libelle_localisation as "LIBELLE_LOCALISATION",
   * and that spelling is part of the value.
   */
  public static final String Libelle_titre="libelle_titre_";
  /**
   * Categorie_personne also ends with an underscore, although no plain code key with the same stem
   * appears beside it in this class.
   */
  public static final String Categorie_personne="categorie_personne_";
  /**
   * The value is in mixed case; String.equals is case-sensitive, so "e_mail" would not equal it.
   */
  public static final String E_mail="E_Mail";
  public static final String Telephone="telephone";
  public static final String Telephone_mobile="telephone_mobile";
  public static final String Fax="fax";
  public static final String Boite_postale="boite_postale";
  public static final String Site_web="site_web";
  public static final String Activite_principale="activite_principale";
  public static final String Formejuridique="forme_juridique";
  public static final String Libelle_formejuridique="libelle_formejuridique_";
  public static final String Localisation="localisation";
  public static final String Libelle_localisation="LIBELLE_LOCALISATION";
  public static final String Rive_rue="rive_rue";
  public static final String Adresse="adresse";
  public static final String Adresse_repere="Adresse_repere";
  /**
   * Here and in Origine, Prix, Payeur and Banque the value differs from the field name, for
   * instance Prix holds "liste_prix", so trace data by the value rather than by the name.
   */
  public static final String Niveausocial="code_niveau_social";
  public static final String Libelle_niveausocial="libelle_niveausocial_";
  public static final String Origine="origine_geographique";
  public static final String Libelle_origine="LIBELLE_ORIGINE";
  public static final String Lieunaissance="lieu_naissance";
  public static final String Libelle_lieunaissance="LIBELLE_LIEUNAISSANCE";
  public static final String Nationalite="nationalite";
  public static final String Libelle_nationalite="LIBELLE_NATIONALITE";
  public static final String Date_naissance="date_naissance";
  public static final String Numero_contribuable="numero_contribuable";
  public static final String Numero_identification="numero_identification";
  public static final String Prix="liste_prix";
  public static final String Libelle_prix="LIBELLE_PRIX";
  /**
   * Mixed-case value; its label key Libelle_mrdefaut is spelled "libelle_MRDefaut_" and does not
   * repeat this value's wording.
   */
  public static final String Mrdefaut="Mode_Reglement_Defaut";
  public static final String Libelle_mrdefaut="libelle_MRDefaut_";
  public static final String Taux_precompte="taux_precompte";
  public static final String Coefficient_tva="coefficient_tva";
  public static final String Coefficient_retenue_source="coefficient_retenue_source";
  public static final String Payeur="code_payeur";
  /**
   * Label for the Payeur key, combining capitals with a trailing underscore.
   */
  public static final String Nom_prenoms_payeur="NOM_PRENOMS_PAYEUR_";
  public static final String Informations_utiles="memo_informations_utiles";
  public static final String Numero="numero";
  public static final String Valid_email="valid_email";
  /**
   * Customer and supplier balances use two parallel sets of debit, credit and total-settlement
   * keys, three keys each.
   */
  public static final String Debit_compte_client="debit_compte_client";
  public static final String Credit_compte_client="credit_compte_client";
  public static final String Total_reglement_client="total_reglement_client";
  public static final String Debit_compte_fournisseur="debit_compte_fournisseur";
  public static final String Credit_compte_fournisseur="credit_compte_fournisseur";
  public static final String Total_reglement_fournisseur="total_reglement_fournisseur";
  public static final String Encoursachat="encoursachat";
  public static final String Encoursdepot="encoursdepot";
  public static final String Encoursvente="encoursvente";
  /**
   * Another mixed-case value, beginning with a capital.
   */
  public static final String Homonyme="Homonyme";
  public static final String Metaphone="metaphone";
  /**
   * These four audit keys have the same values as the same-named fields in Freception, Ftypeligne,
   * Fvirementcredit and the view classes of this package.
   */
  public static final String Date_creation="date_creation";
  public static final String Date_derniere_maj="date_derniere_maj";
  public static final String Code_createur="code_createur";
  public static final String Code_modificateur="code_modificateur";
  /**
   * This key and the next differ only by the trailing underscore, so they are two separate keys.
   */
  public static final String Numero_compte_bancaire="numero_compte_bancaire";
  public static final String Numero_compte_bancaire_="numero_compte_bancaire_";
  /**
   * Both identity-paper keys end with "CNI" in capitals.
   */
  public static final String Date_delivrance_cni="date_delivrance_CNI";
  public static final String Lieu_delivrance_cni="lieu_delivrance_CNI";
  public static final String Code_regimemariage="code_regimemariage";
  public static final String Telephone_1="telephone_1";
  public static final String Code_employeur="code_employeur";
  public static final String Est_personne_physique="est_personne_physique";
  public static final String Numero_piece="numero_piece";
  public static final String Est_camerounais="est_camerounais";
  /**
   * The value "categorie_socio_profession" is shorter than the field name; the value is the key.
   */
  public static final String Categorie_socio_professionnelle="categorie_socio_profession";
  public static final String Ressources_client="ressources_client";
  public static final String Autres_ressources_client="autres_ressources_client";
  public static final String Banque="code_banque";
  public static final String Libelle_banque="libelle_banque_";
  public static final String Ancien_code_client="ancien_code_client";
  public static final String Anccred="anccred";
  public static final String Zone_comptable="zone_comptable";
  public static final String Compte_client="compte_client";
  public static final String Compte_avance_client="compte_avance_client";
  public static final String Compte_fournisseur="compte_fournisseur";
  public static final String Compte_avance_fournisseur="compte_avance_fournisseur";
  public static final String Code_objet="code_objet";
  /**
   * The life-status keys here, from code_statut_vie to heure_statut_vie, have the same values as
   * the same-named fields in the other classes of this package.
   */
  public static final String Code_statut_vie="code_statut_vie";
  public static final String Motif_statut_vie="motif_statut_vie";
  public static final String Date_statut_vie="date_statut_vie";
  public static final String Heure_statut_vie="heure_statut_vie";
  public static final String Code_centre_gestion="code_centre_gestion";
  public static final String Signature="signature";
  public static final String Identifiant_douane="identifiant_douane";
  public static final String Cad_code="cad_code";

 }
