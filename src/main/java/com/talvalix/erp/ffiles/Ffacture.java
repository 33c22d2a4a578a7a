/*
 * Names the fields of an invoice record as public final String constants. They cover parties,
 * warehouse, price list and project, discounts, withholdings and tax bases, amounts still to
 * settle, accounting flags and date parts. Many coded references come in pairs: a key whose value
 * starts with code_, code_libelle_ or zoom_code_, followed by a key holding a label text with
 * spaces, such as libelle liste. Values follow no single case rule, so each must be used exactly
 * as written.
 */
package com.talvalix.erp.ffiles;

public class Ffacture {

	/**
	 * The value has a capital F in Facture, and string matching is case-sensitive, so date_facture
	 * would not find it.
	 */
	public final static String Date_facture = "date_Facture";

	public final static String Chemin_document = "chemin_document";

	/**
	 * Codecommandeur and Codelivreur map to camel-case values, unlike the lowercase codecommandeur
	 * and codelivreur in Finventaire.
	 */
	public final static String Codecommandeur = "codeCommandeur";

	public final static String Codelivreur = "codeLivreur";

	public final static String Code_representant = "code_representant";

	public final static String Code_entrepot = "code_entrepot";

	/**
	 * This key pairs with Libelle_liste below: the first names the coded reference, and the second
	 * names a label text whose value contains a space.
	 */
	public final static String Liste = "code_code_libelle_listeprix_liste";
	public final static String Libelle_liste = "libelle liste";

	public final static String Code = "code";

	public final static String Type = "code_libelle_typemvtstock_Type";
	public final static String Libelle_type = "libelle Type";

	/**
	 * The zoom_code_ value carries a number between its prefix and suffix. Keep the whole string
	 * unchanged, since only exact matches count.
	 */
	public final static String Projet = "zoom_code_1010102_projet";
	public final static String Libelle_francais_projet = "LIBELLE_FRANCAIS PROJET";

	public final static String Valide = "valide";

	public final static String Taux_remise = "taux_remise";

	public final static String Categorie = "code_libelle_CategorieFacture_Categorie";
	public final static String Libelle_categorie = "libelle Categorie";

	public final static String Modereglement = "zoom_code_35_ModeReglement";
	public final static String Libelle_modereglement = "LIBELLE MODEREGLEMENT";

	public final static String Reference_facture = "reference_facture";

	public final static String Reference_reglement = "reference_reglement";

	public final static String Typepaiement = "code_libelle_TypePaiement_TypePaiement";
	public final static String Libelle_typepaiement = "libelle TypePaiement";

	public final static String Date_echeance = "date_echeance";

	public final static String Compte_client = "compte_client";

	public final static String Montant_acompte = "montant_acompte";

	public final static String Modeventilation = "code_libelle_ventilationacompte_modeventilation";
	public final static String Libelle_modeventilation = "libelle modeventilation";

	public final static String Montant_remise = "montant_remise";

	public final static String Taux_escompte = "taux_escompte";

	public final static String Montant_escompte = "montant_escompte";

	public final static String Taux_precompte = "taux_precompte";

	public final static String Montant_precompte = "montant_precompte";

	public final static String Total_ht = "total_ht";

	public final static String Autres_taxes = "autres_taxes";

	public final static String Typeoperation = "code_code_libelle_typeoperation_typeoperation";
	public final static String Libelle_typeoperation = "libelle typeoperation";

	public final static String Prop_tva_deductible = "prop_tva_deductible";

	public final static String Tva = "tva";

	public final static String Ir = "ir";

	public final static String Assiette_tva_ventes = "assiette_tva_ventes";

	/**
	 * The value spells Assiete with one t, matching the constant name, while the neighbouring keys
	 * spell assiette with two, so the two spellings are different keys.
	 */
	public final static String Assiete_tva_services = "assiete_tva_services";

	public final static String Assiette_tva_travaux = "assiette_tva_travaux";

	public final static String Assiette_tva_encaissements = "assiette_tva_encaissements";

	public final static String Assiette_tva = "assiette_tva";

	public final static String Net_a_mandater = "net_a_mandater";

	public final static String Principal_a_regler = "principal_a_regler";

	public final static String Tva_a_regler = "tva_a_regler";

	public final static String Reste_a_regler = "reste_a_regler";

	/**
	 * The values of Observations and Objet take a memo_ prefix that the constant names leave out.
	 */
	public final static String Observations = "memo_observations";

	public final static String Objet = "memo_objet";

	public final static String Comptabilise = "comptabilise";

	public final static String Taux_retenue_source = "taux_retenue_source";

	public final static String Tva_reverser = "tva_reverser";

	public final static String Annuler = "annuler";

	public final static String Taux_retenue_tva = "taux_retenue_tva";

	public final static String Categorie_client = "categorie_client";

	public final static String Code_createur = "code_createur";
	public final static String Code_modificateur = "code_modificateur";

	public final static String Signature = "signature";

	/**
	 * Annee, Mois, Jour_semaine and Decade name separate date-part fields, and nothing in this
	 * class keeps them consistent with Date_facture.
	 */
	public final static String Annee = "annee";
	public final static String Mois = "mois";
	public final static String Jour_semaine = "jour_semaine";
	public final static String Decade = "decade";
	public final static String Date_derniere_maj = "date_derniere_maj";
	public final static String Date_creation = "date_creation";

	/**
	 * Montant_verse, Montant_production and Montant_sorties are three separate amount keys. This
	 * class only names them and holds no totals or formulas.
	 */
	public final static String Montant_verse = "montant_verse";
	public final static String Montant_production = "montant_production";
	public final static String Montant_sorties = "montant_sorties";

	public final static String Code_contrat = "code_contrat";
	

}
