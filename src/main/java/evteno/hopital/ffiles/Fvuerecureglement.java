/*
 * Names the columns of the payment receipt dataset as public static strings only. The value
 * mode_reglement also appears among the invoice view constants.
 */
package evteno.hopital.ffiles;

/**
 * Definition du format du dataSet pour le réglement
 * 
 *
 */
public class Fvuerecureglement {
	/**
	 * Code Réglement
	 */
public static String Code_reglement = "code_reglement";
/**
 * Code and Code_reglement name two separate columns, code and code_reglement.
 */
public static String Code = "code";
public static String Code_facture = "code_facture";
public static String Date_reglement = "date_reglement";
public static String Client = "code_client";
public static String Reference = "reference";

public static String Fournisseur = "code_fournisseur";
public static String Sortie = "sortie";
public static String Compte_reglement_client = "compte_reglement_client";
public static String Compte_reglement_fournisseur = "compte_reglement_fournisseur";
public static String Typereglement = "type_reglement";
/**
 * The payment type has two label columns that differ only by a trailing underscore. Choose the one
 * the dataset actually defines.
 */
public static String Libelle_typereglement = "libelle_typereglement_";
public static String Libelle_type_reglement = "libelle_type_reglement";
public static String Modereglement = "mode_reglement";
public static String Libelle_modereglement = "libelle_ModeReglement_";
public static String Cni_client = "cni_client";
public static String Date_delivrance_cni = "date_delivrance_cni_";
public static String Nom_client = "nom_client";
/*
 *  Nom du fournisseur
 */
public static String Nom_fournisseur = "nom_fournisseur";
public static String Objet = "objet";
public static String Montant_encaissement = "montant_encaissement";
 
/**
 * Unlike the other fields, this one is named in lower case, exactly like its column.
 */
public static String solde_compte_client = "solde_compte_client";

}
