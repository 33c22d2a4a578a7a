package evteno;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import java.sql.PreparedStatement;
import java.util.Hashtable;
import megasoft.search.CaptionFinder;
import megasoft.search.Categorie;
import megasoft.search.Categorisable;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.DataGridDescriptor;
import megasoft.util.Dictionnary;
import megasoft.util.HashVect;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.ui.ParametersFrame;

import evteno.comptabilite.Comptabilisable;
import evteno.contrat.GenerateurEcheancesFactures;
import evteno.production.ProductionDevisDataSet;

public class FactureDataSet extends ReglableDataSet implements Reportable,Comptabilisable,Categorisable,ModelCreationListener
{

    Dictionnary dico = Dictionnary.getDictionnary();

    static final double epsi = 0.000001;

    public static final int CODE_CATEGORIE=10;
    public static final int CODE_RECHERCHE=10;
    /**
     * The value is already wrapped in single quotes so it can be inserted directly into SQL text
     * as a literal.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLE_NAME="facture";
    public static final String VENTE = "6";
    public static final String DEPOT="4";
    public static final String VERSEMENT="1";
    public static final String ENCOUR="2";
    public static final String COMMANDE="3";

        ParameterRow parameterRow = new ParameterRow();

        ParameterRow parameterRow2 = new ParameterRow();
        ParameterRow parameterRow3 = new ParameterRow();
        DetailFactureDataSet detailFactureDataSet;

        QueryDataSet vendeurDataset = new QueryDataSet();
        QueryDataSet clientDataSet = new QueryDataSet();
        QueryDataSet someClientDataSet;

        Column totalVersements = new Column();
        Column fmouvement = new Column();

        Column fcommandeur = new Column();
        Column vRemiseLigne = new Column();
        Column vNetLigne = new Column();
        Column vTotalLigne = new Column();
         Column vRemiseTotale = new Column();
        Column vNetTotal = new Column();
        Column vMontantTotal = new Column();
        Column lvRemiseTotale = new Column();
        Column lvNetTotal = new Column();
        Column lvMontantTotal = new Column();
        Column lRemiseTotale = new Column();
        Column lNetTotal = new Column();
        Column lMontantTotal = new Column();

        Column fnomlivreur = new Column();
        Column code = new Column();
        Column flivreur = new Column();
        Column frepresentant = new Column();
        Column fNomRepresentant = new Column();
        Column fdate = new Column();
        Column fremise = new Column();
        Column fnomcommandeur = new Column();

        Column vCommissionLigne= new Column();
        Column vTotalCommission = new Column();

        Column column1 = new Column();
        Column column4 = new Column();
        Column colTypeFacture = new Column();
        Column column6 = new Column();
        Column colValideFacture = new Column();

        // colonne contenant la categorie de la facture
        Column colCategorieFacture = new Column();


        String detailFactureTypeColName = "typefacture";
        String detailFactureModeColName = "modereglement";
        String detailFactureMCatColName = "categorie";

        public static final String AUTRESVENTES = "223";
        Column colModeReglement = new Column();
        Column column5 = new Column();
        public static int CODE_DETAIL_FACTURE = 15000;
        CaptionFinder nameFinder;
        CaptionFinder clientFinder;
        CaptionFinder comFinder;
      Ffacture ffa = new Ffacture();
      Fdetailfacture fdf = new Fdetailfacture();

      // champs lies entre la facture et ses details
      String [] champsLiaisonDetailFacture ={
          "DATE_FACTURE","CODECOMMANDEUR","CODELIVREUR","CODE_REPRESENTANT",
          "code_entrepot","CODE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","VALIDE","PROP_TVA_DEDUCTIBLE"};




   FactureEditListener iel;
    ReglementDataSet reglementDataSet;

static String[] champsMaster =
{                "CODE",
                          "NOM_COMMANDEUR",
                          "DATE_FACTURE",
                          "ADRESSE_COMMANDEUR"
};
static String[] factdetails =
{ "CODEPRODUIT",
                            "LIBELLE",
                            "QUANTITE",
                            "MONTANTUNITAIRE",
                            "MONTANT_TOTAL",
                            "TAUX_REMISE",
                            "TAUXTVA"};

static String [] champsPieds={
        "TOTAL_HT",
         "TVA_A_REGLER",
        "MONTANT_ACOMPTE",
        "MONTANT_REMISE",
        "NET_A_MANDATER"
};

    static String[] factdetailsReduit =
    {         "LIBELLE",
    "QUANTITE",
    "MONTANTUNITAIRE",
    "MONTANT_TOTAL"};


    /**
     * Captions match champsMaster by index; the blank fourth caption belongs to
     * ADRESSE_COMMANDEUR.
     */
    static String[] captionMaster =
    { "N  Facture","Nom client","Date",""};
/**
 * Captions match factdetails by index, 7 entries each; reordering one array without the other
 * mislabels columns.
 */
static String[] captiondetails={
        "Produit","libell ","Quantit ","P.U","P.T","Taux remise","Taux tva"
};

   /**
    * Legendes des champs champsPieds
    */
   static String[] captionPieds =
   {"Montant HT","Montant TVA","Montant acompte","Montant remise","Montant TTC"};

   /**
    * Captions match factdetailsReduit by index, 4 entries each.
    */
   static String[] captiondetailsReduit ={
           "DESIGNATION","QTE","P.U","P.TOTAL"
   };

    public static DataSet myDs;

    public static final String ANNULE = "1";

    public static final String NON_ANNULE = "0";

  Categorie catDetFac;
    private boolean modeSaisieCaisse = false;

private boolean useDevis = false;


  private GenerateurEcheancesFactures gef;

  public boolean isUseDevis() {
    return useDevis;
  }

  public void setUseDevis(boolean useDevis) {
    this.useDevis = false;
  }

  DataGridDescriptor masterDescriptor;
    DataGridDescriptor detailDescriptor;
      DataGridDescriptor maintDescriptor;

    DataGridDescriptor detailReduitDescriptor;
boolean isClient;
        FactureResolverListener factureResolverListener;

        QueryDataSet detailFactureQueryDataSet = new QueryDataSet();
        ReadWriteRow lastFacture;
        ParameterRow parameterRow4 = new ParameterRow();
        boolean useComplexTaxes;
        boolean useProd = true;
        ProductionDevisDataSet pds;
        private SimpleDataSet simpleDetail;
        PreparedStatement psregdevis;
        PreparedStatement psproddevis;
        QueryDataSet reglementFactureDataSet;
        ParameterRow parameterRow1 = new ParameterRow();
        Column colCodeCommandeur = new Column();
        boolean isRefectching = false;
        String codeTypeFactAnnule = "224";
        String codeTypeFactIrr = "225";
        TableDataSet tamponDupliquerFacture;
        TableDataSet tamponDupliquerDetail;
        String[] dfacturesColumns;
        String[] dDetailFactureColumns;
        String[] copyStringColumns;
        String[] copyStringValues;
        String[] copyDoubleColumns;
        double[] copyDoubleValues;
        private boolean coherenceControlStrongMode = true;
        /**
         * This array is paired by index with reportFieldsDetailFacture, 8 entries each, so both
         * must change together.
         */
        String[] reportFieldsFacture = new String[]{"IR","MONTANT_REMISE","TVA_A_REGLER","PRINCIPAL_A_REGLER",
                "NET_A_MANDATER","RESTE_A_REGLER","TOTAL_HT","TVA"};
        /**
         * Several facture fields share one detail name; for example, NET_A_MANDATER and
         * RESTE_A_REGLER both map to "NET FACTURE".
         */
        String[] reportFieldsDetailFacture = new String[]{"IR FACTURE","REMISE FACTURE","TVA FACTURE",
                "TOTAL FACTURE","NET FACTURE","NET FACTURE","TOTAL FACTURE","TVA FACTURE"};
        boolean cohere = false;
        PreparedStatement typeOpStatement;
        SimpleDataSet typeOpDataSet;

                SimpleDataSet dscontrat;
        ParametersFrame barreSaisieRapide;
        TicketReport tr;

static Hashtable categories = new Hashtable();

        Variant variantTVA = new Variant(7);
        Variant variantremise = new Variant(7);
        Variant variantttc = new Variant(7);

static  Hashtable parametres;

        private boolean reglerRapide;

        private boolean imprimerRapide;
        private boolean validerRapide;
        private boolean debug = true ;

private SimpleDataSet cumulTaxesDetailDataSet;
private String businessUnit;

        boolean viacompte = false;
        boolean viaclient = false;

        HashVect table;
        private int leading = 8;
        int boldFontSize = 8;
        int normalFontSize = 8;

        @Override
        public void setCodeCategorie(int ccat) {
        }

        @Override
        public int getCodeCategorie() {
            // This is always 10; setCodeCategorie does not change it.
            return CODE_CATEGORIE;
        }

        public String getCategorie() {
            return "10";
        }

public static  String getParameterValue(String key){
  // This returns null when the key is absent.
  return (String)parametres.get(key); 
}

        public FactureDataSet()
        {

                this((LocalFindModule) FindModuleProvider.getFindModule());
        }

        public FactureDataSet(LocalFindModule lfm)
        {
             // fm must be assigned before jbInit and before the detail set is built, because the
             // detail constructor receives it.
             fm=lfm;

                try
                {

                        jbInit();
                                                // The detail set is created only after jbInit, and
                                                // it receives this invoice set as its master.
                                                detailFactureDataSet = new DetailFactureDataSet(fm,this);
                        // The detail category and detail dataset are registered with the find
                        // module under CODE_DETAIL_FACTURE only while no category is held.
                        if (catDetFac == null)
                        {
                                catDetFac = new Categorie(CODE_DETAIL_FACTURE,
                                                          "detail Facture");
                                Categorie.put(catDetFac, CODE_DETAIL_FACTURE);
                                fm.addDataSet(CODE_DETAIL_FACTURE, detailFactureDataSet);
                        }
                        newDataGridDescriptor();
                }
                catch (Exception exception)
                {
                        // Initialisation errors are printed and swallowed, so the object can still
                        // be returned half initialised.
                        exception.printStackTrace();
                }
        }

                public String [] getGroupement(){
                   // Null means no grouping, so callers must test for null before iterating.
                   return null;
        }

        public FactureDataSet(ReglementDataSet reglementDataSet)
        {
                // The global find module is cast to LocalFindModule; any other provider type
                // throws ClassCastException here.
                this((LocalFindModule) FindModuleProvider.getFindModule(),reglementDataSet);
        }

  public FactureDataSet(LocalFindModule lfm,ReglementDataSet reglementDataSet)
  {
        fm=lfm;
         try
         {
           this.reglementDataSet= reglementDataSet;


           jbInit();
           // The settlement link is applied after jbInit, so the link replaces whatever jbInit
           // configured.
           setReglement(reglementDataSet);
         }
         catch (Exception exception)
         {
           exception.printStackTrace();
         }
  }
        public void setClient(DataSet clientDataSet) {
                try {
                        // The query selects invoices whose CODECOMMANDEUR equals the :CODE
                        // parameter.
                        String query = "select * from "+TABLE_NAME+"  where CODECOMMANDEUR=:CODE";
                    // Passing the client set as the parameter source binds :CODE to the client's
                    // current row.
                    setQuery(new QueryDescriptor(fm.getDatabase(), query, clientDataSet, true, 2));
                        String [] masterKeys = new String[]{"CODE"};
                        String [] detailKeys = new String[]{"CODECOMMANDEUR"};
                        // The client's CODE is paired with CODECOMMANDEUR, so only the current
                        // client's invoices are visible; the key arrays must stay the same length
                        // and order.
                        setMasterLink(new MasterLinkDescriptor(clientDataSet,masterKeys,detailKeys,true,true,true));
                }
                catch (Exception ex) {
                        ex.printStackTrace();
                }
}

  public FactureDataSet(DataSet master, boolean client) {
     fm = (LocalFindModule) FindModuleProvider.getFindModule();
    try {
      isClient = client;
      if (!isClient)
        reglementDataSet = reglementDataSet;
      jbInit();
      // When client is true, master is treated as a client set; otherwise it is handed to
      // setReglement.
      if (isClient)
        setClient(master);
      else
        setReglement(master);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

        /**
         * Ouvre le detail de la facture s'il ne l'est pas encore.
         */
        void masterLinkedValidate(DataSet ds,Column col, Variant variant){
                // This opens the detail lazily on the first master-link validation and skips the
                // call when it is already open.
                if (getDetailFactureDataSet().isOpen()==false) getDetailFactureDataSet().open();
        }

/**
 * myDs is static, so the last call sets it for every instance; synchronized only serialises the
 * assignment.
 */
synchronized void initMyDs(DataSet ds){
        myDs=ds;
}
}
