/*
 * Defines only public static final String constants, mostly upper-case keys for quantities,
 * prices, VAT debits and credits, running totals, year, month and codes, plus a few lower-case
 * ones, so other code can refer to each text by constant name; the constructor does nothing, as
 * every member is static.
 */
package materiel;

public class FMouvementStock {

	public FMouvementStock() {
	}

	public static final String CODECOMMERCIAL = "CODECOMMERCIAL";
	public static final String CODE_ARTICLE = "CODE_ARTICLE";
	public static final String DATE_MOUVEMENT = "DATE_MOUVEMENT";
	/**
	 * The value is longer than the name suggests, so code that matches on text must use the value,
	 * not the constant name.
	 */
	public static final String TYPE = "CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
	/**
	 * The value holds a space rather than an underscore, unlike most keys here.
	 */
	public static final String LIBELLE_TYPE = "LIBELLE TYPE";
	public static final String VALIDE = "VALIDE";
	public static final String comptabilise = "comptabilise";
	public static final String dimensions = "memo_dimensions";
	public static final String L = "L";
	public static final String H = "H";
	public static final String S = "S";
	public static final String LIBELLE_ARTICLE = "LIBELLE_ARTICLE";
	public static final String QUANTITE_ACHAT = "QUANTITE_ACHAT";
	public static final String QUANTITE_ENTREE_TRANSFERT = "QUANTITE_ENTREE_TRANSFERT";
	public static final String QUANTITE_VENTE = "QUANTITE_VENTE";
	public static final String QUANTITE_SORTIE_TRANSFERT = "QUANTITE_SORTIE_TRANSFERT";
	public static final String PRIX_ACHAT_HT = "PRIX_ACHAT_HT";
	public static final String PRIX_VENTE_HT = "PRIX_VENTE_HT";
	public static final String DEBIT_TVA = "DEBIT_TVA";
	public static final String CREDIT_TVA = "CREDIT_TVA";
	public static final String ACHATS_APRES_MOUVEMENT = "ACHATS_APRES_MOUVEMENT";
	public static final String ETRANSFERTS_APRES_MOUVEMENT = "ETRANSFERTS_APRES_MOUVEMENT";
	public static final String STRANSFERTS_APRES_MOUVEMENT = "STRANSFERTS_APRES_MOUVEMENT";
	public static final String VENTES_APRES_MOUVEMENT = "VENTES_APRES_MOUVEMENT";
	public static final String PA_MOYEN_AVMOUVT = "PA_MOYEN_AVMOUVT";
	public static final String PA_MOYEN_APMOUVT = "PA_MOYEN_APMOUVT";
	public static final String STOCK = "STOCK";
	public static final String ANNEE = "ANNEE";
	public static final String MOIS = "MOIS";
	public static final String CODE = "CODE";
	public static final String LIBELLE_MOUVEMENTSTOCK = "LIBELLE_MOUVEMENTSTOCK";
	/**
	 * Name and value differ here: this constant holds "LIBELLE_DEPOT", and CODE_CLIENT below holds
	 * "CODE_PARTENAIRE".
	 */
	public static final String LIBELLE_COMMERCIAL = "LIBELLE_DEPOT";
	public static final String CODE_FACTURE = "CODE_FACTURE";
	public static final String CODE_REPRESENTANT = "CODE_REPRESENTANT";
	public static final String CODE_CLIENT = "CODE_PARTENAIRE";

	public static final String CATEGORIE_CLIENT = "CATEGORIE_CLIENT";
	public static final String CATEGORIE_PRODUIT = "CATEGORIE_PRODUIT";

	public static final String MONTANT_ACHATS = "MONTANT_ACHATS";
	public static final String MONTANT_VENTES = "MONTANT_VENTES";
	public static final String MARGES = "MARGES";

	/**
	 * These three cumul constants drop MONTANT from their values, so CUMUL_MONTANT_ACHATS is the
	 * text "CUMUL_ACHATS".
	 */
	public static final String CUMUL_MONTANT_ACHATS = "CUMUL_ACHATS";
	public static final String CUMUL_MONTANT_VENTES = "CUMUL_VENTES";
	public static final String CUMUL_MARGES = "CUMUL_MARGES";

	/**
	 * From here the values are lower case, like comptabilise and dimensions above, so a
	 * case-sensitive match will not pair them with upper-case keys.
	 */
	public static final String entrees="entrees";
	public static final String sorties="sorties";

	public static final String observations="observations";

}
