package budget;

/**
 * Classe statique referencant tous les champs de la table produit
 * Permet de gerer les champs des produits sans les ecrire en dur.<br>
 * Il faut uniquement modifier cette classe au lieu de s'amuser partout dans
 * le code.
 */
public class FProduit {

  /* Le code produit */
   public static final String CODE_PRODUIT = "CODE";
   /* Hauteur d'une unite (en mm)(Utilise dans la vitrerie) */
   public static final String hauteur_unite = "hauteur_unite";
   /* Prix de fourniture et pose */
   public static final String Prix_f_p = "prix_fourniture_pose";
   /* Prix de fourniture */
   public static final String Prix_p = "prix_fourniture";
   /**
    * chemin vers l'image de ce produit.<br>
    * Cette image indique le mode de fabrication de ce produit
    */
   public static final String chemin_image_fabrication = "chemin_image_fabrication";
   /**
    * Formule qui retourne le prix fourniture, le prix poseur et celui d'emploi
    * en fonction des prix budgetises dans un projet et du prix d'achat dans
    * la fiche produit.
    */
   public static final String formules_prix_taxes = "memo_formules_prix_taxes_";
   /**
    * Formule qui retourne le prix unitaire du produit en fonction de ses
    * dimensions
    */
   public static final String Formule_prix = "formule_prix";
   /**
    * Valeur des accessoires lorsque ceux-ci sont lies a un PRODUITDataSet
    * renseigne par l'utilisateur.
    */
   public static final String valeur_accessoires = "valeur_accessoires";
   /**
    * Variantes de ce produit
    */
   public static final String Variantes = "zoom_code_101001_Variantes";
   /**
    * Coefficient relatif au prix unitaire du au rapport de la longueur du
    * produit sur la longueur standard
    */
   public static final String Coefficient_prix_largeur = "coefficient_prix_largeur";
   /**
    * Coefficient relatif au prix unitaire du au rapport de la hauteur du
    * produit sur la largeur standard
    */
   public static final String Coefficient_prix_hauteur = "coefficient_prix_hauteur";
   /**
    * No description here; the value equals the constant name, as with cout_hauteur below.
    */
   public static final String cout_largeur = "cout_largeur";
   /**
    * Coefficient relatif au prix unitaire du au rapport de la hauteur du
    * produit sur la hauteur standard
    */
   public static final String cout_hauteur = "cout_hauteur";
   /**
    * Coefficient relatif au prix unitaire du au rapport de la surface du
    * produit sur la surface standard
    */
   public static final String Coefficient_prix_surface = "coefficient_prix_surface";
   /**
    * Cout des accessoires de ce produit
    */
   public static final String Cout_accessoires = "cout_accessoires";
   /**
    * Masse volumique du produit (kg /m3)
    */
   public static final String Masse_volumique = "masse_volumique";
   /**
    * Epaisseur de scie du produit
    */
   public static final String Epaisseur_scie = "Epaisseur_scie";
   /**
    * Numero de compte relatif aux stocks de produits.
    * Ce compte s'incremente toute entree d'articles physiques dans
    * le magasin et se decremente en cas de sortie.
    */
   public static final String compte_stock = "compte_stock";
   /**
    * Numero de compte regroupant les entrees et sorties de stocks du projet
    * Donc de la valeur associee
    */
   public static final String compte_variation_stock = "compte_variation_stock";
   /* Libelle du produit */
    public static final String LIBELLE_PRODUIT = "LIBELLE";
    /* Stock global, tous depots confondus */
    public static final String STOCK_GLOBAL = "STOCK_GLOBAL";
    /* longueur minimale utilisable */
    public static final String longueur_minimale_utilisable = "longueur_minimale_utilisable";
    /* longueur de chute negligeable */
    public static final String longueur_chute_negligeable = "longueur_chute_negligeable";
    /* Stock Depot */
    public static final String STOCK_DEPOT = "STOCK_DEPOT";
    /* Description */
    public static final String DESCRIPTION = "MEMO_DESCRIPTION";
    /* Analytique */
    public static final String ANALYTIQUE = "CODE_CODE_LIBELLE_ANALYTIQUE_ANALYTIQUE";
    /* Libelle Analytique*/
    public static final String LIBELLE_ANALYTIQUE = "LIBELLE ANALYTIQUE";
    /* PRIXUNITAIRE */
    public static final String PRIXUNITAIRE = "PRIXUNITAIRE";
    /* PRIXACHAT */
    public static final String PRIX_ACHAT = "PRIX_ACHAT";
    /* PRIX D'ACHAT CHO */
    public static final String PRIX_ACHAT_CHO = "PRIX_ACHAT_CHO";
    /* PRIXVENTE */
    public static final String PRIX_VENTE = "PRIX_VENTE";
    /**
     * PRIX FOURNISSEUR
     */
    public static final String PRIX_FOURNISSEUR = "PRIX_FOURNISSEUR";
    /* Etat */
    public static final String ETAT = "ETAT";
    /* Base du taux de commission sur vente du produit */
    public static final String BASETAUXCOMMISSION = "BASETAUXCOMMISSION";
    /* Code du compte comptable des achats */
    public static final String COMPTE_ACHAT = "COMPTE_ACHAT";
    /* Code du compte comptable des ventes */
    public static final String COMPTE_VENTE = "COMPTE_VENTE";
    /* Produit stockable (ne s'applique qu'aux cas des produits vitriers) */
    public static final String STOCKABLE = "STOCKABLE";
    /* Produit PERISSABLE */
    public static final String PERISSABLE = "PERISSABLE";
    /**
     * The whole string, prefix included, is the column name. FAMILLE and SOUS_FAMILLE begin with
     * code_code_libelle_, TABLEAU and CLASSE with code_libelle_ only.
     */
    public static final String FAMILLE = "code_code_libelle_famille_famille";
    public static final String SOUS_FAMILLE = "code_code_libelle_sousfamille_sousfamille";
    public static final String TABLEAU = "code_libelle_tableau_tableau";
    public static final String CLASSE = "code_libelle_classe_classe";
    /**
     * Values containing a space, such as LIBELLE TYPEPRODUIT below, cannot be used unquoted as SQL
     * identifiers.
     */
    public static final String CODE_BARRE = "code_barre";
    /* Code de son produit substitut */
    public static final String SUBSTITUT = "CODE_CODE_LIBELLE_PRODUIT_SUBSTITUT";
    /* Libelle Substitut*/
    public static final String LIBELLE_SUBSTITUT = "LIBELLE SUBSTITUT";
    /* Code de l'emballage de vente */
    public static final String EMBALLAGETVENTE = "CODE_CODE_LIBELLE_CONDITIONNEMENT_EMBALLAGEVENTE";
    /* Libelle EMBALLAGETVENTE*/
    public static final String LIBELLE_EMBALLAGETVENTE = "LIBELLE EMBALLAGETVENTE";
    /* taux du produit */
    public static final String TAUX_TVA = "TAUX_TVA";
    /*numero_folio */
    public static final String numero_folio = "numero_folio";
    /*nom commercial */
    public static final String NOM_COMMERCIAL = "NOM_COMMERCIAL";
    /*numero_nomenclature_sommaire */
    public static final String numero_nomenclature_sommaire = "numero_nomenclature_sommaire";
    /*DESIGNATION */
    public static final String DESIGNATION = "LIBELLE";
    /*CATEGORIEPRODUIT */
    public static final String CATEGORIEPRODUIT = "CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE";
    /**
     * TYPEPRODUIT is lowercase while CATEGORIEPRODUIT just above is uppercase, so keep each string
     * as written. DESIGNATION and LIBELLE_PRODUIT both hold LIBELLE, so either one names the same
     * column.
     */
    public static final String TYPEPRODUIT = "code_code_libelle_typeproduit_typeproduit";
    /* Libelle TYPEPRODUIT*/
    public static final String LIBELLE_TYPEPRODUIT = "LIBELLE TYPEPRODUIT";
    /* Libelle CATEGORIEPRODUIT*/
    public static final String LIBELLE_CATEGORIE = "LIBELLE CATEGORIE";
    /**
     * Lowercase like hauteur_unite.
     */
    public static final String LONGUEUR_UNITE = "longueur_unite";
    /**
     * From here on the constant names are capitalised but the values are lowercase; for example,
     * Cdt holds "cdt".
     */
    public static final String Cdt = "cdt";
    public static final String Uf = "uf";
    public static final String Lieu = "lieu";
    public static final String Paadh = "paadh";
    public static final String Paadhcfa = "paadhcfa";
    public static final String Charges = "charges";
    public static final String Prcamht = "prcamht";
    public static final String Prcamttc = "prcamttc";
    /**
     * Fournisseur holds "fournisseur", a column distinct from PRIX_FOURNISSEUR and Reffourn.
     */
    public static final String Fournisseur = "fournisseur";
    public static final String Reffourn = "reffourn";
    public static final String Designationcomplete = "designationcomplete";
    public static final String Points = "points";
    public static final String Page = "page";
    /**
     * Cata is the one name here that is shortened: its value is "catalogue".
     */
    public static final String Cata = "catalogue";
}
