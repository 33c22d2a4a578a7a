/*
 * Gathers the names used for Fclient as compile-time string constants, the largest set in this
 * package. Many field names differ from their values: Zone holds "localisation", Mrdefaut holds
 * "Mode_Reglement_Defaut", and Tarifs holds a long compound string. Names with spaces or upper
 * case sit next to underscore ones. Because each value is inlined where it is read, editing one
 * here only reaches readers once they are recompiled. Always refer to the field, since the value
 * rarely follows the field name.
 */
package com.talvalix.erp.ffiles;

public class Fclient {
	//Les attributs

	public final static String Code="code";
	/**
	 * The value mixes case, "code_libelle_CategorieIntervenant_Categorie", so it cannot be derived
	 * from the field name.
	 */
	public final static String Categorie="code_libelle_CategorieIntervenant_Categorie";
	public final static String Libelle_categorie="libelle Categorie";
	/**
	 * Camel-case value "nomEtPrenomouRS"; Fcontact and the contact name below embed the same
	 * spelling.
	 */
	public final static String Nometprenomours="nomEtPrenomouRS";
	public final static String Titre="code_libelle_Titre_titre";
	public final static String Libelle_titre="libelle titre";
	/**
	 * Zone here holds "localisation", while Fagence.Zone holds "code_zone"; same field name,
	 * different strings.
	 */
	public final static String Zone="localisation";
	public final static String Libelle_zone="libelle zone";
	public final static String Formejuridique="code_libelle_formejuridique_formejuridique";
	public final static String Libelle_formejuridique="libelle formejuridique";
	public final static String Telephone="telephone";
	public final static String Fax="fax";
	/**
	 * "Email" and "Profession" keep a capital first letter, unlike most values in this class.
	 */
	public final static String Email="Email";
	public final static String Site_web="site_web";
	public final static String Profession="Profession";
	public final static String Adresse="adresse";
	public final static String Compte_client="compte_client";
	public final static String Compte_avance_client="compte_avance_client";
	public final static String Compte_analytique_client="compte_analytique_client";
	public final static String Compte_fournisseur="compte_fournisseur";
	public final static String Compte_avance_fournisseur="compte_avance_fournisseur";
	public final static String Compte_analytique_fournisseur="compte_analytique_fournisseur";
	public final static String Code_banque="code_banque";
	public final static String Code_guichet="code_guichet";
	public final static String Numero_compte="numero_compte";
	public final static String Cle_rib="cle_rib";
	/**
	 * The value "code_code_nomEtPrenomouRS_intervenant_contactPrincipal" repeats "code" at its
	 * start; Fcontact.Intervenant follows the same pattern with a different ending.
	 */
	public final static String Contactprincipal="code_code_nomEtPrenomouRS_intervenant_contactPrincipal";
	public final static String Nometprenomours_contactprincipal="nomEtPrenomouRS contactPrincipal";
	public final static String Numero_contribuable="numero_contribuable";
	public final static String Adresse_facturation="adresse_facturation";
	public final static String Adresse_livraison="adresse_livraison";
	/**
	 * The field name Mrdefaut does not match its value "Mode_Reglement_Defaut"; the label name
	 * Libelle_mrdefaut holds "libelle MRDefaut".
	 */
	public final static String Mrdefaut="Mode_Reglement_Defaut";
	public final static String Libelle_mrdefaut="libelle MRDefaut";
	public final static String Taux_precompte="taux_precompte";
	public final static String Coefficient_tva="coefficient_tva";
	public final static String Coefficient_retenue_source="coefficient_retenue_source";
	public final static String Importateur="importateur";
	/**
	 * Total_reglement, Debit, Credit and Solde are separate names; nothing here computes one from
	 * another.
	 */
	public final static String Total_reglement="total_reglement";
	public final static String Debit="debit";
	public final static String Credit="credit";
	public final static String Solde="solde";
	public final static String Homonyme="homonyme";
	public final static String Date_creation="date_creation";
	public final static String Date_derniere_maj="date_derniere_maj";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_naissance="date_naissance";
	public final static String Periode_naissance="periode_naissance";
	/**
	 * Tarifs holds "code_code_libelle_listeprix_liste", and Libelle_tarifs holds the upper-case
	 * "LIBELLE TARIFS".
	 */
	public final static String Tarifs="code_code_libelle_listeprix_liste";
	public final static String Libelle_tarifs="LIBELLE TARIFS";
	public final static String Payeur="code_payeur";
}
