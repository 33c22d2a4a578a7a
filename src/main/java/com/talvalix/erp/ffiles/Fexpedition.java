/*
 * Names the fields of a shipment record as public final String constants. They cover the sending
 * agency and sender, parcel details, arrival and delivery checkpoints, fees, a status trail and a
 * linked invoice code. The class has no methods and no state beyond these values, so code that
 * reads or writes a shipment uses these names to pick each field. Spelling and case vary between
 * entries. Java string comparison is case-sensitive, so each key must be used exactly as written
 * here.
 */
package com.talvalix.erp.ffiles;

public class Fexpedition {

	public final static String code = "code";

	public final static String agence_provenance = "agence_provenance";

	/**
	 * The value keeps a capital N, so a lookup with numero in lower case would not match it.
	 */
	public final static String Numero = "Numero";


	
	public final static String date_expedition = "date_expedition";

	public final static String delai_livraison = "delai_livraison";

	/**
	 * delai_livraison, date_delai_livraison, heure_delai_livraison and temps_delai_livraison are
	 * four separate keys, and renaming one does not carry over to the others.
	 */
	public final static String date_delai_livraison = "date_delai_livraison";


	public final static String Heure_expedition = "Heure_expedition";


	public final static String code_expediteur = "code_expediteur";
	public final static String contact_expediteur = "contact_expediteur";
	

	public final static String categorie_colis = "categorie_colis";


	public final static String valeur_venale = "valeur_venale";


	public final static String nombre_de_colis = "nombre_de_colis";


	public final static String masse = "masse";


	public final static String Memo_description = "Memo_description";


	public final static String Representant_expediteur = "Representant_expediteur";


	public final static String Agent_expedition = "Agent_expedition";


	public final static String agence_destination = "agence_destination";


	public final static String zone_livraison = "zone_livraison";


	public final static String nom_destinataire = "nom_destinataire";


	public final static String telephone_destinataire = "telephone_destinataire";


	public final static String e_mail_destinataire = "e_mail_destinataire";


	public final static String fax_destinataire = "fax_destinataire";


	/**
	 * Expedition_valide, arrivee_valide and livraison_valide are distinct keys with different
	 * capitalisation, one for each checkpoint of the shipment.
	 */
	public final static String Expedition_valide = "Expedition_valide";


	public final static String Date_arrivee = "Date_arrivee";


	public final static String Heure_arrivee = "Heure_arrivee";


	public final static String Agent_reception = "Agent_reception";


	public final static String arrivee_valide = "arrivee_valide";


	public final static String Date_livraison = "Date_livraison";


	public final static String Heure_livraison = "Heure_livraison";


	public final static String decharge_par = "decharge_par";


	public final static String Tel_dechargeur = "Tel_dechargeur";


	public final static String livraison_valide = "livraison_valide";

	public final static String code_payeur = "code_payeur";

	public final static String listeprix = "listeprix";

	public final static String frais_livraison = "frais_livraison";

	public final static String frais_conditionnement = "frais_conditionnement";

	public final static String frais_expedition = "frais_expedition";

	public final static String autres_frais = "autres_frais";

	public final static String frais_a_payer = "frais_a_payer";

	public final static String frais_percus = "frais_percus";

	public final static String numero_expediteur = "numero_expediteur";

	/**
	 * The value repeats code_ at its start. Callers compare against this exact string, so the
	 * constant must stay character for character as it is.
	 */
	public final static String code_code_libelle_motifmoinspercu_motif = "code_code_libelle_motifmoinspercu_motif";

	public final static String valide = "valide";


	/**
	 * The next keys name time, month, year, period and weekday parts of the shipment date. Each is
	 * its own entry, and none is computed in this class.
	 */
	public final static String temps_expedition = "temps_expedition";
	
	public final static String mois_expedition = "mois_expedition";
	
	public final static String annee_expedition = "annee_expedition";
	
	public final static String periode_expedition = "periode_expedition";
	
	public final static String joursemaine_expedition = "joursemaine_expedition";
	

public final static String montant_en_lettre = "montant_en_lettre";

public final static String moins_percu = "moins_percu";

public final static String frais_annulation = "frais_annulation";

public final static String code_libelle_motifannulation_motifannulation = "code_libelle_motifannulation_motifannulation";

public final static String code_createur = "code_createur";

public final static String code_modificateur = "code_modificateur";

public final static String date_creation = "date_creation";

public final static String date_derniere_maj = "date_derniere_maj";

/**
 * This key has a capital S, while Ffacture and Flisteprix use signature in lower case, so the key
 * cannot be shared across those records.
 */
public final static String Signature = "Signature";

public final static String statut = "statut";

/**
 * This value is the same string as Fhistoriqueexpedition.Motif. code_agence_transit and
 * date_statut below also match keys there, so the two records name these fields alike.
 */
public final static String code_code_libelle_motifetape_motif = "code_code_libelle_motifetape_motif";

public final static String code_agence_transit = "code_agence_transit";

public final static String heure_delai_livraison = "heure_delai_livraison";

public final static String temps_delai_livraison = "temps_delai_livraison";

public final static String date_statut = "date_statut";

public final static String ecart_livraison = "ecart_livraison";

public final static String code_facture = "code_facture";

}
