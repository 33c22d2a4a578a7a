/*
 * Gathers the string keys for one stock movement record. They cover the article, quantities in and
 * out, prices, tax, running totals, averages, and client and product categories. The class has no
 * methods. A few later constants are aliases that reuse earlier values rather than new strings.
 * Most values equal their constant names, but several differ, so callers must pass the constant
 * rather than retype its name.
 */
package evteno;

public class Fmouvementstock {

    public static final String CODECOMMERCIAL = "CODECOMMERCIAL";
    public static final String CODE_ARTICLE = "CODE_ARTICLE";
    public static final String DATE_MOUVEMENT = "DATE_MOUVEMENT";
    public static final String TYPE = "CODE_LIBELLE_TYPEMVTSTOCK_TYPE";
    /**
     * The value has a space between LIBELLE and TYPE, so code using it must keep that space.
     */
    public static final String LIBELLE_TYPE = "LIBELLE TYPE";
    public static final String VALIDE = "VALIDE";
    /**
     * These values are lower case, unlike most of the class. Any matching code must respect that
     * exactly.
     */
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
     * The value is "LIBELLE_DEPOT", not "LIBELLE_COMMERCIAL".
     */
    public static final String LIBELLE_COMMERCIAL = "LIBELLE_DEPOT";
    public static final String CODE_FACTURE = "CODE_FACTURE";
    public static final String CODE_REPRESENTANT = "CODE_REPRESENTANT";
    /**
     * The value is "CODE_PARTENAIRE". CODE_PARTENAIRE below is an alias for this same string.
     */
    public static final String CODE_CLIENT = "CODE_PARTENAIRE";
    public static final String CATEGORIE_CLIENT = "CATEGORIE_CLIENT";
    public static final String CATEGORIE_PRODUIT = "CATEGORIE_PRODUIT";
    public static final String MONTANT_ACHATS = "MONTANT_ACHATS";
    public static final String MONTANT_VENTES = "MONTANT_VENTES";
    public static final String MARGES = "MARGES";
    /**
     * The values drop the MONTANT part: for example, CUMUL_MONTANT_ACHATS holds "CUMUL_ACHATS".
     */
    public static final String CUMUL_MONTANT_ACHATS = "CUMUL_ACHATS";
    public static final String CUMUL_MONTANT_VENTES = "CUMUL_VENTES";
    public static final String CUMUL_MARGES = "CUMUL_MARGES";
    public static final String entrees = "entrees";
    public static final String sorties = "sorties";
    public static final String observations = "observations";
    /**
     * These two are not final, so any code can reassign them at run time. Every later reader then
     * sees the new value. They are also not inlined into other classes the way the final constants
     * are.
     */
    public static String quantite = "quantite";
    public static String quantite_mouvement = "quantite_mouvement";
    /**
     * The aliases hold the same strings as TYPE, CODE_CLIENT and dimensions. Either name in each
     * pair reaches the same key.
     */
    public static final String CODE_LIBELLE_TYPEMVTSTOCK_TYPE = TYPE;
    public static final String CODE_PARTENAIRE = CODE_CLIENT;
    public static final String memo_dimensions = dimensions;
}
