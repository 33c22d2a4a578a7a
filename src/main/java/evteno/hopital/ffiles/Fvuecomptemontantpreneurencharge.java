/*
 * Lists the column names of the dataset used to process a care-coverage slip, as public static
 * strings with no behaviour. Several values are identical to those in the exam statistics
 * constants, for example personne__patient, quantite and prise_encharge_generee, so both formats
 * address those same column names.
 */
package evteno.hopital.ffiles;

/**
 * Définition du format du dataSet pour les traitement du bordereau de prise en charge
 *  
 *
 */
public class Fvuecomptemontantpreneurencharge {	
public static String Code_bordereau ="code_bordereau";
public static String Libelle_bordereau ="libelle_bordereau";
public static String Date_bordereau ="date_bordereau";
/**
 * Compte_client maps to compte_client, whereas Client further down maps to code_client. The two
 * fields name distinct columns even though both concern the client.
 */
public static String Compte_client ="compte_client";
public static String Libelle_compte_client ="LIBELLE_COMPTE CLIENT";
public static String Personne_patient ="personne__patient";
public static String Nom_prenoms_personne_patient ="NOM_PRENOMS_PERSONNE PATIENT_";
public static String Facture_modele ="code_facture_modele";
public static String Memo_objet_facture_modele ="MEMO_OBJET_FACTURE MODELE_";
public static String Code_nature ="code_nature";
public static String Etat_contrat ="etat_contrat";
public static String Client ="code_client";
public static String Nom_prenoms_client ="NOM_PRENOMS_CLIENT_";
public static String Fournisseur ="code_fournisseur";
public static String Nom_prenoms_fournisseur ="NOM_PRENOMS_FOURNISSEUR_";
public static String Compte_fournisseur ="compte_fournisseur";
public static String Nature_compte_fournisseur ="nature_compte_fournisseur";
public static String Prestation ="code_prestation";
public static String Produit ="code_produit";
public static String Libelle_produit ="LIBELLE_PRODUIT";
public static String Bordereau_produit ="bordereau_produit";
public static String Prix_unitaire ="prix_unitaire";
public static String Quantite ="quantite";
/**
 * Three amount columns follow the plain prestation amount: the TVA on the prestation, the TVA on
 * the covered part and the covered amount itself. They are separate columns, and nothing here
 * derives one from another.
 */
public static String Montant_prestation ="montant_prestation";
public static String Montant_tva_prestation ="montant_tva_prestation";
public static String Statut_prise_en_charge ="prise_encharge_generee";
public static String Code_statut_prise_en_charge ="code_statut_prise_en_charge__";
public static String Statut_facturation ="statut_facturation";
public static String Code_statut_facturation ="code_statut_facturation__";
public static String Code_prise_encharge_prestation ="code_prise_encharge_prestation_";
public static String Montant_tva_encharge ="montant_tva_encharge";
public static String Montant_prise_encharge ="montant_prise_encharge";

}
