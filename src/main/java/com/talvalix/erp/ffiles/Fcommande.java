/*
 * Holds the names used for Fcommande as string constants. Description carries a "memo_" prefix in
 * its value.
 */
package com.talvalix.erp.ffiles;

public class Fcommande {
	//Les attributs

	public final static String Code="code";
	public final static String Code_proforma="code_proforma";
	public final static String Numero_bon="numero_bon";
	public final static String Date_edition="date_edition";
	public final static String Date_commande="date_commande";
	public final static String Date_debut_travaux="date_debut_travaux";
	public final static String Date_livraison_previsionnelle="date_livraison_previsionnelle";
	public final static String Duree_travaux="duree_travaux";
	public final static String Objet="objet";
	public final static String Code_prestataire="code_prestataire";
	/**
	 * The value is "memo_description", so the prefix must be kept when matching it.
	 */
	public final static String Description="memo_description";
}
