/*
 * Names the columns of an invoice view as string constants. Only Code and Categorie are final. The
 * others are plain static fields, so an assignment anywhere changes the name that every reader
 * sees.
 */
package evteno.hopital.ffiles;

/**
 * Vue Facture
 *
 */
public class Fvuefacture {
	public final static String Code = "code";
	public final static String Categorie = "code_libelle_CategorieFacture_Categorie";
	public static String TOTAL_HT = "total_ht";
	public static String TVA = "tva";
	public static String TAUXTVA = "tauxtva";
	/**
	 * The constant is called MONTANT_TOTAL, but its column is total_ttc, the total including tax,
	 * which sits beside total_ht and tva above.
	 */
	public static String MONTANT_TOTAL = "total_ttc";
	/**
	 * Type maps to typefacture, without the underscore separator used in most other names.
	 */
	public static String Type = "typefacture";
	public static String Type_reglement = "type_reglement_facture_";// Code type reglement propre à la facture
	public static String Nom_fournisseur = "nom_fournisseur";
	public static String Nom_client = "nom_client";
	public static String Nom_banque = "nom_banque";
	public static String Reference_facture = "reference_facture";
	public static String Objet = "objet";
	public static String Compte_bancaire_fournisseur = "compte_bancaire_fournisseur_";
	public static String Date_livraison = "date_livraison";
	public static String Libelle_projet = "libelle_projet";
	public static String Ir = "ir";
	public static String Taux_retenue_source = "taux_retenue_source";
	
	// Code mode reglement propre à la facture
	public static String Mode_reglement = "mode_reglement";
	public static String Nom_signataire = "nom_signataire";
	public static String Reference_produit = "reference_produit";
	public static String Prix_unitaire = "prix_unitaire";
	public static String Quantite = "quantite";
	public static String Montant = "montant";
}
