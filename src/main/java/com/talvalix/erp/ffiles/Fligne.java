/*
 * Names the fields of a budget line as public final String constants. They cover the budget,
 * fiscal year and imputation with chapter, article, paragraph and semester; owning and drafting
 * structures and a manager; labels in two languages; and amount keys for allocations, transfers,
 * commitments and what remains. The class holds no logic, so no relation between the amount keys
 * is enforced here.
 */
package com.talvalix.erp.ffiles;

public class Fligne {

	public final static String Code = "code";
	
	public final static String Budget = "budget";
	
	public final static String Exercice = "exercice";
	
	public final static String Imputation = "imputation";
	
	public final static String Chapitre = "chapitre";
	
	public final static String Article = "article";
	
	public final static String Paragraphe = "paragraphe";
	
	public final static String Semestre = "semestre";
	
	public final static String Niveau = "niveau";
	
	/**
	 * Structureproprietaire and Structureelaboratrice share the same zoom_code_ prefix and number
	 * and differ only in their last segment. Each is followed by an upper-case label key.
	 */
	public final static String Structureproprietaire = "zoom_code_1010105_StructureProprietaire";
	
	public final static String Libelle_structureproprietaire = "LIBELLE STRUCTUREPROPRIETAIRE";
	
	public final static String Structureelaboratrice = "zoom_code_1010105_StructureElaboratrice";
	
	public final static String Libelle_structureelaboratrice = "LIBELLE STRUCTUREELABORATRICE";
	
	/**
	 * The value spells Gestionnnaire with three n, matching the constant, and the label key below
	 * does the same, so use both exactly as written.
	 */
	public final static String Gestionnnaire = "zoom_code_1010104_Gestionnnaire";
	
	public final static String Nom_gestionnnaire = "NOM GESTIONNNAIRE";
	
	public final static String Libelle_francais = "libelle_francais";
	
	public final static String Libelle_anglais = "libelle_anglais";
	
	public final static String Sens_ligne = "sens_ligne";
	
	public final static String Ligne_recap = "ligne_recap";
	
	public final static String Dotation_initiale = "dotation_initiale";
	
	public final static String Virements_entrees = "virements_entrees";
	
	public final static String Virements_sorties = "virements_sorties";
	
	public final static String Dotation_precedente = "dotation_precedente";
	
	public final static String Pourcentage_abattement = "pourcentage_abattement";
	
	public final static String Montant_abattement = "montant_abattement";
	
	public final static String Total_engagements = "total_engagements";
	
	public final static String Disponible = "disponible";
	
	public final static String Date_creation = "date_creation";

	public final static String Date_derniere_maj = "date_derniere_maj";
	
	public final static String Code_createur = "code_createur";

	public final static String Code_modificateur = "code_modificateur";
	
	/**
	 * Type_ligne, Valide, Code_parent and Section follow the audit keys rather than the other line
	 * attributes. Their order in the class has no effect on the values.
	 */
	public final static String Type_ligne = "type_ligne";
	
	public final static String Valide = "valide";
	
	public final static String Code_parent = "code_parent";
	public final static String Section = "section";
	// Indique si la ligne est susceptible d'effectuer des paiements
	public final static String Paiements = "paiements";
	
	public final static String En_cours_engagement = "en_cours_engagement";
	
	/**
	 * The remaining amount keys only name fields. This class holds no values for them and does not
	 * derive one from another.
	 */
	public final static String Provision = "provision";
	public final static String Montant_liquide = "montant_liquide";
	public final static String Reste_a_recouvrer= "reste_a_recouvrer";
	public final static String Dotation = "dotation";
	public final static String Disponible_liquide = "disponible_liquide";
	public final static String Disponible_apres_encours = "disponible_apres_encours";
	public final static String Reste_a_payer = "reste_a_payer";
}
