/*
 * Holds invoice headers from the facture table as a query dataset and drives their life cycle:
 * entry with defaults and column listeners, totals derived from the detail lines, validation,
 * settlement against payment records, cancellation, duplication, transfer to production and
 * printing. Each constructor runs jbInit, which sets up columns, listeners, the resolver and the
 * registered reports and processes; only the find-module constructor then builds the detail
 * dataset and the grid descriptors that need it. Column listeners cascade: changing the customer
 * fills rates, payment mode and account, and guard flags stop the account listener from writing
 * the customer back. reporter copies detail aggregates into the header and runs before valider
 * sets VALIDE, while regler updates the invoice, the customer total and a payment link row and
 * saves them together. The static parametres table is read from the parametres table at every
 * construction and feeds defaults and printed headings for all instances.
 */
package evteno;
import InterGest.util.DataDescriptor;
import InterGest.util.Messager;
import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.services.ServiceLocator;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import megasoft.math.Operation;
import megasoft.search.CaptionFinder;
import megasoft.search.Categorie;
import megasoft.search.Categorisable;
import megasoft.search.Field;
import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.security.UpdaterEditListener;
import megasoft.util.Afficheur;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DDLBuilder;
import megasoft.util.Dao;
import megasoft.util.DataGridDescriptor;
import megasoft.util.DataSetState;
import megasoft.util.DateChangeListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.Dictionnary;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.HashVect;
import megasoft.util.JavaDataSetDDLBuilder;
import megasoft.util.JavaObjectDDLBuilder;
import megasoft.util.LocateDataSet;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;
import megasoft.util.dbu;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfGridT;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.util.ui.GenericForm;
import megasoft.util.ui.ParametersFrame;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.comptabilite.Comptabilisable;
import evteno.contrat.GenerateurEcheancesFactures;
import evteno.correction.FactureIncorrecte;
import evteno.devis.CreateurPoste;
import com.talvalix.erp.ffiles.Fproductiondevis;
import evteno.production.OrdreProductionDataSet;
import evteno.production.ProductionDevisDataSet;
import evteno.reports.EnteteImage;
import evteno.reports.ImpayesReport;
import evteno.reports.Imprimante;
import evteno.reports.SyntheseQuittancementReport;

/**
 * Invoice dataset. It has two layouts, chosen by whether reglementDataSet is set when jbInit runs:
 * a full invoice entry form, or a read-only settlement view that totals what remains to be paid
 * per customer.
 *
 * Invoice dataset covering default values, person names and totals for display, bulk and automatic
 * settlement, and transfer of invoice lines to production.
 *
 * Invoice header dataset. It derives totals from its detail lines and handles cancellation by a
 * mirror invoice with negated quantities and marking an invoice irrecoverable.
 *
 * Invoice dataset with a bulk-validation action, a quick-entry bar that adds lines and closes
 * invoices, and helpers that fill the database with generated test data.
 *
 * Invoice data set built on ReglableDataSet. Besides the invoice itself, it holds static and
 * instance routines that drive an invoice through insert, validation, payment and production using
 * LocalFindModule.testInsert.
 *
 * Invoice dataset with quick-entry options. Each option, when set, makes validating, settling or
 * printing happen automatically when an invoice is finalized.
 */
@SuppressWarnings("serial")
public class FactureDataSet extends ReglableDataSet implements Reportable,Comptabilisable,Categorisable,ModelCreationListener
{

    /**
     * Shared translation dictionary; the inner process and report classes also read their labels
     * and messages through this outer field rather than through their own res fields.
     */
    Dictionnary dico = Dictionnary.getDictionnary();

    static final double epsi = 0.000001;

    /**
     * Category code of invoices. The find module, the zoom editors, the key provider given to the
     * edit listener and Categorie lookups all use it, and getCodeCategorie always returns it.
     */
    public static final int CODE_CATEGORIE=10;
    public static final int CODE_RECHERCHE=10;
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLE_NAME="facture";
    /**
     * Stock movement type codes. "6" is the value typeOperation_changed writes for operations
     * starting with "2", the default of CODE_LIBELLE_TYPEMVTSTOCK_TYPE, and the sale case in
     * reglementAuto and createReglement.
     */
    public static final String VENTE = "6";
    public static final String DEPOT="4";
    public static final String VERSEMENT="1";
    public static final String ENCOUR="2";
    public static final String COMMANDE="3";

        /**
         * Parameter row with a single string column codeproduit, set up in jbInit.
         */
        ParameterRow parameterRow = new ParameterRow();

        /**
         * Parameters code1 and code2 of the BlocFacture range query; reference_changed puts the
         * same number in both, so the query finds blocs whose start is at most that number and
         * whose end is at least that number.
         */
        ParameterRow parameterRow2 = new ParameterRow();
        /**
         * Parameter row with a single string column code, set up in jbInit.
         */
        ParameterRow parameterRow3 = new ParameterRow();
        /**
         * Built by the find-module constructor after jbInit; the settlement and client
         * constructors never build it, so code that may run on those instances checks it for null
         * first.
         */
        DetailFactureDataSet detailFactureDataSet;

        /**
         * Runs the BlocFacture query on the secondary database object; reference_changed refreshes
         * it or executes it on first use and reads codeCommercial from its first row.
         */
        QueryDataSet vendeurDataset = new QueryDataSet();
    // clients eventuels emboités
        QueryDataSet clientDataSet = new QueryDataSet();
        /**
         * Set by fcommandeur_changed to either the person dataset itself, when its current row is
         * already the customer, or the result of its client search; the customer rates and account
         * are read from it.
         */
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

        /**
         * jbInit turns fnomlivreur, fnomcommandeur and fNomRepresentant into calculated string
         * columns (calc type 1); only fnomlivreur and fNomRepresentant are marked non-resolvable.
         * MyCalcListener fills them from the person data.
         */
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
        /**
         * Category code under which the constructor registers the detail dataset with Categorie
         * and the find module.
         */
        public static int CODE_DETAIL_FACTURE = 15000;
        /**
         * Caption finders on the personne table keyed by code; MyCalcListener uses comFinder to
         * name the representative when the cached person row does not match.
         */
        CaptionFinder nameFinder;
        CaptionFinder clientFinder;
        CaptionFinder comFinder;
      /**
       * ffa supplies column-name constants such as ffa.CODE and ffa.DATE_FACTURE used by valider,
       * repriseValidation and PassageDirect.
       */
      Ffacture ffa = new Ffacture();
      Fdetailfacture fdf = new Fdetailfacture();

      // champs lies entre la facture et ses details
      String [] champsLiaisonDetailFacture ={
          "DATE_FACTURE","CODECOMMANDEUR","CODELIVREUR","CODE_REPRESENTANT",
          "code_entrepot","CODE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","VALIDE","PROP_TVA_DEDUCTIBLE"};




   /**
    * Edit listener built in jbInit with the distributed key provider. Duplication switches its
    * insertDefaults flag off around insertRow, and its getAutoSave result decides whether reporter
    * and the duplication methods save straight away.
    */
   FactureEditListener iel;
    /**
     * Chooses the layout: when non-null while jbInit runs, the dataset gets the read-only
     * settlement view with the per-customer total instead of the entry form. The settlement
     * constructors assign it before calling jbInit.
     */
    ReglementDataSet reglementDataSet;

/**
 * Column names and their captions are paired by position, so each names array must keep the length
 * and order of its caption array: champsMaster 4 with captionMaster 4, factdetails 7 with
 * captiondetails 7, champsPieds 5 with captionPieds 5, factdetailsReduit 4 with
 * captiondetailsReduit 4. newDataGridDescriptor combines each pair.
 */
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


    static String[] captionMaster =
    { "N  Facture","Nom client","Date",""};
static String[] captiondetails={
        "Produit","libell ","Quantit ","P.U","P.T","Taux remise","Taux tva"
};

   /**
    * Legendes des champs champsPieds
    */
   static String[] captionPieds =
   {"Montant HT","Montant TVA","Montant acompte","Montant remise","Montant TTC"};

   static String[] captiondetailsReduit ={
           "DESIGNATION","QTE","P.U","P.TOTAL"
   };

    /**
     * Static, so every instance shares it; initMyDs writes it.
     */
    public static DataSet myDs;

    /**
     * Values of the ANNULER column; the methods below write the same "1" and "0" as literals.
     */
    public static final String ANNULE = "1";

    public static final String NON_ANNULE = "0";

  /**
   * Category of the detail dataset, created in the constructor and registered under
   * CODE_DETAIL_FACTURE.
   */
  Categorie catDetFac;
    /**
     * True when the user parameter mserp.modesaisie.reglement is non-empty; jbInit then defaults
     * the invoice date to today and turns on quick validation and printing.
     */
    private boolean modeSaisieCaisse = false;

/**
 * When true, MyCalcListener fills montant_verse with the sum of ENTREE from the reglement rows
 * linked to the invoice; jbInit sets it from mserp.usedevis, where only "false" in any case turns
 * it off.
 */
private boolean useDevis = false;


  /**
   * Generates due-date schedules; valider and newValider call it after validation only outside
   * batch mode and when mserp.useecheanciers is true or absent.
   */
  private GenerateurEcheancesFactures gef;

  public boolean isUseDevis() {
    return useDevis;
  }

  public void setUseDevis(boolean useDevis) {
    this.useDevis = useDevis;
  }

  /**
   * Built by newDataGridDescriptor: master and footer descriptors read this dataset, detail and
   * reduced descriptors read the detail dataset; doReport, FactureReport and MiniReportHorizontal
   * build their HTML grids from them.
   */
  DataGridDescriptor masterDescriptor;
    DataGridDescriptor detailDescriptor;
      DataGridDescriptor maintDescriptor;

    DataGridDescriptor detailReduitDescriptor;
/**
 * Set by the (DataSet, boolean) constructor; true makes the master a customer dataset instead of a
 * settlement.
 */
boolean isClient;
        /**
         * Resolver listener created in jbInit; attached to the resolver only when
         * mserp.usefactureresolver is true. regler saves and restores its modif flag, and
         * newValider asks it for the sale datasets to save.
         */
        FactureResolverListener factureResolverListener;

        /**
         * Reads the lines of one invoice by the code parameter of parameterRow4; annulerFacture
         * and lastDupliquerFacture copy from it, because the detail dataset follows the current
         * header and moves when a new header is inserted.
         */
        QueryDataSet detailFactureQueryDataSet = new QueryDataSet();
        /**
         * Set by annulerFacture to this dataset itself, so it shows whatever row is current, not a
         * snapshot of the cancelled invoice.
         */
        ReadWriteRow lastFacture;
        ParameterRow parameterRow4 = new ParameterRow();
        /**
         * Set from mserp.usecomplextaxes: "false" in any case turns it off, any other non-empty
         * value turns it on; when on, jbInit creates the tax cumulation dataset.
         */
        boolean useComplexTaxes;
        /**
         * Starts true; jbInit turns it off only for mserp.useproduction "false". When on, jbInit
         * creates pds, the production relation and the production-sum statement.
         */
        boolean useProd = true;
        /**
         * Production lines of the invoice, created only when useProd is on;
         * transfertVersProduction, genererMatieres and the production processes read it.
         */
        ProductionDevisDataSet pds;
        private SimpleDataSet simpleDetail;
        /**
         * Prepared once in jbInit and reused by MyCalcListener for every row: psregdevis sums
         * ENTREE of reglement by zoom_code_10_devis, psproddevis sums montant_production of
         * suiviproduction by codedevis.
         */
        PreparedStatement psregdevis;
        PreparedStatement psproddevis;
        /**
         * Created lazily by regler; every settlement inserts one row in it linking the payment,
         * the invoice and the amounts settled.
         */
        QueryDataSet reglementFactureDataSet;
        ParameterRow parameterRow1 = new ParameterRow();
        Column colCodeCommandeur = new Column();
        /**
         * Raised by regler while it cancels the pending payment edit, so tauxretenue_changed does
         * not rerun reporter during that step.
         */
        boolean isRefectching = false;
        /**
         * Type operation codes marking a cancelled or an irrecoverable invoice. annulerFacture and
         * setFactureIrrecouvrable refuse invoices already carrying either one, and
         * setFactureIrrecouvrable writes codeTypeFactIrr.
         */
        String codeTypeFactAnnule = "224";
        String codeTypeFactIrr = "225";
        /**
         * Duplication buffers: the header buffer holds the non-read-only, non-aggregate columns;
         * the detail buffer holds the copiable detail columns except VALIDE and CODEFACTURE.
         */
        TableDataSet tamponDupliquerFacture;
        TableDataSet tamponDupliquerDetail;
        /**
         * Column names matching the two buffers, index for index.
         */
        String[] dfacturesColumns;
        String[] dDetailFactureColumns;
        /**
         * Column lists and values copied from the source header into the new one during
         * duplication; dupliquerFacture and lastDupliquerFacture share them.
         */
        String[] copyStringColumns;
        String[] copyStringValues;
        String[] copyDoubleColumns;
        double[] copyDoubleValues;
        /**
         * Read from mserp.vcamountfacture (true when absent); while true, reporter reloads the
         * detail lines until their amounts are coherent before copying totals.
         */
        private boolean coherenceControlStrongMode = true;
        /**
         * Parallel to reportFieldsDetailFacture: reporter copies detail column i into header
         * column i. "TOTAL FACTURE" feeds both PRINCIPAL_A_REGLER and TOTAL_HT, "NET FACTURE"
         * feeds NET_A_MANDATER and RESTE_A_REGLER, "TVA FACTURE" feeds TVA_A_REGLER and TVA. Both
         * arrays hold 8 names and must stay aligned.
         */
        String[] reportFieldsFacture = new String[]{"IR","MONTANT_REMISE","TVA_A_REGLER","PRINCIPAL_A_REGLER",
                "NET_A_MANDATER","RESTE_A_REGLER","TOTAL_HT","TVA"};
        String[] reportFieldsDetailFacture = new String[]{"IR FACTURE","REMISE FACTURE","TVA FACTURE",
                "TOTAL FACTURE","NET FACTURE","NET FACTURE","TOTAL FACTURE","TVA FACTURE"};
        /**
         * verifCoherence shows its warnings only while this is true; it starts false.
         */
        boolean cohere = false;
        /**
         * Created on first use: typeOpStatement by reglementAuto for the retained-tax accounts,
         * typeOpDataSet by typeOperation_changed, which lists the typeoperation table once per
         * instance.
         */
        PreparedStatement typeOpStatement;
        SimpleDataSet typeOpDataSet;

                /**
                 * Contract table, opened on first use by validation to find the schedule generator
                 * of a customer account.
                 */
                SimpleDataSet dscontrat;
        /**
         * Quick-entry bar, created once by the BarreSaisieRapide constructor and shown by
         * PassageDirect; finalizeAndInsertFacture prints a ticket only when it exists.
         */
        ParametersFrame barreSaisieRapide;
        /**
         * Ticket report reused by quick entry; created on first print.
         */
        TicketReport tr;

static Hashtable categories = new Hashtable();

        /**
         * Variants reused by the reports to format TVA and NET_A_MANDATER with the column
         * formatters; every report overwrites them before use.
         */
        Variant variantTVA = new Variant(7);
        Variant variantremise = new Variant(7);
        Variant variantttc = new Variant(7);

/**
 * Shared by all instances. Each jbInit creates it if null and copies the first row of the
 * parametres table into it; defaults, the ticket printers and the HTML reports read it by key.
 */
static  Hashtable parametres;

        /**
         * Quick-entry switches: after a line is entered, each one set makes finalizing validate,
         * settle or print the invoice. PassageDirect only turns them on; the setters below change
         * them either way.
         */
        private boolean reglerRapide;

        private boolean imprimerRapide;
        private boolean validerRapide;
        /**
         * Turns on the extra log lines in regler and transfertVersProduction.
         */
        private boolean debug = true ;

/**
 * Read-only tax totals of the invoice lines; reporter refreshes it after each total update when it
 * is open.
 */
private SimpleDataSet cumulTaxesDetailDataSet;
/**
 * Read from erp.businessunit; verifCoherence does nothing while it is null and otherwise tests
 * whether a party code occurs anywhere in this string.
 */
private String businessUnit;

        /**
         * Guards between the customer and account listeners: fcommandeur_changed raises viaclient
         * before writing COMPTE_CLIENT, and the account listener then returns at once instead of
         * writing the customer back.
         */
        boolean viacompte = false;
        boolean viaclient = false;

        /**
         * Grid settings parsed by initTable from the parameter file.
         */
        HashVect table;
        /**
         * Layout values for the PDF grids built by construireTable; a leading of -1 would be
         * replaced by 8.
         */
        private int leading = 8;
        int boldFontSize = 8;
        int normalFontSize = 8;

        /**
         * The category is fixed; the value passed is ignored.
         */
        @Override
        public void setCodeCategorie(int ccat) {
        }

        @Override
        public int getCodeCategorie() {
            return CODE_CATEGORIE;
        }

        /**
         * String form of CODE_CATEGORIE.
         */
        public String getCategorie() {
            return "10";
        }

/**
 * Reads the shared parametres table filled by jbInit; a key the first parametres row did not
 * provide gives null.
 */
public static  String getParameterValue(String key){
  return (String)parametres.get(key); 
}

        /**
         * Uses the default find module from FindModuleProvider, which must be a LocalFindModule.
         */
        public FactureDataSet()
        {

                this((LocalFindModule) FindModuleProvider.getFindModule());
        }

        /**
         * Entry-form constructor: builds the detail dataset and grid descriptors after jbInit, so
         * jbInit runs with both still null.
         */
        public FactureDataSet(LocalFindModule lfm)
        {
             fm=lfm;

                try
                {

                        // reglementDataSet is still null here, so jbInit builds the full entry
                        // form.
                        jbInit();
                                                // The detail dataset is given this header as its
                                                // master, which it needs for the link on the invoice
                                                // code.
                                                detailFactureDataSet = new DetailFactureDataSet(fm,this);
                        // catDetFac is an instance field, so the category is created and
                        // registered with the find module at each construction.
                        if (catDetFac == null)
                        {
                                catDetFac = new Categorie(CODE_DETAIL_FACTURE,
                                                          "detail Facture");
                                Categorie.put(catDetFac, CODE_DETAIL_FACTURE);
                                fm.addDataSet(CODE_DETAIL_FACTURE, detailFactureDataSet);
                        }
                        // Must follow the detail creation because three of the four descriptors
                        // read the detail dataset.
                        newDataGridDescriptor();
                }
                catch (Exception exception)
                {
                        // Initialisation errors are printed and rethrown, so no half initialised
                        // object is returned.
                        exception.printStackTrace();
                        throw new RuntimeException(exception);
                }
        }

                /**
                 * No grouping columns for this dataset.
                 */
                public String [] getGroupement(){
                   return null;
        }

        /**
         * Settlement view bound to a payment record, using the default find module.
         */
        public FactureDataSet(ReglementDataSet reglementDataSet)
        {
                this((LocalFindModule) FindModuleProvider.getFindModule(),reglementDataSet);
        }

  /**
   * Unlike the entry-form constructor, this one builds no detail dataset and no descriptors, and
   * initialisation errors are printed without being rethrown.
   */
  public FactureDataSet(LocalFindModule lfm,ReglementDataSet reglementDataSet)
  {
        fm=lfm;
         try
         {
           // Assigned before jbInit so it picks the settlement layout.
           this.reglementDataSet= reglementDataSet;


           jbInit();
           // Installs the query of outstanding invoices for the payment's customer.
           setReglement(reglementDataSet);
         }
         catch (Exception exception)
         {
           exception.printStackTrace();
         }
  }
        /**
         * Binds the dataset to a customer dataset: the :CODE parameter comes from the current
         * customer row, and the master link on CODE to CODECOMMANDEUR re-fetches the invoices when
         * that row changes. Errors are printed, not thrown.
         */
        public void setClient(DataSet clientDataSet) {
                try {
                        String query = "select * from "+TABLE_NAME+"  where CODECOMMANDEUR=:CODE";
                    setQuery(new QueryDescriptor(fm.getDatabase(), query, clientDataSet, true, 2));
                        String [] masterKeys = new String[]{"CODE"};
                        String [] detailKeys = new String[]{"CODECOMMANDEUR"};
                        setMasterLink(new MasterLinkDescriptor(clientDataSet,masterKeys,detailKeys,true,true,true));
                }
                catch (Exception ex) {
                        ex.printStackTrace();
                }
}

  /**
   * For client true the master is a customer dataset and reglementDataSet stays null, so jbInit
   * builds the entry form; otherwise the master must be a ReglementDataSet and the settlement
   * layout is used. No detail dataset is built here either.
   */
  public FactureDataSet(DataSet master, boolean client) {
     fm = (LocalFindModule) FindModuleProvider.getFindModule();
    try {
      isClient = client;
      if (!isClient)
        reglementDataSet = (ReglementDataSet) master;
      jbInit();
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
                // call when it is already open or missing (a payment's invoices have no detail).
                if (getDetailFactureDataSet()!=null && getDetailFactureDataSet().isOpen()==false) getDetailFactureDataSet().open();
        }

/**
 * Stores ds in the static myDs shared by every instance; the lock is the instance it is called on.
 */
synchronized void initMyDs(DataSet ds){
        myDs=ds;
}


    /**
     * Process of group "def" that asks the detail dataset to fill line descriptions with their
     * default value; errors are shown in a dialog.
     */
    class FixerDescription extends TraitementAdapter implements Validable {

        Dictionnary res = Dictionnary.getDictionnary();

        FixerDescription() {
            this.setLibelle(dico.getString("Fixer_la_description"));
            this.setGroupId("def");
        }

        public String getDescription() {
            return dico.getString("Place_la_valeur_par_defaut");
        }

        public void doAction(ActionEvent e) {
            okPerformed(e);
        }

        public void okPerformed(ActionEvent e) {

            try {
                // Works on the lines of the current invoice; an instance without a detail dataset
                // ends here with an error dialog.
                getDetailFactureDataSet().fixerDescription();
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }

        public void cancelPerformed(ActionEvent e) {
        }
    }

    /**
     * Ticket report of the "caisse" group that prints through SimplePrint21, which opens the
     * printer dialog first.
     */
    class TicketReportDialog extends ReportableAdapter {

        Dictionnary res = Dictionnary.getDictionnary();
        SimplePrint21 sp;

        TicketReportDialog() {
            this.setLibelle(dico.getString("Ticket_"));
            this.setGroupId("caisse");
        }

        public void doReport() throws Exception {
            // The printer helper is built on first use and kept.
            if (sp == null) {
                sp = new SimplePrint21();
            }
            sp.imprimer();
        }
    }

    /**
     * Sets up the columns, listeners, defaults, resolver and registrations of the dataset. It
     * reads reglementDataSet to choose between the entry form and the settlement view, and reads
     * application parameters for the modes; the constructors call it once, before the detail
     * dataset exists.
     */
    private void jbInit() throws Exception {

        // Second Database object on the find module's connection; the customer and bloc queries
        // run on it.
        Database db2 = new Database();//package-uniquement
        this.setCodeCategorie(CODE_CATEGORIE);
        db2.setConnection(this.fm.getDatabase().getConnection());
        Column col1 = new Column();
        col1.setColumnName("codeproduit");
        col1.setDataType(Variant.STRING);
        parameterRow.setColumns(new Column[]{col1});


        Column colp = new Column();
        colp.setColumnName("code");
        colp.setDataType(Variant.STRING);
        parameterRow4.setColumns(new Column[]{colp});

        // code1 and code2 are integers because the bloc bounds are compared as numbers.
        Column colcode = new Column();
        colcode.setColumnName("code1");
        colcode.setDataType(Variant.INT);
        Column colcodec = new Column();
        colcodec.setColumnName("code2");
        colcodec.setDataType(Variant.INT);
        parameterRow2.setColumns(new Column[]{colcode, colcodec});

        Column colCodeClient = new Column();
        colCodeClient.setColumnName("code");
        colCodeClient.setDataType(Variant.STRING);
        parameterRow3.setColumns(new Column[]{colCodeClient});

        // nameFinder and comFinder return a person's nom; clientFinder returns nom and ADRESSE.
        nameFinder = new CaptionFinder("personne", "code", ("nom"));
        comFinder = new CaptionFinder("personne", "code", ("nom"));
        clientFinder = new CaptionFinder("personne", "code", new String[]{"nom", "ADRESSE"});

        try {

            // Detail lines of one invoice, filtered by the code parameter of parameterRow4;
            // callers set the parameter then refresh or execute it.
            detailFactureQueryDataSet.setQuery(new QueryDescriptor(this.fm.getDatabase(), "select * from detailfacture where CODEFACTURE=:code", parameterRow4, true, 2));
            // Runs at once with a filter on code '-1', the same filter the main query starts with
            // below.
            clientDataSet.setQuery(new QueryDescriptor(db2, "select * from personne where code='-1'", null, true, 0));
            clientDataSet.executeQuery();
            // Finds the commercial of the invoice bloc whose number range covers a given number;
            // reference_changed runs it.
            vendeurDataset.setQuery(new QueryDescriptor(db2, "Select codeCommercial from BlocFacture  where  BlocFacture.numerodebut<=:code1 and BlocFacture.numeroFin>=:code2 ", parameterRow2, true, 0));
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // Any non-empty value of this user parameter turns on the cash-desk mode.
        String mc = this.fm.getUserAppliParameter("mserp.modesaisie.reglement");
        if (!this.fm.estVide(mc)) {
            modeSaisieCaisse = true;
        } else {
            modeSaisieCaisse = false;
        }


        // The invoice query starts filtered on code '-1'; searchFacture, setReglement, setClient
        // and repriseValidation replace it with real filters.
        this.setQuery(new QueryDescriptor(this.fm.getDatabase(), "select * from facture where CODE='-1'", null, true, 0));

        // Global settings: dates are split with '/' and dbu logging is on for the whole
        // application.
        DateTextFormatter.setDefaultSep('/');
        dbu.setDebug(true);

        dbu.print("POINT D'ARRET 1");


        Column tauxTva = new Column();
        tauxTva.setColumnName("TAUX_RETENUE_TVA");
        tauxTva.setDataType(Variant.DOUBLE);

        Column tauxPrecompte = new Column();
        tauxPrecompte.setColumnName("TAUX_PRECOMPTE");
        tauxPrecompte.setDataType(Variant.DOUBLE);

        businessUnit = this.fm.getAppliParameters().getParameter("erp.businessunit");
        // Calc type 1 marks a calculated column whose value MyCalcListener supplies; not
        // resolvable keeps the resolver from writing it to the table.
        fnomlivreur.setCalcType(1);
        fnomlivreur.setColumnName("NOM_LIVREUR");
        fnomlivreur.setDataType(Variant.STRING);
        fnomlivreur.setResolvable(false);

        fnomcommandeur.setCalcType(1);
        fnomcommandeur.setColumnName("NOM_COMMANDEUR");
        fnomcommandeur.setCaption("NOM_COMMANDEUR");
        fnomcommandeur.setDataType(Variant.STRING);

        fNomRepresentant.setCalcType(1);
        fNomRepresentant.setColumnName("NOM_REPRESENTANT");
        fNomRepresentant.setDataType(Variant.STRING);
        fNomRepresentant.setResolvable(false);

        column5.setColumnName("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT");
        column5.setDataType(Variant.STRING);
        column5.setDefault("1");

        code.setColumnName("CODE");

        code.setDataType(Variant.STRING);

        fdate.setColumnName("DATE_FACTURE");
        fdate.setDataType(Variant.STRING);
        // Changing CODE calls an empty hook; validating it opens the detail dataset if it is
        // closed.
        code.addColumnChangeListener(new ColumnChangeAdapter() {

            public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                code_changed(dataSet, column, value);
            }

            public void validate(DataSet dataSet, Column column, Variant value) throws DataSetException {
                masterLinkedValidate(dataSet, column, value);
            }
        });

        // Aggregate column (calc type 2): the sum of RESTE_A_REGLER over the rows with the same
        // CODECOMMANDEUR. A customer with invoices remaining 100 and 250 shows 350 on both rows.
        Column somtotal = new Column();
        somtotal.setColumnName("TOTAL A REGLER");
        somtotal.setDataType(Variant.DOUBLE);
        somtotal.setCalcType(2);
        somtotal.setEditable(false);
        somtotal.setAgg(new AggDescriptor(new String[]{"CODECOMMANDEUR"}, "RESTE_A_REGLER", new SumAggOperator()));

        // Selection tick box for the settlement grid; not written back to the table.
        Column marque = new Column();
        marque.setColumnName("MARQUE");
        marque.setDataType(Variant.BOOLEAN);
        marque.setResolvable(false);//elément graphique

        // Calculated address column, added only in the entry layout; MyCalcListener writes it only
        // when reglementDataSet is null for that reason.
        Column adcli = fm.createCalcStringColumn("ADRESSE_COMMANDEUR");
        // Entry form gets the code and the calculated names; settlement view gets the customer
        // total and the tick box.
        if (reglementDataSet == null) {
            this.setColumns(new Column[]{
                        code, fnomlivreur,
                        fnomcommandeur,
                        adcli, fNomRepresentant
                    });
        } else {

            this.setColumns(new Column[]{
                        somtotal, marque
                    });
        }

        // The facture table columns are available by name from here on; each getColumn below
        // throws a DataSetException when a name is missing.
        fm.setEditors(this, false, 10, true);
        // Cash-desk mode: the date defaults to today, is read-only only when
        // mserp.enablesaisiedate is "0", and validation and printing happen on finalizing; quick
        // settlement stays off.
        if (modeSaisieCaisse) {
        	String enableSaisieDateReglement=fm.getUserAppliParameter("mserp.enablesaisiedate");
        	if (!fm.estVide(enableSaisieDateReglement)){
        		if ((enableSaisieDateReglement.trim().equalsIgnoreCase("0"))){
        			this.getColumn("DATE_FACTURE").setEditable(false);
        		}
        	}
        	
            this.getColumn("DATE_FACTURE").setDefault(AwtUtils.dbToday());
            this.validerRapide = true;
            this.imprimerRapide = true;
        }
        this.getColumn("CODE").setCaption("Numero");

        // New invoices start not cancelled, in category "1", with a zero withholding and discount
        // rate, as type "6" and not validated.
        this.getColumn("ANNULER").setDefault("0");
        colModeReglement = this.getColumn("zoom_code_35_ModeReglement");
        colCategorieFacture = this.getColumn("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE");
        colCategorieFacture.setDefault("1");
        this.getColumn("TAUX_RETENUE_SOURCE").setDefault("0");
        colTypeFacture = this.getColumn("CODE_LIBELLE_TYPEMVTSTOCK_TYPE");

        colTypeFacture.setDefault("6");
        colValideFacture = this.getColumn("VALIDE");
        // VALIDE cannot be edited on screen; only valider, reprise and the duplication and
        // quick-entry code write it.
        colValideFacture.setDefault("0");
        colValideFacture.setEditable(false);

        this.getColumn("TAUX_REMISE").setDefault("0");

        //**************************************************************
        try {
            this.getColumn("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT").setDefault("1");
            this.getColumn("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT").addColumnChangeListener(new ColumnChangeAdapter() {
                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    paiement_changed(dataSet, column, value);
                }
            });
        } catch (Exception ig) {

        }

        try {
            // Account changes go through FactureCompteClientChangeListener; a failure to attach it
            // is silently ignored.
            this.getColumn("COMPTE_CLIENT").addColumnChangeListener(new FactureCompteClientChangeListener());
        } catch (Exception e) {
        }

        {
            // The type operation is handled as a string because typeOperation_changed compares its
            // prefix and its exact value.
            Column colTypeOperation = this.getColumn("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
            colTypeOperation.setDataType(Variant.STRING);
            colTypeOperation.addColumnChangeListener(new ColumnChangeAdapter() {

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    typeOperation_changed(dataSet, column, value);
                }
            });
        }

        //**reference_changed
        {
            // A numeric invoice reference fills the representative and deliverer from the matching
            // bloc.
            Column reference = this.getColumn("REFERENCE_FACTURE");
            reference.addColumnChangeListener(new ColumnChangeAdapter() {

                @Override
                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    reference_changed(dataSet, column, value);
                }
            });
        }

        //**FINreference_changed
        fcommandeur = this.getColumn("CODECOMMANDEUR");
        this.getColumn("ANNULER").setDefault("0");

        {
            // CODELIVREUR, CODE_REPRESENTANT and CODECOMMANDEUR get the same zoom editor and are
            // required. A deliverer change reruns verifCoherence, and validation opens the detail
            // dataset.
            Column col = this.getColumn("CODELIVREUR");
            col.setCaption(dico.getString("Fournisseur"));
            fm.setZoomEditor(this, col, CODE_CATEGORIE, "CODE", Integer.toString(3219923));
            col.setRequired(true);
            col.addColumnChangeListener(new ColumnChangeAdapter() {//test changement de valeur

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    flivreur_changed(dataSet, column, value);
                }

                public void validate(DataSet dataSet, Column column, Variant value) throws DataSetException {//test écriture
                    masterLinkedValidate(dataSet, column, value);
                }
            });
            SimpleDataSet cpd = (SimpleDataSet) fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
        }

        {
            // Any listener already on the date column is removed first, then a DateChangeListener
            // keeps the mois and annee columns in step with the date.
            Column cold = this.getColumn("DATE_FACTURE");
            try {
                if (cold.getColumnChangeListener() != null) {
                    cold.removeColumnChangeListener(cold.getColumnChangeListener());
                }
                DateChangeListener dcl = DateChangeListener.getDateChangeListener(this, cold.getColumnName());
                dcl.setMonthColumn("mois");

                dcl.setYearColumn("annee");
                cold.addColumnChangeListener(dcl);
            } catch (Exception ig) {
                ig.printStackTrace();
                System.out.println(((Object) cold.getColumnChangeListener()).getClass().getName());

            }

        }

        {
            Column col1r = this.getColumn("CODE_REPRESENTANT");
            fm.setZoomEditor(this, col1r, CODE_CATEGORIE, "CODE", Integer.toString(3219923));
            col1r.setRequired(true);
        }

        //classique
        {
            // A customer change loads that customer's rates, payment mode and account through
            // fcommandeur_changed.
            Column col2 = this.getColumn("CODECOMMANDEUR");
            fm.setZoomEditor(this, col2, CODE_CATEGORIE, "CODE", Integer.toString(3219923));
            col2.setRequired(true);
            col2.addColumnChangeListener(new ColumnChangeAdapter() {//test changement de valeur

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    fcommandeur_changed(dataSet, column, value);
                }

                public void validate(DataSet dataSet, Column column, Variant value) throws DataSetException {//test écriture
                    masterLinkedValidate(dataSet, column, value);
                }
            });
        }

        dbu.print("POINT D'ARRET 5");

        //résumé pour la rubrique

        if (reglementDataSet == null) {
            // Entry form only: MyCalcListener computes the names and totals. When a label listener
            // is already installed, MyCalcListener is plugged into it instead of being added next
            // to it.
            MyCalcListener cfl = new MyCalcListener();
            // The cast assumes any installed calc listener is a ChangeurLibelleCalcFieldListener.
            ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener) getCalcFieldsListener();
            if (clfl == null) {
                this.addCalcFieldsListener(cfl);
            } else {
                clfl.setCustumCalcFieldListener(cfl);
            }

        } else {
            // Settlement view: hides the tax, discount, account and type columns so only the
            // amounts to settle remain, and gives zero defaults to the rates and amounts that
            // could be left empty.
            Column colo = null;
            colo = this.getColumn("ANNULER");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETE_TVA_SERVICES");
            colo.setHidden(true);
            colo = this.getColumn("CODE");
            colo.setHidden(true);
            colo = this.getColumn("MONTANT_ACOMPTE");
            colo.setDefault("0");
            colo.setHidden(true);
            colo = this.getColumn("MONTANT_ESCOMPTE");
            colo.setHidden(true);
            colo = this.getColumn("MONTANT_PRECOMPTE");
            colo.setHidden(true);
            colo = this.getColumn("MONTANT_REMISE");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETTE_TVA");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETTE_TVA_ENCAISSEMENTS");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETTE_TVA_TRAVAUX");
            colo.setHidden(true);
            colo = this.getColumn("ASSIETTE_TVA_VENTES");
            colo.setHidden(true);
            colo = this.getColumn("AUTRES_TAXES");
            colo.setHidden(true);
            colo = this.getColumn("COMPTABILISE");
            colo.setDefault("0");
            colo.setEditable(false);
            colo.setHidden(true);
            colo = this.getColumn("COMPTE_CLIENT");
            colo.setHidden(true);
            colo = this.getColumn("IR");
            colo.setHidden(true);
            String[] hiddenCaptionColumnsBase = new String[]{"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
                "zoom_code_35_ModeReglement", "CODE_LIBELLE_VENTILATIONACOMPTE_MODEVENTILATION",
                "CODE_LIBELLE_TYPEMVTSTOCK_TYPE",
                "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                "CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT"};


            String sc = null;
            Categorie.get("10", fm);
            // Each hide is tried on its own; a failure is printed and the loop goes on with the
            // next column.
            for (String s : hiddenCaptionColumnsBase) {
                try {
                    sc = fm.getGeneratedCaptionColumnName(s, CODE_CATEGORIE);
                    this.getColumn(s).setHidden(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            colo = this.getColumn("zoom_code_35_ModeReglement");
            colo.setHidden(true);

            colo = this.getColumn("CODE_LIBELLE_VENTILATIONACOMPTE_MODEVENTILATION");
            colo.setHidden(true);

            colo = this.getColumn("PROP_TVA_DEDUCTIBLE");
            colo.setHidden(true);

            colo = this.getColumn("REFERENCE_FACTURE");
            colo.setHidden(true);

            colo = this.getColumn("REFERENCE_REGLEMENT");
            colo.setHidden(true);

            colo = this.getColumn("TAUX_ESCOMPTE");
            colo.setDefault("0");
            colo.setHidden(true);

            colo = this.getColumn("TAUX_PRECOMPTE");
            colo.setDefault("0");
            colo.setHidden(true);

            colo = this.getColumn("TAUX_REMISE");
            colo.setDefault("0");
            colo.setHidden(true);
            this.getColumn("VALIDE").setDefault("0");

            colo = this.getColumn("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
            colo.setHidden(true);

            colo = this.getColumn("ASSIETE_TVA_SERVICES");
            colo.setHidden(true);

            colo = this.getColumn("TVA_REVERSER");
            colo.setHidden(true);

            colo = this.getColumn("TVA_A_REGLER");
            colo.setHidden(true);

            colo = this.getColumn("PRINCIPAL_A_REGLER");
            colo.setHidden(true);

            colo = this.getColumn("TVA");
            colo.setHidden(true);

            colo = this.getColumn("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
            colo.setHidden(true);

            colo = this.getColumn("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT");
            colo.setHidden(true);
            colo.setDefault("1");
        }

        dbu.print("POINT D'ARRET 6");

        // Columns that must be filled before a row can be posted.
        this.fm.setRequiredColumn(this, new String[]{"CODE", "CODE_REPRESENTANT", "CODECOMMANDEUR",
                    "CODELIVREUR", "code_entrepot", "DATE_FACTURE", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "TAUX_REMISE",
                    "CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE", "zoom_code_35_ModeReglement",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT"});
        // Key provider for new invoice codes of category 10. The edit listener gets true as last
        // argument in the settlement view and false in the entry form.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        dbu.print("POINT D'ARRET 7");
        dbu.print("POINT D'ARRET 8");
        if (reglementDataSet == null) {
            iel = new FactureEditListener(keys, this.fm, 10, false);
        } else {
            iel = new FactureEditListener(keys, this.fm, 10, true);
        }
        this.addEditListener(iel);

        dbu.print("POINT D'ARRET 9");

        // Update mode 2 is set on the resolver before and after it is installed. The invoice
        // resolver listener is attached only when mserp.usefactureresolver is true, the same
        // parameter valider reads to choose its path.
        QueryResolver qr = new QueryResolver();
        if (reglementDataSet == null) {
            factureResolverListener = new FactureResolverListener(this.fm, false);
        } else {
            factureResolverListener = new FactureResolverListener(this.fm, true);
        }
        if (this.fm.getBooleanAppliParameter("mserp.usefactureresolver", false)) {
            qr.addResolverListener(factureResolverListener);
        }
        qr.setDatabase(this.fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);

        ((QueryResolver) getResolver()).setUpdateMode(2);
        dbu.print("POINT D'ARRET 10");

        {
            Column modregle = this.getColumn("zoom_code_35_ModeReglement");
            modregle.addColumnChangeListener(new ColumnChangeAdapter() {

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    modregle_changed(dataSet, column, value);
                }
            });
        }

        {
            Column colRem = this.getColumn("TAUX_REMISE");
            colRem.addColumnChangeListener(new ColumnChangeAdapter() {

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    colrem_changed(dataSet, column, value);
                }
            });
        }

        {
            Column retSource = this.getColumn("TAUX_RETENUE_SOURCE");
            retSource.addColumnChangeListener(new ColumnChangeAdapter() {

                public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
                    tauxretenue_changed(dataSet, column, value);
                }
            });
        }

        // In the settlement view the invoices are read-only; regler changes them through code.
        if (reglementDataSet != null) {
            //aqui impedir edição do atual documento
            this.setEditable(false);
        }


        // Created once for all instances, then refilled at every construction from the first row
        // of parametres; later rows are ignored.
        if (parametres == null) {
            parametres = new Hashtable();
        }
        ResultSet rs = null;
        //*******************************************************************************************************
        //Parametres
        Statement st = null;
        // When the read fails, the statement and result set are closed separately and failures to
        // close are ignored.
        try {
            st = this.fm.getDatabase().createStatement();
            rs = st.executeQuery("select * from parametres");
            if (rs.next()) {
                parametres.put("prorata", Double.toString(rs.getDouble("prorata")));
                parametres.put("nom_depot", rs.getString("nom_depot"));
                parametres.put("ville", rs.getString("ville"));
                parametres.put("adresse", rs.getString("adresse"));
                parametres.put("telephone", rs.getString("telephone"));
                parametres.put("numero_contribuable", rs.getString("numero_contribuable"));
                parametres.put("message", rs.getString("memo_message"));
                parametres.put("mode_reglement", rs.getString("mode_reglement"));
                parametres.put("client_defaut", rs.getString("client_defaut"));
                parametres.put("fournisseur_defaut", rs.getString("fournisseur_defaut"));
                parametres.put("commercial_defaut", rs.getString("commercial_defaut"));
                parametres.put("entrepot_defaut", rs.getString("entrepot_defaut"));
            }
            rs.close();
            st.close();
        } catch (Exception exp) {
            exp.printStackTrace();
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                st.close();
            } catch (Exception ignore) {
            }
        }
        //Fin Parametres
        //*******************************************************************************************************
        setDefaultParameters();
        Categorie c = Categorie.get(CODE_CATEGORIE);
        // Report from the reports package, set up as a request form without schedule or unpaid
        // sections; it is registered in the "sic", "imprimerie" and "production" modes.
        evteno.reports.ImpressionFacture ifd = new evteno.reports.ImpressionFacture(this.fm, this,
                0);
        ifd.setAppellation(
                "Devis demande Intervention");
        ifd.setShowEcheances(false);
        ifd.setShowImpayes(false);

        // Business mode chosen by mserp.metier, trimmed and compared ignoring case; an absent
        // value becomes empty and registers no reports or processes.
        String mode = this.fm.getAppliParameters().getParameter("mserp.metier");
        if (mode == null) {
            mode = "";
        }
        mode = mode.trim();

        // Kept in gef so validation can generate schedules; the imprimerie and production lists
        // register a separate generator.
        gef = new GenerateurEcheancesFactures(this.fm);

        // Reports and processes are registered only while the find module has no dataset under
        // "10", so the first instance registers them for the whole module.
        if (!this.fm.hasDataSet("10")) {
            Logger.global.log(Level.INFO, "// on fixe les etats de facture 0");
            // "sic" registers the printing reports and the mass and correction processes, without
            // production tools.
            if (mode.equalsIgnoreCase("sic")) {
                this.fm.setReports(new Reportable[]{this, ifd,
                            new evteno.reports.ImpressionFacture(this.fm, this, 0),
                            new evteno.reports.ImpressionFacture(this.fm, this,
                        1),
                            new SyntheseQuittancementReport(this.fm)
                        }, "10");


                this.fm.setProcesses(new Traitement[]{new RepriseValidation(), new FactureIncorrecte(),
                            new ValiderBloc(), new ReglerBloc(),
                            gef}, "10");
            }

            if (mode.equalsIgnoreCase("imprimerie")) {
                this.fm.setReports(new Reportable[]{this,
                            ifd,
                            new evteno.reports.ImpressionFacture(this.fm, this, 0),
                            new evteno.reports.ImpressionFacture(this.fm, this,
                        1),
                            new FactureGroupeReport(this.fm),
                            new TicketReport(), new TicketReportDialog(), new TicketReportHtml(),
                            new MiniReportHorizontal(),
                            new ImpayesReport(this.fm),
                            new SyntheseQuittancementReport(this.fm)
                        }, "10");

                this.fm.setProcesses(new Traitement[]{new FixerDescription(),
                            new VentilateurFraisApproche(),
                            new CreateurPoste(this.fm, this),
                            new PassageDirect(),
                            new BarreSaisieRapide(this.fm),
                            new RepriseValidation(),
                            new FactureIncorrecte(),
                            new ValiderBloc(),

                            new ReglerBloc(),
                            new GenerateurEcheancesFactures(this.fm),
                            new CalculMatieres(),
                            new TransfertVersProduction(),
                            new CalculBesoinStock()
                        }, "10");

            }

            if (mode.equalsIgnoreCase("production")) {
                Logger.global.log(Level.INFO, "// on fixe les etats de production 0");
                this.fm.setReports(new Reportable[]{this, ifd,
                            new evteno.reports.ImpressionFacture(this.fm, this, 0),
                            new evteno.reports.ImpressionFacture(this.fm, this,
                        1),
                            new FactureGroupeReport(this.fm),
                            new TicketReport(),
                            new TicketReportDialog(), new TicketReportHtml(),
                            new MiniReportHorizontal(),
                            new ImpayesReport(this.fm)
                        }, "10");

                this.fm.setProcesses(new Traitement[]{new FixerDescription(),
                            new VentilateurFraisApproche(),
                            new CreateurPoste(this.fm, this),
                            new PassageDirect(),
                            new BarreSaisieRapide(fm),
                            new RepriseValidation(),
                            new FactureIncorrecte(),
                            new ValiderBloc(),
                            new ReglerBloc(),
                            new GenerateurEcheancesFactures(this.fm),
                            new CalculMatieres(),
                            new TransfertVersProduction(),
                            new CalculBesoinStock()
                        }, "10");

                Logger.global.log(Level.INFO, "// on a fixe les etats de facture 0");
            }
        }

        // Only "false" in any case turns production off; the check is done after the settings
        // below.
        String modProd = this.fm.getAppliParameters().getParameter("mserp.useproduction");

        // These three calculated columns are marked resolvable so their values can be stored.
        this.fm.setCalcResolvable(this, new String[]{
                    "montant_production",
                    "montant_sorties",
                    "montant_verse"});

        String modDevis = this.fm.getAppliParameters().getParameter("mserp.usedevis");
        // "false" in any case turns the payment sum off, any other non-empty value turns it on, an
        // empty value leaves the field as it is.
        if (!fm.estVide(modDevis)) {
            if (modDevis.compareToIgnoreCase("false") == 0) {
                useDevis = false;
            } else {
                useDevis = true;
            }
        }

        // Only the value "false", in any case, changes useProd here; any other value leaves it as
        // it was. For useComplexTaxes below, any other non-empty value turns it on.
        if (!fm.estVide(modProd)) {
            if (modProd.compareToIgnoreCase("false") == 0) {
                useProd = false;
            }
        }


        // The relation links suiviproduction.codedevis to the invoice CODE.
        if (useProd) {
            pds = new ProductionDevisDataSet(this, this.fm);
            this.fm.createRelation(this, "suiviproduction", "CODE", "codedevis", "'-1'", 3215520);
            psproddevis = this.fm.getDatabase().createPreparedStatement("select sum(montant_production) from suiviproduction  where codedevis=?");
        }

        // Prepared whatever useDevis is; MyCalcListener runs it only when useDevis is on.
        psregdevis = this.fm.getDatabase().createPreparedStatement("select sum(ENTREE) from reglement  where zoom_code_10_devis=?");

        String modtax = this.fm.getAppliParameters().getParameter("mserp.usecomplextaxes");
        if (!fm.estVide(modtax)) {
            if (modtax.compareToIgnoreCase("false") == 0) {
                useComplexTaxes = false;
            } else {
                useComplexTaxes = true;
            }
        }
        // Failure to create the tax dataset is ignored; the dataset then stays null and reporter
        // skips its refresh.
        try {
            if (useComplexTaxes) {
                createCumulTaxeDetailDataSet();
            }
        } catch (Exception ignore) {
        }



        try {
            this.addImplicitListeners();
        } catch (Exception ignore) {
            ignore.printStackTrace();

        }
        try {

            c.createExternalLink(this, this.fm);
        } catch (Exception expe) {
            expe.printStackTrace();
        }
        try {
            this.setDataLifeStatusListeners(this.getLifeStatusListenersFromFindModule());
            if (this.getDataLifeStatusListeners() != null) {
                Logger.global.info("listeners enregistres " + this.getDataLifeStatusListeners().toString());

            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Read last, so reporter checks line coherence by default.
        coherenceControlStrongMode = fm.getBooleanAppliParameter("mserp.vcamountfacture", true);

    }



    /**
     * Process that reloads the typeoperation list held by the find module and tells the user when
     * done.
     */
    class RechargerOperation extends TraitementAdapter {
        Dictionnary res = Dictionnary.getDictionnary();

        RechargerOperation() {

            setLibelle(dico.getString("rechargeop"));
        }

        public String getDescription() {
            return dico.getString("regle_toutes_les_factures_affichees_et_validees");
        }

        @Override
        public void doAction(ActionEvent e) {
            try {
                fm.refreshListDataSet("typeoperation");

                notifyUser("Felicitations.", "fin reglement");
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }
    }

    public boolean isUseProd() {
        return useProd;
    }

    public void setUseProd(boolean useProd) {
        this.useProd = useProd;
    }

    /**
     * Sets column defaults from the shared parametres. The payment mode has no fallback; customer,
     * deliverer, warehouse and representative fall back to fixed codes when their parameter is
     * empty.
     */
    public void setDefaultParameters() {
        String temp = (String) parametres.get("mode_reglement");
        if (!fm.estVide(temp)) {

            this.getColumn("zoom_code_35_ModeReglement").setDefault(temp);
        }
        temp = (String) parametres.get("client_defaut");
        if (!fm.estVide(temp)) {
            this.getColumn("CODECOMMANDEUR").setDefault(temp);
        } else {
            getColumn("CODECOMMANDEUR").setDefault("1010000001");
        }
        temp = (String) parametres.get("fournisseur_defaut");
        if (!fm.estVide(temp)) {
            this.getColumn("CODELIVREUR").setDefault(temp);
        } else {
            getColumn("CODELIVREUR").setDefault("1020000001");
        }
        temp = (String) parametres.get("entrepot_defaut");
        if (!fm.estVide(temp)) {
            this.getColumn("code_entrepot").setDefault(temp);
        } else {
            getColumn("code_entrepot").setDefault("1000000001");
        }
        temp = (String) parametres.get("commercial_defaut");
        if (!fm.estVide(temp)) {
            this.getColumn("CODE_REPRESENTANT").setDefault(temp);
        } else {
            getColumn("CODE_REPRESENTANT").setDefault("1020000001");
        }
        Logger.global.log(Level.INFO, "// on fixe les etats de facture");

    }
    /**
     * Same choice of values as the column version, written straight into the given row instead of
     * set as defaults.
     */
    public void setDefaultParameters(ReadWriteRow row) {
        String temp = (String) parametres.get("mode_reglement");
        if (!fm.estVide(temp)) {

            row.setString("zoom_code_35_ModeReglement",temp);
        }
        temp = (String) parametres.get("client_defaut");
        if (!fm.estVide(temp)) {
            row.setString("CODECOMMANDEUR", temp);
        } else {
            row.setString("CODECOMMANDEUR", "1010000001");
        }
        temp = (String) parametres.get("fournisseur_defaut");
        if (!fm.estVide(temp)) {
            row.setString("CODELIVREUR",temp);
        } else {
            row.setString( "CODELIVREUR","1020000001");
        }
        temp = (String) parametres.get("entrepot_defaut");
        if (!fm.estVide(temp)) {
            row.setString("code_entrepot", temp);
        } else {
            row.setString("code_entrepot","1000000001");
        }
        temp = (String) parametres.get("commercial_defaut");
        if (!fm.estVide(temp)) {
            row.setString( "CODE_REPRESENTANT",temp);
        } else {
            row.setString( "CODE_REPRESENTANT","1020000001");
        }
        Logger.global.log(Level.INFO, "// on fixe les etats de facture");

    }

    /**
     * Mass process of group "masse" that settles every displayed invoice with a positive remaining
     * amount, after a confirmation dialog.
     */
    class ReglerBloc extends TraitementAdapter {
        Dictionnary res = Dictionnary.getDictionnary();

        ReglerBloc() {

            setLibelle(dico.getString("Tout_regler"));
            setGroupId("masse");
        }

        public String getDescription() {
            return dico.getString("regle_toutes_les_factures_affichees_et_validees");
        }

        @Override
        public void doAction(ActionEvent e) {
            try {
                if (getRowCount() == 0) {

                    return;
                }
                // An answer of 8 stops the process; any other answer goes on.
                int choix = Messager.messageDlg(dico.getString("Avertissement_1"),
                        dico.getString("Vous_allez_regler_toutes_les_factures"), 9);
                if (choix == 8) {

                    return;
                }
                // Errors stop at the first invoice that fails and are shown in a dialog.
                reglerTousADate();
                notifyUser("Felicitations.", "fin reglement");
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }
    }
    /**
     * Rebuilds the production lines of the current invoice from its detail lines. The existing
     * productiondevis rows of the invoice are deleted first, then each line is copied and split by
     * service. Events of both datasets are off during the loop and switched back on before any
     * exception is rethrown.
     */
    void transfertVersProduction() throws Exception {
        pds.open();
        DetailFactureDataSet dfds = getDetailFactureDataSet();
        dfds.open();
        // With no lines the method returns before the delete, so earlier production rows are kept.
        if (dfds.getRowCount()==0) return;
        // Uses the current invoice CODE; the statement is closed right after.
        PreparedStatement ps1 = fm.getDatabase().createPreparedStatement("delete from productiondevis where zoom_code_10_devis=?");
        ps1.setString(1,getString("CODE"));
        ps1.executeUpdate();
        ps1.close();
        if (pds.isOpen()) {
            pds.refresh();

        }
        dfds.first();
        new Fproductiondevis();
        new Fdetailfacture();

        // Parallel to toCopy2: the detail column at index i fills the production column at index
        // i, so CODEFACTURE goes to zoom_code_10_devis and NET LIGNE to montant. Both lists hold
        // 11 names.
        String[] toCopy1 = new String[]{
            "zoom_code_10_devis",
            "H",
            "H1",
            "H2",
            "L",
            "S",
            "zoom_code_14_produit",
            "zoom_code_14_verre",
            "quantite",
            "code_libelle_service_service",
            "montant"

        };
         String[] toCopy2 =new String[]{
                "CODEFACTURE",
                "H",
                "H1",
                "H2",
                "L",
                "S",
                "CODEPRODUIT",
                "zoom_code_14_verre",
                "QUANTITE",
                "code_libelle_service_service",
                "NET LIGNE"
            };


        dfds.enableDataSetEvents(false);
        pds.enableDataSetEvents(false);
        try {

            do {

             // Each line starts a new production row filled from the line.
             pds.insertRow(false);
                String service = dfds.getString("code_libelle_service_service");
               
                ProductionDevisDataSet.copyTo(toCopy2, dfds, toCopy1, pds);



                // Service "2" is split into two rows. The line is switched to service "0" to read
                // what that part alone is worth, then switched back and the edit cancelled, so the
                // stored line does not change. With NET LIGNE 1000 and 700 for service "0", the
                // rows get 700 as service "0" and 300 as service "1".
                if (service.compareTo("2") == 0) {
                    double montant = dfds.getDouble("NET LIGNE");
                   if(debug) print("montant " + montant);
                    dfds.setString("code_libelle_service_service", "0");//simple
                    double montantsimple = dfds.getDouble("NET LIGNE");
                    if (debug) {
                        print("montantsimple " + montantsimple);
                    }
                    dfds.setString("code_libelle_service_service", "2");
                    //insertion
                    pds.setString("code_libelle_service_service", "0");
                    pds.setDouble("montant", montantsimple);
                    pds.post();
                   pds.insertRow(false);

                    ProductionDevisDataSet.copyTo(toCopy2, dfds , toCopy1, pds);

                    pds.setString("code_libelle_service_service", "1");
                    pds.setDouble("montant", montant - montantsimple);
                    pds.post();

                    dfds.cancel();

                }
                // Service "0" keeps its copied row and gets an extra row as service "4" with
                // amount 0.
                if (service.compareTo("0") == 0) {

                    pds.post();
                    pds.insertRow(false);
                    ProductionDevisDataSet.copyTo(toCopy2, dfds , toCopy1, pds);
                    pds.setString("code_libelle_service_service", "4");
                    pds.setDouble("montant", 0);
                    pds.post();
                    if (dfds.isEditing()) {
                        dfds.cancel();
                    }
                }


            } while (dfds.next());
        } catch (Exception ex) {
            dfds.enableDataSetEvents(true);
            pds.enableDataSetEvents(true);
            throw ex;
        }
        dfds.enableDataSetEvents(true);
        pds.enableDataSetEvents(true);

    }
//evaluation des variables pour le calcul du prix

    void setVariables(Operation operation,DataSet source) throws Exception {

        new Fproductiondevis();
        // Copies the line dimensions L, H, S, H1, H2, LP and EP into formula variables, then sets
        // fab and pose from the service code: service "2" gives fab 1 and pose 1, "0" gives fab 1
        // and pose 0, "1" and "4" give fab 0 and pose 1, any other gives both 0.
        operation.setVariable("L", source.getDouble("L"));
        operation.setVariable("H", source.getDouble("H"));
        operation.setVariable("S", source.getDouble("S"));
//verifie le type de service
        String service = source.getString("code_libelle_service_service");
        double pose = 0;
        double fab = 0;
        if (service.compareTo("0") == 0 || service.compareTo("2") == 0) {
            fab = 1;
        }
        if (service.compareTo("1") == 0 || service.compareTo("2") == 0 || service.compareTo("4") == 0) {
            pose = 1;
        }
        operation.setVariable("H1", source.getDouble("H1"));
        operation.setVariable("H2", source.getDouble("H2"));


        operation.setVariable("Lp", source.getDouble("LP"));
        operation.setVariable("Ep", source.getDouble("EP"));

//fabrication
        operation.setVariable("fab", fab);
        operation.setVariable("pose", pose);

    }
    /**
     * Generates the materials from the production lines; nothing happens when there are none. The
     * flag is passed on unchanged.
     */
    void genererMatieres(boolean all) throws Exception {
       pds.open();


        if (pds.getRowCount()==0) return;

        pds.genererMatieres(all);
      
    }

 

    @Override
    public  void refresh() {
        Logger.global.log(Level.INFO, " refresh ");
        QueryDataSet det = this.getDetailFactureDataSet();

        // The header is refreshed first; an open detail dataset is then emptied, closed and
        // reopened so its lines are read again for the current header.
        super.refresh();
        if (det != null && det.isOpen()) {
            Logger.global.log(Level.INFO, " refresh 0");
          det.empty();
          det.close();
          det.open();

        
        }
    }

    /**
     * Builds the four descriptors used by the HTML reports; the detail dataset must exist, which
     * is why the constructor calls this after creating it.
     */
    public void newDataGridDescriptor() throws Exception {


        masterDescriptor = new DataGridDescriptor(champsMaster, captionMaster, this,
                3, 2);
         detailDescriptor = new DataGridDescriptor(factdetails, captiondetails, getDetailFactureDataSet(),
                1);
        detailReduitDescriptor = new DataGridDescriptor(factdetailsReduit, captiondetailsReduit, getDetailFactureDataSet(),
                1);

        maintDescriptor = new DataGridDescriptor(champsPieds, captionPieds, this,
                2);

    }
    public ReglementDataSet getReglementDataSet() {
        return reglementDataSet;
    }
 
   

   
    /**
     * Loads the invoices in one pass with caption calculation off, then preloads the people they
     * refer to so labels can be computed later without one lookup per row. Batch mode and the
     * caption option are saved in the returned state for finilizeQueryExecution. The dataset is
     * left closed in every case.
     */
    public DataSetState prepareQueryExecution(boolean executeQuery)
            throws Exception {

        DataSetState dss = new DataSetState();

        dss.setBatchMode(setBatchMode(true));
        dss.setCaptionCalcOption(getCaptionCalcOption());
        // Option 0 stops caption calculation while the rows are fetched.
        setCaptionCalcOption(0);
        if (executeQuery) {
            executeQuery();
        }
        if (getRowCount() == 0) {
            close();
            return dss;
        }
        // Moving to the last row fetches every row of the query.
        last();
        //charge les libelles composes par lots
        ChangeurLibelleCalcFieldListener clfl = null;


        clfl = (ChangeurLibelleCalcFieldListener) getCalcFieldsListener();
        if (clfl != null) {

            clfl.prepareLookup(this);
        }

        FactureDataSet fds = this;
        List lpers = new ArrayList();
        // Only beyond 50 rows are the customer, deliverer and representative codes collected,
        // going back to the first row before each column, and fetched in one client search.
        if (fds.getRowCount() > 50) {
            fds.first();
            SimpleDataSet.addStringSet(fds, "CODECOMMANDEUR", lpers, -1);
            fds.first();
            SimpleDataSet.addStringSet(fds, "CODELIVREUR", lpers, -1);
            fds.first();
            SimpleDataSet.addStringSet(fds, "CODE_REPRESENTANT", lpers, -1);
            fds.first();


        }

        PersonneDataSet spers
                = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
        if (lpers.size() != 0) {
            spers.searchClient(lpers);
        }
        // Moving through the found people loads them all.
        if (spers.isOpen() && spers.getRowCount() != 0) {
            spers.last();
            spers.first();
        }

        // Caption option 31 is set back once the dataset is closed.
        close();
        setCaptionCalcOption(31);
        return dss;

    }

    /**
     * Restores the caption calculation and batch mode saved by prepareQueryExecution, then sets
     * option 31.
     */
    public void finilizeQueryExecution(DataSetState dss) throws Exception {

        enableCaptionCalc(dss.getCaptionCalcOption());
        setBatchMode(dss.isBatchMode());
        setCaptionCalcOption(31);
    }

    public  void prepareFactureDataSet(boolean start) {
        FactureDataSet.this.prepareFactureDataSet(FactureDataSet.this, start);

    }
    /**
     * Only batch mode is changed on the header and its detail; a pending detail edit is cancelled
     * first so it is not posted in batch mode.
     */
    public void prepareFactureDataSet(FactureDataSet fds, boolean start) {
       
        fds.setBatchMode(start);

        fds.getCaptionCalcOption();

        fds.isAutoSave();

        SimpleDataSet dfds = fds.getDetailFactureDataSet();
       
        if (dfds != null) {
            if (dfds.isEditing()) {
                dfds.cancel();
            }
          
            dfds.setBatchMode(start);
          
        }


    }
    /**
     * Loads every row, prepares the label lookups in one go, goes back to the first row, enables
     * caption calculation with option 2 and refreshes.
     */
    public static void finalizePrepareFactureDataSet(SimpleDataSet fds) throws Exception {
            fds.last();
        
        ChangeurLibelleCalcFieldListener clfl = null;


               clfl = (ChangeurLibelleCalcFieldListener) fds.getCalcFieldsListener();
               if (clfl != null) {

                   clfl.prepareLookup(fds);
               }

              
                fds.first();
                fds.enableCaptionCalc(2);
                fds.refresh();
           

    }
  
    /**
     * Computes the names of customer, deliverer and representative and the payment and production
     * totals for each row. Names are skipped in batch mode; an unknown party raises a
     * DataSetException, so a row with a code not in the person data cannot be shown.
     */
    class MyCalcListener implements CalcFieldsListener {

        Dictionnary res = Dictionnary.getDictionnary();
        String[] temp = new String[2];

        public void calcFields(ReadRow readRow, DataRow dataRow, boolean caption_as_call) throws DataSetException {

            try {
                // Runs only for caption calls.
                if( !caption_as_call) return;
                dbu.print("calc fields");
                if (!isBatchMode(true)) {

                    String cocom = readRow.getString("CODECOMMANDEUR");
                    PersonneDataSet clientDataSet
                            = (PersonneDataSet)fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
                    if (!clientDataSet.isOpen()) {
                        clientDataSet.open();
                    }
                   boolean bc=false;
                    String nomClient = "";
                    String adresseClient = "";
                    // locateById moves the shared person dataset to the customer; the deliverer
                    // search below moves the same dataset again.
                    if(clientDataSet.locateById(cocom, true))
                    {
                        
                        nomClient = clientDataSet.getNom();
                        adresseClient = clientDataSet.getString("ADRESSE");

                    }
                   
                    if (fm.estVide(nomClient)) {
                        throw new DataSetException(dico.getString("Client_Inconnu_") + " : " + cocom);
                    }

                    dataRow.setString("NOM_COMMANDEUR", nomClient);
                    if (reglementDataSet == null) {
                        dataRow.setString("ADRESSE_COMMANDEUR", adresseClient);
                    }
                    cocom = readRow.getString("CODELIVREUR");
                    nomClient = "";
                    SimpleDataSet depotDataSet = (SimpleDataSet) clientDataSet;
                    depotDataSet.open();

                    if (depotDataSet.locateById(cocom, true)) {
                        nomClient = clientDataSet.getNom();
                        adresseClient = clientDataSet.getString("ADRESSE");
                    }
                    if (fm.estVide(nomClient)) {

                        throw new DataSetException(dico.getString("Livreur_Inconnu_") + " : " + cocom);
                    }

                    dataRow.setString("NOM_LIVREUR", nomClient);
                    nomClient = "";
                    cocom = readRow.getString("CODE_REPRESENTANT");
                    // When the current row of the representative dataset is already the wanted
                    // person, its nom is used; otherwise comFinder looks the name up.
                    DataSet cds = fm.getDataSet(3219923);
                    cds.open();
                    bc=false;
                    if( cds.getRowCount()!=0)
                    {
                        String cclient=cds.getString("CODE");
                        if(!fm.estVide(cclient))
                        {
                            if(cclient.compareTo(cocom)==0)
                            {
                                bc=true;
                            }
                        }
                    }
                    if(!bc)
                    {
                     nomClient = comFinder.getCaption(cocom);
                    }
                    else
                    {
                        nomClient=cds.getString("nom");
                    }
                    if (fm.estVide(nomClient)) {

                        throw new DataSetException(dico.getString("Representant_Inconnu_") + " : " + cocom);
                    }
                    dataRow.setString("NOM_REPRESENTANT", nomClient);
                }
               


                //totaux

                String scode = readRow.getString("CODE");

                ResultSet rs = null;

                // The payment sum needs a non-empty code; the production sum runs with whatever
                // code the row has.
                if (useDevis && !fm.estVide(scode)) {
                    psregdevis.setString(1, scode);
                        rs = psregdevis.executeQuery();
                     
                    if (rs.next()) {

                        dataRow.setDouble("montant_verse", rs.getDouble(1));
                    }
                    rs.close();
                }
                if (useProd) {
                    psproddevis.setString(1, scode);

                    rs = psproddevis.executeQuery();

                    if (rs.next()) {

                        dataRow.setDouble("montant_production", rs.getDouble(1));

                    }
                    rs.close();
                }
            
            
            } catch (Exception exp) {
                exp.printStackTrace();
                // Any failure, including a SQL error of the sums, comes out as a DataSetException
                // with the original message.
                throw new DataSetException(0, exp.getMessage());

            }



        }
    }
    /**
     * Settles the whole remaining principal and tax of the current invoice, dated on the invoice,
     * with the invoice code as reference and the invoice payment mode. Nothing happens unless
     * VALIDE is "1" and principal plus tax is above zero.
     */
    public void reglementAuto() throws Exception {

   
        if (this.getString("VALIDE").compareTo("1") != 0) {
            return;
        }
        double principal = getDouble("PRINCIPAL_A_REGLER");
        double tva = getDouble("TVA_A_REGLER");
        double aregler = principal + tva;
        if (aregler <= 0) {
            return;
        }
        LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        reglementAuto( aregler, this.getString("DATE_FACTURE"),
                this.getString("CODE"), this.getString("zoom_code_35_ModeReglement"));



    }


    /**
     * Inserts and posts a payment for a sale (type "6", amount in ENTREE) or a purchase (type "1",
     * amount in SORTIE); any other type cancels the new row. It does not link the payment to the
     * invoice or change the invoice balances.
     */
    public void createReglement( double montant, String date, String reference ) throws Exception{
        double pri=getDouble("PRINCIPAL_A_REGLER");
        double res=getDouble("TVA_A_REGLER");

        double aregler=pri+res;

        if(fm.estVide(date)) date=getString("DATE_FACTURE");

        ReglementDataSet rds=(ReglementDataSet)fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        rds.open();
        rds.insertRow(false);
        String champmontant="ENTREE";

        String typeReglement="1";

        // type_reglement is "1" for a sale and "2" for a purchase.
        if(getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo("6") == 0){
            typeReglement="1";
        }
        else if(getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo("1") == 0){
            typeReglement="2";
            champmontant="SORTIE";
        }
        else{
            rds.cancel();
            return;
        }

        // Customer, date, mode, remaining amount, code and VALIDE are copied first; the amount,
        // the date and the reference are then replaced by the arguments.
        copyTo(
                        new String[]{"CODECOMMANDEUR","DATE_FACTURE","zoom_code_35_ModeReglement",
                         "RESTE_A_REGLER","CODE","VALIDE"},
                this,
                        new String[]{"CODE_CLIENT",
                        "DATE_REGLEMENT","mode_reglement",champmontant,"REFERENCE","VALIDE"},
                        rds);

        rds.setString("OBJET",dico.getString("Rglement_de_facture"));
        rds.setString("type_reglement",typeReglement);
        // The amount is rounded with ArrondiDouble.
        rds.setDouble(champmontant,ArrondiDouble.getArrondi(montant));
        rds.setString("DATE_REGLEMENT",date);

        if(!fm.estVide(reference)) rds.setString("REFERENCE",reference);
        rds.post();
    }

    /**
     * Uses the invoice COMPTE_CLIENT as customer account.
     */
    public void reglementAuto(double montant,String date,String reference,String modreg) throws Exception {
        reglementAuto(montant,date,reference,modreg, getString("COMPTE_CLIENT"));
    }

    public void reglementAuto(double montant,String date,String reference,String modreg,String compteClient) throws Exception {
        reglementAuto(montant,date,reference,modreg, compteClient,null);
    }

    public void reglementAuto(double montant,String date,String reference,String modreg,String compteClient,String comptePaiement) throws Exception{
        reglementAuto(montant,date,reference,modreg, compteClient,comptePaiement,null);
    }

    /**
     * Creates or reuses payments for an amount and settles the invoice with them. The amount is
     * split over principal and tax in the proportion of what remains. With a withholding rate, it
     * is split into three payments: principal net of income tax, retained tax and retained income
     * tax. Only validated invoices are handled; a given payment code or an existing payment with
     * the same reference is reused instead of creating one.
     */
    public void reglementAuto(double montant,String date,String reference,String modreg,String compteClient,String comptePaiement,String codeReglement) throws Exception{
        String compteReglementFournisseur=comptePaiement;
        String compteReglementClient=compteClient;

        // Unvalidated invoices are left alone.
        if(getString("VALIDE").compareTo("1") != 0) return;

        double pri=getDouble("PRINCIPAL_A_REGLER");
        double res=getDouble("TVA_A_REGLER");

        double aregler=pri+res;

        // montant regle reparti au prorata entre principal et tva
        double tauxreg=montant/aregler;
        // With principal 1000 and tax 192.5 remaining, aregler is 1192.5; paying 596.25 gives a
        // rate of 0.5, so 500 of principal and 96.25 of tax.
        double priaregler=pri*tauxreg;

        double tvaaregler=res*tauxreg;

        // The income tax share follows the untaxed part of the payment: ir × (montant − tax part)
        // / TOTAL_HT. With ir 50 and TOTAL_HT 1000, paying 596.25 with 96.25 of tax gives 50 × 500
        // / 1000 = 25.
        double ir=getDouble("IR");
        double ht=getDouble("TOTAL_HT");
        //dans le cas ou la retenu a la source est determine par montant
        // la partie payer est proportionel avec ht
        double iraregler=(ir*((montant-tvaaregler) ) )/ht;

        // A missing date becomes the invoice date.
        if(fm.estVide(date)) date=getString("DATE_FACTURE");

        // These are doubles, so a zero aregler gives Infinity or NaN above without throwing; this
        // check returns before any of them is used.
        if(aregler <= 0 ) return;

        ReglementDataSet rds=(ReglementDataSet)fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);

        // A pending payment edit is posted before the payment dataset is searched or a row
        // inserted.
        if(rds.isEditing() || rds.isEditingNewRow()) rds.post();

        // With an explicit payment code only that payment is used; the method returns whether it
        // is found or not.
        if(!fm.estVide(codeReglement)){
            rds.select("code",new String[]{codeReglement});
            if(rds.getRowCount() > 0 ) regler(this,rds);
            return ;
        }
        
        String champmontant="ENTREE";
        String champmontant2="";
        // For a purchase the supplier's Compte_fournisseur becomes the supplier account and the
        // payment account passed in becomes the customer-side account.
        boolean estVente=getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim()
                .compareTo("6") == 0;
        boolean estAchat=getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim()
                .compareTo("1") == 0;
        if(estAchat){
            PersonneDataSet clientDataSet = (PersonneDataSet)fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
            if(clientDataSet.locateById(getString("CODELIVREUR"),true)){
                compteReglementClient=comptePaiement;
                compteReglementFournisseur = clientDataSet.getString("Compte_fournisseur");
            }
        }
        
        // Reference rules: empty gives "facture <code>", a number n gives "facture <code> N° n",
        // any other text is kept as given.
        int iref=-1;
        if(fm.estVide(reference)) reference=trans("facture")+" "+getString("code");
        else{
            try{
                 iref=Integer.parseInt(reference.trim());
                reference=trans("facture")+" "+getString("code")+" N° "+iref;
            }catch(Exception ig){}
        }

        // A payment already carrying this invoice and reference is reused, so running the
        // settlement twice does not create a second payment.
        rds.select(new String[]{"zoom_code_10_devis","REFERENCE"},
                    new String[]{"=","="},new String[]{getString("code"),reference},true);
        if(rds.getRowCount() !=0){

            regler(this,rds);
            return;
        }
        // New payment: type, amount column and zero opposite column follow the invoice type; any
        // type other than "6" or "1" cancels the row and stops.
        if(aregler > 0){
            if(rds.isEditing()) rds.cancel();
            rds.close();rds.open();
            rds.insertRow(false);
            String typeReglement="1";

            champmontant="ENTREE";
            champmontant2="SORTIE";

            if(getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo("6") == 0){
                typeReglement="1";
            }
            else if(getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo("1") == 0){
                typeReglement="2";
                champmontant="SORTIE";
                champmontant2="ENTREE";
            }
            else{
                rds.cancel();
                return;
            }

            // Subject is the invoice memo plus " Facture <code>", cut to the precision of the
            // OBJET column.
            String obj=getString("memo_objet");
            if(obj==null) obj="";
            obj+=" "+trans("Facture")+" "+getString("CODE");
            if(obj.length() > rds.getColumn("OBJET").getPrecision()) obj=obj.substring(0, rds.getColumn("OBJET").getPrecision());
            // copyTo fills customer, supplier, date, mode, remaining amount and quotation code;
            // the lines below replace the amount and the link, using the invoice CODE when there
            // is no code_devis.
            copyTo(
                            new String[]{"CODECOMMANDEUR","codelivreur","DATE_FACTURE","zoom_code_35_ModeReglement",
                             "RESTE_A_REGLER","code_devis"},
                    this,
                            new String[]{"CODE_CLIENT","code_fournisseur",
                            "DATE_REGLEMENT","mode_reglement",champmontant,"zoom_code_10_devis"},
                            rds);
                        rds.setString("OBJET",obj);
                        rds.setString("zoom_code_10_devis",getString("code_devis"));
                if(fm.estVide(getString("code_devis"))) rds.setString("zoom_code_10_devis",getString("CODE"));
                if(!fm.estVide(modreg)) rds.setString("mode_reglement",modreg);
                rds.setString("type_reglement",typeReglement);
                // The amount actually paid replaces the remaining amount copied above.
                rds.setDouble(champmontant,ArrondiDouble.getArrondi(montant));
                rds.setDouble(champmontant2,0.0);
                rds.setString("DATE_REGLEMENT",date);

                if(!fm.estVide(reference)) rds.setString("REFERENCE",reference);

                Logger.global.log(Level.INFO,"montantreglements "+rds.getDouble("MONTANT_LIGNE")
                        +" "+rds.getDouble("ENTREE")+rds.getDouble("SORTIE"));
                
                // retenu a la source
                if(getDouble("TAUX_RETENUE_SOURCE") != 0){
                    // With a withholding rate the first payment carries only the principal net of
                    // income tax, with no tax share: 500 − 25 = 475 in the running example.
                    rds.setDouble("ventilation_tva", 0.0);                    
                    rds.setDouble(champmontant, ArrondiDouble.getArrondi(priaregler-iraregler));
                }
                
                if(!fm.estVide(compteReglementClient)) rds.setString("compte_reglement_client", compteReglementClient);
                if(!fm.estVide(compteReglementFournisseur)) rds.setString("compte_reglement_fournisseur", compteReglementFournisseur);
                
                System.out.println("Reglement dataset "+rds);
                
                // Each payment is posted and validated before regler, which ignores payments whose
                // VALIDE is not "1".
                rds.post();
                rds.valider();
                
                regler(this,rds);
                
                // Without withholding the single payment is enough.
                if(getDouble("TAUX_RETENUE_SOURCE") == 0) return;

                // reglement de la tva retenue
                if(rds.isEditing()){rds.cancel(); rds.close();} if(!rds.isOpen())rds.open();
                // Second payment: the retained tax, 96.25 in the example, with ventilation_tva 1
                // so regler books it all as tax.
                rds.insertRow(false);

                copyTo(new String[]{"CODECOMMANDEUR","codelivreur","DATE_FACTURE","zoom_code_35_ModeReglement",
                             "RESTE_A_REGLER","CODE"},
                        this,
                        new String[]{"CODE_CLIENT","code_fournisseur",
                        "DATE_REGLEMENT","mode_reglement",champmontant,"zoom_code_10_devis"},
                        rds);

                rds.setString("OBJET",dico.getString("Rglement_de_facture"));

                // The typeoperation row gives the account holding the retained tax and the one
                // holding the retained income tax; for a type starting with "1" the
                // recoverable-tax and supplier columns are used instead of the invoiced-tax and
                // customer columns.
                if(typeOpStatement == null)
                    typeOpStatement = fm.getDatabase().createPreparedStatement("select * from typeoperation where code=?");
                String typop = getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
                typeOpStatement.setString(1,typop);

                ResultSet rs = typeOpStatement.executeQuery();
                rs.next();
                String compte = "compte_tva_facturee_retenue_";
                String compteIr = "compte_ir_retenue_par_client_";
                if(typop.startsWith("1")){
                    compte = "compte_tva_recuperable_retenue_";
                    compteIr = "compte_ir_retenue_au_fournisseur_";
                    
                }
                String valcompte = rs.getString(compte);
                String valcompteIr = rs.getString(compteIr);
                
                Logger.global.log(Level.INFO," valcompte "+typop+" "+compte+" "+ valcompte);
                rs.close();
                
                // The payment mode of each retained payment is the one whose code_compte is that
                // account; a missing mode raises an error after the earlier payments were already
                // saved.
                PreparedStatement modeReglementStatement = fm.getDatabase()
                        .createPreparedStatement("select * from modereglement where code_compte=?");
                modeReglementStatement.setString(1, valcompte);
                rs = modeReglementStatement.executeQuery();
                if (!rs.next()) {
                    rs.close();
                    modeReglementStatement.close();
                    throw new DataSetException(dico.getString("aucun_mode_reglement_associe_au_compte_TVA")+" "+valcompte);
                }
                modreg = rs.getString("CODE");
                
                if(!fm.estVide(modreg)) rds.setString("mode_reglement",modreg);
                rds.setString("type_reglement",typeReglement);

                if(!fm.estVide(compteReglementClient)) rds.setString("compte_reglement_client", compteReglementClient);
                if(!fm.estVide(compteReglementFournisseur)) rds.setString("compte_reglement_fournisseur", compteReglementFournisseur);
        
                rds.setString("zoom_code_10_devis",getString("CODE"));
                rds.setDouble(champmontant,ArrondiDouble.getArrondi(tvaaregler));
                rds.setString("DATE_REGLEMENT",date);

                if(!fm.estVide(reference)) rds.setString("REFERENCE",reference);

                Logger.global.log(Level.INFO,"montantreglements "+rds.getDouble("MONTANT_LIGNE")
                        +" "+rds.getDouble("ENTREE")+rds.getDouble("SORTIE"));
                
                rds.setDouble("ventilation_tva", 1.0);
                rds.post();
                rds.valider();

                regler(this,rds);

                // reglement de l'ir retenu
                if(rds.isEditing()){rds.cancel(); rds.close();} if(!rds.isOpen())rds.open();
                // Third payment: the retained income tax, 25 in the example, so the three payments
                // add up to the 596.25 paid.
                rds.insertRow(false);

                copyTo(new String[]{"CODECOMMANDEUR","DATE_FACTURE","zoom_code_35_ModeReglement",
                             "RESTE_A_REGLER","CODE"},
                        this,
                        new String[]{"CODE_CLIENT",
                        "DATE_REGLEMENT","mode_reglement",champmontant,"zoom_code_10_devis"},
                        rds);

                rds.setString("OBJET",dico.getString("Rglement_de_facture"));

                modeReglementStatement.setString(1, valcompteIr);
                rs = modeReglementStatement.executeQuery();
                if (!rs.next()) {
                    rs.close();
                    modeReglementStatement.close();
                    throw new DataSetException(dico.getString("aucun_mode_reglement_associe_au_compte_IR")+" "+valcompteIr);
                }
                modreg = rs.getString("CODE");
                modeReglementStatement.close();
                
                if(!fm.estVide(modreg)) rds.setString("mode_reglement",modreg);
                rds.setString("type_reglement",typeReglement);

                rds.setString("zoom_code_10_devis",getString("CODE"));
                rds.setDouble(champmontant,ArrondiDouble.getArrondi(iraregler));
                rds.setString("DATE_REGLEMENT",date);

                if(!fm.estVide(reference)) rds.setString("REFERENCE",reference);

                Logger.global.log(Level.INFO,"montantreglements "+rds.getDouble("MONTANT_LIGNE")
                        +" "+rds.getDouble("ENTREE")+rds.getDouble("SORTIE"));
                
                rds.setDouble("ventilation_tva", 0.0);
                
                if(!fm.estVide(compteReglementClient)) rds.setString("compte_reglement_client", compteReglementClient);
                if(!fm.estVide(compteReglementFournisseur)) rds.setString("compte_reglement_fournisseur", compteReglementFournisseur);
        
                rds.post();
                rds.valider();

                regler(this,rds);
        
        }
    }




    /**
     * Applies one payment to the invoice in ligne and returns the part of the payment left unused.
     * The invoice balances, the customer's total paid, a link row and the payment's own update are
     * saved together with any extra datasets passed in. Autosave, auto-validation and the resolver
     * flag are switched off during the work and restored in finally blocks.
     */
    @Override
    public double regler(ReglableDataSet ligne, DataSet reglemen, DataSet[] others, double maxRegler)
            throws DataSetException {
        if (debug) {
            Logger.global.log(Level.INFO, "regler ligne");
        }
        ReglementDataSet reglement = (ReglementDataSet) reglemen;
        // The payment resolver is set to update mode 3 for the duration and set back in the outer
        // finally.
        int rum = ((QueryResolver) reglement.getResolver()).getUpdateMode();
        ((QueryResolver) reglement.getResolver()).setUpdateMode(3);
        IEcheance echeance = null;
        try {
            // An unvalidated payment or one with nothing available settles nothing and returns 0.
            if (reglement.getString("VALIDE").compareTo("1") != 0) {
                return 0;
            }
            double montant = reglement.getDouble("avoir");
            Logger.global.log(Level.INFO, "montant avoir " + montant);

            if (montant == 0) {
                return 0;
            }
            // An unvalidated, cancelled or fully paid invoice takes nothing, and the whole
            // available amount is returned.
            if (this.getString("VALIDE").compareTo("1") != 0) {
                Logger.global.log(Level.INFO, "INVALIDE");
                return montant;
            }
            if (this.getString("ANNULER").compareTo("1") == 0) {
                Logger.global.log(Level.INFO, "ANNULER");
                return montant;
            }
            double pri = this.getDouble("PRINCIPAL_A_REGLER");
            double res = this.getDouble("TVA_A_REGLER");
            double aregler = pri + res;
            Logger.global.log(Level.INFO, "montant aregler " + aregler);

            if (aregler <= 0) {
                return montant;
            }

            // The invoice is posted before other datasets are touched.
            if (this.isEditing()) {
                post();
            }

            // ouvrir le client et le mettre en maj
            PersonneDataSet clientDataSet = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
            // The customer is found through a client search; its TOTAL_REGLEMENT_client
            // accumulates everything paid.
            clientDataSet.open();
            clientDataSet.searchClient(ligne.getString("CODECOMMANDEUR"));
            DataSet das = clientDataSet.getSearchClient();
            if (reglementFactureDataSet == null) {
                reglementFactureDataSet = new FactureReglementDataSet();
            }
            // Datasets saved together: the invoice, the link rows, the customer and the payment's
            // update dataset, then any extra datasets. The last extra dataset that is a schedule
            // and has rows becomes the schedule written on the link row.
            double reglerClient = das.getDouble("TOTAL_REGLEMENT_client");
            DataSet[] toSave0 = new DataSet[]{ligne, reglementFactureDataSet, das, reglement.getDatasetDeMajPourReglement()};

            DataSet[] toSave = toSave0;
            if (others != null) {
                toSave = new DataSet[toSave0.length + others.length];
                System.arraycopy(toSave0, 0, toSave, 0, toSave0.length);
                System.arraycopy(others, 0, toSave, toSave0.length, others.length);
                for (int i = 0; i < toSave.length; i++) {
                    DataSet ds = toSave[i];
                    if (ds instanceof IEcheance && ds.getRowCount() != 0) {
                        echeance = (IEcheance) ds;
                    }
                }
            }
            //detachment des sercices
            boolean[] ias = clientDataSet.setAutoSave(toSave, false);
            // The resolver flag is remembered so the finally block can restore it after it is
            // forced to true before saving.
            boolean amodif = factureResolverListener.getModif();

            boolean iav = this.isAutoValid();
            this.setAutoValid(false);
            try {
                String codech = null, codr = null, codf = null;
                codr = reglement.getString("code");
                codf = this.getString("CODE");
                if (echeance != null) {
                    codech = echeance.getCode();
                }

                // Sanity check against the expected amount maxRegler: available 580 with maxRegler
                // 600 differs by −20, below −10, so an error naming the schedule, payment and
                // invoice is raised; -10 is returned only if throwExceptionChain comes back.
                if (montant - maxRegler < -10 || (aregler - maxRegler) < -10) {
                    String msg = "probleme d'incoherence potentielle pour les elements suivants echeance "
                            + codech + " reglement " + codr + " facture " + codf
                            + " avoir " + montant
                            + " modif echeance " + maxRegler
                            + " solde facture " + aregler;
                    Logger.global.log(Level.INFO, msg);

                    DataSetException.throwExceptionChain(new Exception(msg));
                    return -10;
                }

                // A positive maxRegler caps the amount used: 700 available with maxRegler 600 uses
                // 600.
                if (maxRegler > 0) {
                    if (montant > maxRegler) {
                        montant = maxRegler;
                    }
                }

                // A gap of more than 1 below maxRegler is only logged: 595 against 600 passes the
                // check above and gets this log line.
                if (montant - maxRegler < -1) {
                    Logger.global.log(Level.INFO, "montant avoir plus petit que le total à regler" + montant);
                }
                double ventilTva = reglement.getDouble("ventilation_tva");
                // With a withholding rate of exactly 1 and a ventilation other than 0 or 1, the
                // ventilation becomes 0 unless the payment is itself a withholding payment.
                if (getDouble("TAUX_RETENUE_SOURCE") == 1 && ventilTva != 1 && ventilTva != 0 && !reglement.getString("mode_reglement").equals(ValeurModeReglement.RETENUE_SOURCE)) {
                    ventilTva = 0;
                }
                double totalRegle = 0;
                if (!(aregler > 0)) { //si la facture n'a pas de reste à regler on sort la valeur de montant et on force l'aretement du traitement de règlement
                    return (montant);
                }
                // The payment covers everything left: the invoice balances go to zero and the
                // customer total grows by the remaining amount, not by the payment.
                if (montant >= aregler) {
                    dbu.print("montant>=aregler");

                    // A ventilation of −1 keeps the principal and tax remaining as they are;
                    // otherwise it splits the amount into principal and tax. With 800 of principal
                    // and 150 of tax, ventilation 0 records 800 and 0, ventilation 1 records 0 and
                    // 150.
                    double ppri = this.getDouble("PRINCIPAL_A_REGLER");
                    double ptva = this.getDouble("TVA_A_REGLER");
                    if (ventilTva != -1) {
                        ppri = ppri * (1 - ventilTva);
                        ptva = ptva * ventilTva;
                    }
                    // The payment consumes the remaining amount; its result is what is returned,
                    // and −5 means it failed.
                    montant = reglement.regler(aregler);
                    if (montant == -5) {
                        throw new Exception(trans("probleme_lors_du_reglement"));
                    }
                    ligne.setDouble("PRINCIPAL_A_REGLER", 0);
                    ligne.setDouble("TVA_A_REGLER", 0);
                    ligne.setDouble("RESTE_A_REGLER", 0);
                    double totreg = reglerClient + aregler;
                    Logger.global.log(Level.INFO, "montant avoir " + totreg);
                    das.setDouble("TOTAL_REGLEMENT_client", ArrondiDouble.getArrondi(totreg));

                    // One link row per settlement records the payment, invoice, dates, types,
                    // amounts, deductible tax from PROP_TVA_DEDUCTIBLE and, when known, the
                    // schedule.
                    reglementFactureDataSet.open();
                    reglementFactureDataSet.insertRow(false);
                    reglementFactureDataSet.setString("CODEREGLEMENT", reglement.getString("CODE"));
                    reglementFactureDataSet.setString("CODEFACTURE", ligne.getString("CODE"));
                    reglementFactureDataSet.setString("DATE_FACTURE", ligne.getString("DATE_FACTURE"));
                    reglementFactureDataSet.setString("DATE_REGLEMENT", reglement.getString("DATE_REGLEMENT"));
                    reglementFactureDataSet.setString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", ligne.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"));
                    reglementFactureDataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", ligne.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE"));
                    reglementFactureDataSet.setDouble("PRINCIPAL_REGLE", ArrondiDouble.getArrondi(ppri));
                    reglementFactureDataSet.setDouble("TVA_REGLEE", ArrondiDouble.getArrondi(ptva));
                    totalRegle = ppri + ptva;
                    reglementFactureDataSet.setDouble("TVA_DEDUCTIBLE", ArrondiDouble.getArrondi(ptva * ligne.getDouble("PROP_TVA_DEDUCTIBLE")));
                    reglementFactureDataSet.setString("regle_par_avoir", reglemen.getString("comptabilise"));
                    if (echeance != null) {
                        reglementFactureDataSet.setString("code_echeance", echeance.getCode());
                    }

                    reglementFactureDataSet.post();
                    das.post();
                    ligne.post();

                    // All datasets are written by one saveChanges call after the posts.
                    factureResolverListener.setModif(true);
                    clientDataSet.saveChanges(toSave);
                    if (reglement.isEditing()) {
                        reglement.cancel();
                    }
                    if (Math.abs(totalRegle - maxRegler) > 1) {
                        double toto = 0;
                    }
                    return montant;
                } else { //montant<aregler
                    // Partial payment: ventilation −1 splits in proportion to what remains. With
                    // principal 800, tax 200, remaining 1000 and 250 paid, 200 goes to principal
                    // and 50 to tax, leaving 600, 150 and 750.
                    double ppri = 0, ptva = 0;
                    if (ventilTva != -1) {
                        ppri = (1 - ventilTva);
                        ptva = (ventilTva);
                    } else {
                        ppri = (pri / aregler);
                        ptva = (res / aregler);
                    }
                    double principalRegle = ArrondiDouble.getArrondi(montant * ppri),
                            tvaRegle = ArrondiDouble.getArrondi(montant * ptva),
                            rregler = ArrondiDouble.getArrondi(aregler - montant);
                    Logger.global.log(Level.INFO, "preg " + principalRegle);
                    ligne.setDouble("PRINCIPAL_A_REGLER", ArrondiDouble.getArrondi(pri - principalRegle));
                    ligne.setDouble("TVA_A_REGLER", ArrondiDouble.getArrondi(res - tvaRegle));
                    // A remainder under 0.000001 is stored as 0.
                    if (rregler < 0.000001) {
                        rregler = 0;
                    }
                    ligne.setDouble("RESTE_A_REGLER", ArrondiDouble.getArrondi(rregler));
                    das.setDouble("TOTAL_REGLEMENT_client", ArrondiDouble.getArrondi(reglerClient + montant));
                    reglementFactureDataSet.open();
                    reglementFactureDataSet.insertRow(false);
                    reglementFactureDataSet.setString("CODEREGLEMENT", reglement.getString("CODE"));
                    reglementFactureDataSet.setString("CODEFACTURE", ligne.getString("CODE"));
                    reglementFactureDataSet.setString("DATE_FACTURE", ligne.getString("DATE_FACTURE"));
                    reglementFactureDataSet.setString("DATE_REGLEMENT", reglement.getString("DATE_REGLEMENT"));
                    reglementFactureDataSet.setString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", ligne.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"));
                    reglementFactureDataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", ligne.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE"));
                    reglementFactureDataSet.setDouble("PRINCIPAL_REGLE", principalRegle);
                    reglementFactureDataSet.setDouble("TVA_REGLEE", (tvaRegle));
                    totalRegle = principalRegle + tvaRegle;
                    reglementFactureDataSet.setDouble("TVA_DEDUCTIBLE", ArrondiDouble.getArrondi(tvaRegle * ligne.getDouble("PROP_TVA_DEDUCTIBLE")));
                    if (echeance != null) {
                        reglementFactureDataSet.setString("code_echeance", echeance.getCode());
                    }

                    // Here the rows are posted before the payment consumes its amount, and the
                    // whole amount is used.
                    reglementFactureDataSet.post();
                    das.post();
                    this.post();
                    montant = reglement.regler(montant);
                    if (Math.abs(totalRegle - maxRegler) > 1) {
                        double toto = 0;
                    }
                    factureResolverListener.setModif(true);
                    clientDataSet.saveChanges(toSave);

                    if (debug) {
                        Logger.global.log(Level.INFO, reglement.toString());
                    }
                    // Raised while the payment edit is cancelled so tauxretenue_changed does not
                    // recompute totals.
                    isRefectching = true;
                    try {
                        if (reglement.isEditing()) {
                            reglement.cancel();
                        }
                    } catch (Exception exp2) {
                    }
                    isRefectching = false;

                    // Zero tells the caller the payment is fully used.
                    return 0;//tout le montant a eté consommé
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                try {
                    // On failure the datasets are reloaded from the database to drop the local
                    // changes; if that fails too, the connection is closed.
                    clientDataSet.refresh(toSave);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    clientDataSet.getQuery().getDatabase().closeConnection();
                }
                throw new DataSetException(exp.getMessage());
            } finally {
                //retablissement des services
                this.setAutoValid(iav);
                factureResolverListener.setModif(amodif);
                clientDataSet.setAutoSave(toSave, ias);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new DataSetException(exp.getMessage());
        } finally {
            ((QueryResolver) reglement.getResolver()).setUpdateMode(rum);

        }
    }

    /**
     * Walks every row from the first and settles each invoice with a positive remainder for its
     * full remainder, dated on the invoice, with its code as reference and its own mode. A numeric
     * code turns the reference into "facture <code> N° <code>". Leftover edits are cancelled
     * before moving on. At least one row is needed because the loop reads before testing.
     */
    void reglerTousADate() throws Exception {
        this.first();
        do {
            double pri = this.getDouble("PRINCIPAL_A_REGLER");
            double res = this.getDouble("TVA_A_REGLER");
            double aregler = pri + res;
            if (aregler > 0) {
                this.reglementAuto(aregler, null, this.getString("CODE"), null);
            }
            if (this.isEditing()) {
                this.cancel();
            }
        } while (this.next());
    }

    /**
     * Loads one invoice by code. When the dataset is open on that invoice nothing is reloaded;
     * otherwise it is closed and re-queried.
     */
    public boolean searchFacture(String codeFacture) {
        if (this.isOpen()) {
            if (this.getString("CODE").compareTo(codeFacture) == 0) {
                return true;
            } else {
                this.close();
            }
        }
        // A code holding a quote is refused because it is placed inside the SQL text.
        if (codeFacture.indexOf("'") != -1) {
            return false;
        }
        this.setQuery(new QueryDescriptor(fm.getDatabase(),
                "select * from facture where code='" + codeFacture + "'"));
        this.executeQuery();
        if (this.getRowCount() == 0) {
            return false;
        }
        return true;
    }


    public void setParameterRow(String codeCommandeur) {
        try {
            parameterRow1.setString("codeCommandeur", codeCommandeur);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Shows the invoices of the payment's customer that are validated, not cancelled and not fully
     * paid; :CODE_CLIENT comes from the current payment row.
     */
    public void setReglement(DataSet reglementDataSet) {

        try {
            this.reglementDataSet = (ReglementDataSet) reglementDataSet;
            String query = "select * from facture " +
                    " where RESTE_A_REGLER>0 and CODECOMMANDEUR=:CODE_CLIENT " +
                    "and ANNULER='0' and VALIDE='1'";
            dbu.print(query);

            // execution differee : la requete n'est pas lancee ici
            this.setQuery(new QueryDescriptor(fm.getDatabase(),
                    query, reglementDataSet, true,
                    2));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    /**
     * Switches the header and its lines to mass processing: pending edits cancelled, events,
     * autosave off and batch mode on. The detail dataset must exist; its events are changed only
     * when it is open. restaureFacture reverses this.
     */
    public void prepareTraitementDeMasse() throws Exception {
        FactureDataSet fds = this;
        if (fds.isEditing()) {
            fds.cancel();
        }
        fds.enableDataSetEvents(false);
        fds.setAutoSave(false);
        fds.setBatchMode(true);
        SimpleDataSet dfds = fds.getDetailFactureDataSet();
        if (dfds.isEditing()) {
            dfds.cancel();
        }
        dfds.setAutoSave(false);
        dfds.setBatchMode(true);
        if (dfds.isOpen()) {
            dfds.enableDataSetEvents(false);
        }
    }

    /**
     * Undoes prepareTraitementDeMasse; header events are switched back only when the header is
     * open.
     */
    public void restaureFacture() throws Exception {
        FactureDataSet fds = this;

        if (fds.isOpen()) {
            fds.enableDataSetEvents(true);
        }
        fds.setAutoSave(true);
        fds.setBatchMode(false);
        SimpleDataSet dfds = fds.getDetailFactureDataSet();

        dfds.setAutoSave(true);
        dfds.setBatchMode(false);
        if (dfds.isOpen()) {
            dfds.enableDataSetEvents(true);
        }
    }

    public QueryDataSet getVendeurDataset() {
        return vendeurDataset;
    }


    /**
     * Null, empty or only whitespace.
     */
    public boolean estNull(String st) {
        return st == null || st.trim().length() == 0;
    }


    /**
     * Fills the invoice from the new customer: withholding tax rate from COEFFICIENT_TVA,
     * prepayment rate, withholding rate from COEFFICIENT_RETENUE_SOURCE, the default payment mode
     * when set, and the customer account when set. Errors are printed and not rethrown.
     */
    void fcommandeur_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
        try {
            verifCoherence();
            String cocom = dataSet.getString("CODECOMMANDEUR");
            // An emptied customer leaves the other fields as they are.
            if (this.estNull(cocom)) {
                return;
            }
            PersonneDataSet clientDataSet = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);

            clientDataSet.open();
            // The client search is skipped when the person dataset already sits on this customer.
            boolean bc = false;
            if (clientDataSet.getRowCount() != 0) {
                String cclient = clientDataSet.getString("CODE");
                if (!fm.estVide(cclient)) {
                    if (cclient.compareTo(cocom) == 0) {
                        bc = true;
                    }
                }
            }
            if (!bc) {
                clientDataSet.searchClient(cocom);
            }

            if (bc) {
                someClientDataSet = clientDataSet;
            } else {
                someClientDataSet = clientDataSet.getSearchClient();
            }
            String compte = this.someClientDataSet.getString("COMPTE_CLIENT");
            double tauxtva = this.someClientDataSet.getDouble("COEFFICIENT_TVA");
            double tauxprecompte = this.someClientDataSet.getDouble("TAUX_PRECOMPTE");
            double tauxrets = this.someClientDataSet.getDouble("COEFFICIENT_RETENUE_SOURCE");
            String modreg = null;
            // If the default-mode column name fails, the static name in Fclient is replaced and
            // the read tried again; the new name then holds for every later reader.
            try {
                modreg = this.someClientDataSet.getString(Fclient.MRDEFAUT);
            } catch (Exception ex) {
                Fclient.MRDEFAUT = "code_code_libelle_ModeReglement_MRDefaut";
                modreg = this.someClientDataSet.getString(Fclient.MRDEFAUT);
            }

            dataSet.setDouble("TAUX_RETENUE_TVA", tauxtva);
            dataSet.setDouble("TAUX_PRECOMPTE", tauxprecompte);
            dataSet.setDouble("TAUX_RETENUE_SOURCE", tauxrets);

            if (!fm.estVide(modreg)) {
                dataSet.setString("zoom_code_35_ModeReglement", modreg);
            }
            // viaclient is raised around the write so the account listener does not write the
            // customer back.
            if (!fm.estVide(compte)) {
                viaclient = true;
                this.setString("COMPTE_CLIENT", compte);
                viaclient = false;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    void print(String s) {
        Logger.global.log(Level.INFO, s);
    }

    /**
     * No action on payment mode change.
     */
    void modregle_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {

    }

    /**
     * Copies the header discount rate to every line and lets each line recompute its discount;
     * validated invoices are not changed.
     */
    void colrem_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
        if (dataSet.getString("VALIDE").compareTo("1") == 0) {
            return;
        }
        this.getDetailFactureDataSet().open();
        if (this.getDetailFactureDataSet().getRowCount() == 0) {
            return;
        }
        this.getDetailFactureDataSet().first();
        do {
            this.getDetailFactureDataSet().setDouble("TAUX_REMISE", value.getDouble());
            this.getDetailFactureDataSet().updateRemiseCommandeur(this.getDetailFactureDataSet());
        } while (this.getDetailFactureDataSet().next());

    }

    /**
     * Recomputes the totals, whose net amount depends on the withholding rate; skipped while
     * regler cancels a payment and when the invoice has no lines.
     */
    void tauxretenue_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
        if (this.isRefectching) {
            return;
        }
        this.getDetailFactureDataSet().open();
        if (this.getDetailFactureDataSet().getRowCount() == 0) {
            return;
        }
        reporter();
    }

    void code_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {

    }

    void paiement_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {

    }

    /**
     * A numeric invoice reference selects the bloc containing that number and gives its commercial
     * as representative and deliverer; a non-numeric reference does nothing. Reference 1250
     * matches a bloc from 1001 to 1500.
     */
    void reference_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
        int fcod;
        try {
            fcod = Integer.parseInt(this.getString("REFERENCE_FACTURE").trim());
        } catch (Exception exp) {
            return;
        }

//code pour récupérer automatiquement code du reprsentant et le code livreur

        parameterRow2.setInt("code1", fcod);
        // The same number goes in both bounds of the range query.
        parameterRow2.setInt("code2", fcod);
        if (vendeurDataset.isOpen()) {
            vendeurDataset.refresh();
        } else {
            vendeurDataset.executeQuery();
        }
        // Only the first matching bloc is used.
        if (vendeurDataset.getRowCount() != 0) {
            try {
                vendeurDataset.first();
                String com1 = vendeurDataset.getString("codeCommercial");

                print("codeinterv" + com1);
                dataSet.setString("CODE_REPRESENTANT", com1);
                dataSet.setString("CODELIVREUR", com1);
            } catch (DataSetException exp) {
                exp.printStackTrace();
            }
        }

    }




    /**
     * Builds the buffers used to copy an invoice. The detail query is run once with the parameter
     * "'-1'" before any copy, and the buffer columns are new columns with only name, caption and
     * type, so the buffers share no column objects with the datasets.
     */
    void initTamponDupliquer(DataSet ds)throws Exception{
      parameterRow4.setString("code","'-1'");
      if (detailFactureQueryDataSet.isOpen()) detailFactureQueryDataSet.refresh();
        else detailFactureQueryDataSet.executeQuery();
      tamponDupliquerFacture=new TableDataSet();
      // The names and the cloned columns come from the same filter in the same order.
      dfacturesColumns=getNonReadOnlyColumnsNames(this);
      tamponDupliquerFacture.setColumns(getNonReadOnlyColumns(this));
      tamponDupliquerFacture.open();
      tamponDupliquerDetail=new TableDataSet();
      // VALIDE and CODEFACTURE are left out so the copy keeps its own values.
      dDetailFactureColumns=fm.getCopiableColumns(detailFactureDataSet,new String[]{"VALIDE","CODEFACTURE"});
      Column[]cols=new Column[dDetailFactureColumns.length];
      for (int i=0;i<cols.length;i++){
        Column co=detailFactureDataSet.getColumn(dDetailFactureColumns[i]);
        cols[i]=new Column(co.getColumnName(),co.getCaption(),co.getDataType());
      }
      tamponDupliquerDetail.setColumns(cols);
      
      tamponDupliquerDetail.open();
    }
    /**
     * Creates an unvalidated copy of the current invoice and its lines. The lines are read into
     * the buffer first, because inserting the new header moves the detail dataset to it.
     * Arguments: a new date, "1" to validate, "1" to settle as well, a reference, and any
     * non-blank text to copy the approach costs. valide and regle must not be null.
     */
    public void dupliquerFacture(String date,String valide,String regle,String ref,String dupliquerFrais)throws Exception{
      try{
        if(getRowCount()==0) return;
        long temp=System.currentTimeMillis();
        getString("code");
        dbu.print(System.currentTimeMillis()-temp+"");
        // The buffer is built on first use and emptied on later calls.
        if (tamponDupliquerDetail==null){
          initTamponDupliquer(this);
        } else tamponDupliquerDetail.deleteAllRows();
        if (!detailFactureDataSet.isOpen()) detailFactureDataSet.open();
        if (detailFactureDataSet.getRowCount()!=0){
          detailFactureDataSet.first();
          do{
            tamponDupliquerDetail.insertRow(false);
            copyTo(dDetailFactureColumns,detailFactureDataSet,dDetailFactureColumns,tamponDupliquerDetail);
          }while(detailFactureDataSet.next());
        }
        dbu.print(System.currentTimeMillis()-temp+"");
        // These column lists are shared with lastDupliquerFacture. The string list is set again on
        // every call here; it has COMPTE_CLIENT, DATE_FACTURE and DATE_ECHEANCE, the other does not.
        copyStringColumns=new String[]{"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","CODE_REPRESENTANT","COMPTE_CLIENT","CODECOMMANDEUR","CODELIVREUR","code_entrepot","zoom_code_35_ModeReglement","zoom_code_1010102_projet","CODE_GENERATEUR_ECHEANCIER","DATE_FACTURE","DATE_ECHEANCE"};
        if (copyDoubleColumns==null) copyDoubleColumns=new String[]{"TAUX_RETENUE_SOURCE","TAUX_RETENUE_TVA","TAUX_REMISE","TAUX_ESCOMPTE","TAUX_PRECOMPTE","PROP_TVA_DEDUCTIBLE","AUTRES_TAXES"};
        copyStringValues=new String[copyStringColumns.length];
        if (copyDoubleValues==null) copyDoubleValues=new double[copyDoubleColumns.length];
        for (int i=0;i<copyStringValues.length;i++) copyStringValues[i]=getString(copyStringColumns[i]);
        for (int i=0;i<copyDoubleValues.length;i++) copyDoubleValues[i]=getDouble(copyDoubleColumns[i]);
        dbu.print(System.currentTimeMillis()-temp+"");
        // The edit listener must not put its defaults on the copy; the flag is restored even when
        // insertRow fails.
        iel.insertDefaults=false;
        try{
          insertRow(false);
        }catch(Exception ignore){iel.insertDefaults=true;throw ignore;}
        iel.insertDefaults=true;
        dbu.print(System.currentTimeMillis()-temp+"avc");
        for (int i=0;i<copyStringValues.length;i++) setString(copyStringColumns[i],copyStringValues[i]);
        for (int i=0;i<copyDoubleValues.length;i++) setDouble(copyDoubleColumns[i],copyDoubleValues[i]);
        dbu.print(System.currentTimeMillis()-temp+"ac");
        // Any non-blank text, even "0", copies the approach costs.
        boolean fraisApproche=dupliquerFrais!=null && dupliquerFrais.trim().length()!=0;
        // A given date is converted to the database format; otherwise the copied date stays.
        if(date != null && date.trim().length() != 0) setString("DATE_FACTURE",AwtUtils.getDbDate(date));
        setString("VALIDE","0");
        if(ref!=null && ref.trim().length()!=0) setString("REFERENCE_FACTURE",ref);
        else setString("REFERENCE_FACTURE","?");
        dbu.print(System.currentTimeMillis()-temp+"");
        // The header is posted before its lines are inserted.
        post();
        dbu.print(System.currentTimeMillis()-temp+"");
        if (tamponDupliquerDetail.getRowCount()!=0){
          dbu.print(System.currentTimeMillis()-temp+"dt");
          detailFactureDataSet.open();
          detailFactureDataSet.enableDataSetEvents(false);
          tamponDupliquerDetail.first();
          do{
            detailFactureDataSet.insertRow(false);
            // The code generated for the new line is kept, since the copy below writes the source
            // line's code over it.
            String codedup1=detailFactureDataSet.getString("CODE");
            DetailFactureDataSet.copyTo(dDetailFactureColumns,tamponDupliquerDetail,dDetailFactureColumns,detailFactureDataSet);
            detailFactureDataSet.setString("CODE",codedup1);
            detailFactureDataSet.setString("VALIDE","0");
            if (fraisApproche) detailFactureDataSet.setDouble("FRAIS_APPROCHE",tamponDupliquerDetail.getDouble("FRAIS_APPROCHE"));
              // An empty expiry date becomes a fixed default date.
              String datePer=tamponDupliquerDetail.getString("DATE_PEREMPTION");
              if(fm.estVide(datePer)) datePer="9999/01/01";
              detailFactureDataSet.setString("DATE_PEREMPTION",datePer);
            try{String desc=tamponDupliquerDetail.getString("MEMO_DESCRIPTION");
            if (!fm.estVide(desc)) detailFactureDataSet.setString("MEMO_DESCRIPTION",desc);
            }catch(Exception ignore){ignore.printStackTrace();}
            // Unit price, discount and tax rate are written again after the copy, so the source
            // values are what gets posted.
            String[]cconserv=new String[]{"MONTANTUNITAIRE","TAUX_REMISE","TAUXTVA"};
            for (int i=0;i<cconserv.length;i++) detailFactureDataSet.setDouble(cconserv[i],tamponDupliquerDetail.getDouble(cconserv[i]));
            detailFactureDataSet.post();
          }while(tamponDupliquerDetail.next());
          dbu.print(System.currentTimeMillis()-temp+"fdt");
          detailFactureDataSet.enableDataSetEvents(true);
        }
        // Totals are recomputed from the copied lines.
        reporter();
        // With valide "1" the copy is validated by writing VALIDE and saved when autosave is on;
        // with regle "1" it is saved if not already and then settled in full.
        if(valide.trim().compareTo("1") == 0){
          setString("VALIDE","1");
          post();
          if (iel.getAutoSave()) saveFacture();
          if(regle.trim().compareTo("1") == 0) {
            if (!iel.getAutoSave()) saveFacture();
            reglementAuto();
          }
        }else{if (iel.getAutoSave()) saveFacture();}
      }catch(Exception exp){
        exp.printStackTrace();
        detailFactureDataSet.enableDataSetEvents(true);throw exp;
      }
    }
    /**
     * Like dupliquerFacture, but the lines come from the database through the detail query on the
     * source code, only a fixed list of line columns is copied, the date is today when none is
     * given, and the new invoice is always saved.
     */
    public void lastDupliquerFacture(String date,String valide,String regle,String ref,String dupliquer)throws Exception{
      try{
        long temp=System.currentTimeMillis();
        String codeFac=getString("code");
        dbu.print(System.currentTimeMillis()-temp+"");
        if(tamponDupliquerDetail==null){
          initTamponDupliquer(this);
        }
        dbu.print(System.currentTimeMillis()-temp+"");
        // Lists already set by dupliquerFacture are reused as they are.
        if(copyStringColumns==null) copyStringColumns=new String[]{"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","CODE_REPRESENTANT","CODECOMMANDEUR","CODELIVREUR","code_entrepot","zoom_code_35_ModeReglement","zoom_code_1010102_projet"};
        if(copyDoubleColumns==null)copyDoubleColumns=new String[]{"TAUX_RETENUE_SOURCE","TAUX_RETENUE_TVA","TAUX_REMISE","TAUX_ESCOMPTE","TAUX_PRECOMPTE","PROP_TVA_DEDUCTIBLE","AUTRES_TAXES"};
        if(copyStringValues==null) copyStringValues=new String[copyStringColumns.length];
        if(copyDoubleValues==null) copyDoubleValues=new double[copyDoubleColumns.length];
        for (int i=0;i<copyStringValues.length;i++) copyStringValues[i]=getString(copyStringColumns[i]);
        for (int i=0;i<copyDoubleValues.length;i++) copyDoubleValues[i]=getDouble(copyDoubleColumns[i]);
        dbu.print(System.currentTimeMillis()-temp+"");
        iel.insertDefaults=false;
        try{
          insertRow(false);
        }catch(Exception ignore){iel.insertDefaults=true;throw ignore;}
        iel.insertDefaults=true;
        dbu.print(System.currentTimeMillis()-temp+"avc");
        for (int i=0;i<copyStringValues.length;i++) setString(copyStringColumns[i],copyStringValues[i]);
        for (int i=0;i<copyDoubleValues.length;i++) setDouble(copyDoubleColumns[i],copyDoubleValues[i]);
        dbu.print(System.currentTimeMillis()-temp+"ac");
        boolean fraisApproche=dupliquer!=null && dupliquer.trim().length()!=0;
        if(date != null && date.trim().length() != 0) setString("DATE_FACTURE",AwtUtils.getDbDate(date));
        else setString("DATE_FACTURE",AwtUtils.dbToday());
        setString("VALIDE","0");
        if(ref!=null && ref.trim().length()!=0) setString("REFERENCE_FACTURE",ref);
        else setString("REFERENCE_FACTURE","?");
        dbu.print(System.currentTimeMillis()-temp+"");
        post();
        dbu.print(System.currentTimeMillis()-temp+"");
        // The source code read before the insert selects the lines to copy.
        parameterRow4.setString("code",codeFac);
        if (detailFactureQueryDataSet.isOpen()) detailFactureQueryDataSet.refresh();
        else detailFactureQueryDataSet.executeQuery();
        
        dbu.print("row "+detailFactureQueryDataSet.getRowCount());dbu.print(codeFac);
        // Line columns carried over to the copy.
        String[] detACopier=new String[]{"CODEPRODUIT","code_libelle_service_service","QUANTITE","TAUXCOMMISSION","TAUXESCOMPTE","TAUX_REMISE","TAUXTVA","L","H","S","zoom_code_14_verre","H1","H2","GROUPE","numero","zoom_code_3217723_gamme","memo_formules_prix_taxes_","MEMO_DESCRIPTION",
        "MONTANTUNITAIRE"};

        if(detailFactureQueryDataSet.getRowCount()!=0){
          dbu.print(System.currentTimeMillis()-temp+"dt");
          detailFactureDataSet.open();
          detailFactureDataSet.enableDataSetEvents(false);
          do{
            detailFactureDataSet.insertRow(false);
            DetailFactureDataSet.copyTo(detACopier,detailFactureQueryDataSet,detACopier,detailFactureDataSet);
             if (fraisApproche) detailFactureDataSet.setDouble("FRAIS_APPROCHE",detailFactureQueryDataSet.getDouble("FRAIS_APPROCHE"));
              String datePer=detailFactureQueryDataSet.getString("DATE_PEREMPTION");
              if(fm.estVide(datePer)) datePer="9999/01/01";
              detailFactureDataSet.setString("DATE_PEREMPTION",datePer);
              try{String desc=detailFactureQueryDataSet.getString("MEMO_DESCRIPTION");
              if (!fm.estVide(desc)) detailFactureDataSet.setString("MEMO_DESCRIPTION",desc);
            }catch(Exception ignore){ignore.printStackTrace();}
            detailFactureDataSet.post();
          }while(detailFactureQueryDataSet.next());
          dbu.print(System.currentTimeMillis()-temp+"fdt");
          detailFactureDataSet.enableDataSetEvents(true);
        }
        // Totals are recomputed before any validation or settlement.
        reporter();
        if(valide.trim().compareTo("1") == 0){
          setString("VALIDE","1");
          post();
          saveFacture();
          if(regle.trim().compareTo("1") == 0) { 
            reglementAuto();
          }

        }else{saveFacture();}
      }catch(Exception exp){
        exp.printStackTrace();
        detailFactureDataSet.enableDataSetEvents(true);throw exp;
      }
    }
    /**
     * Plain copy: keeps the date, leaves it unvalidated and unsettled, sets the reference to "0"
     * and, since "0" is not blank, copies the approach costs.
     */
    public void dupliquerFacture()throws Exception{dupliquerFacture(null,"0","0","0","0");}
    /**
     * Turns a dd/mm/yyyy date into yyyy/mm/dd: "25/05/2003" gives "2003/05/25". The string must
     * hold at least 10 characters.
     */
    public String reverse(String val){
      return val.substring(6,10)+"/"+val.substring(3,5)+"/"+val.substring(0,2);
    }
    //fonction qui renvoie les colonnes non ReadOnly
    Column[]getNonReadOnlyColumns(DataSet ds){
    // Two passes over the same filter: the first counts the columns that are neither read-only nor
    // aggregates (calc type 2), the second fills an array of that size with clones.
    Column[] cols = ds.getColumns();
     // calcule nb colonnes non readOnly
         int
          tot = 0;
      for (int i = 0; i < cols.length; i++)
       if(!cols[i].isReadOnly() && cols[i].getCalcType()!=2) ++tot;
     Column[] copyColumns = new Column[tot];
     tot = 0;
      //get Columns non ReadOnly
     for (int i = 0; i < cols.length; i++)
        if (!cols[i].isReadOnly() && cols[i].getCalcType()!=2)copyColumns[tot++] = (Column)cols[i].clone();
     return copyColumns;
    }    
  //fonction qui renvoie les colonnes non ReadOnly
    String[]getNonReadOnlyColumnsNames(DataSet ds){
    // Same filter and order as getNonReadOnlyColumns, so names[i] matches columns[i].
    Column[] cols = ds.getColumns();
     // calcule nb colonnes non readOnly
         int
          tot = 0;
      for (int i = 0; i < cols.length; i++)
        if(!cols[i].isReadOnly() && cols[i].getCalcType()!=2) ++tot;
     String[] copyColumns = new String[tot];
     tot = 0;
      //get Columns non ReadOnly
     for (int i = 0; i < cols.length; i++)
        if (!cols[i].isReadOnly() && cols[i].getCalcType()!=2)copyColumns[tot++] = cols[i].getColumnName();
     return copyColumns;
    }    



	/**
	 * Cancels the current invoice by marking it ANNULER "1" and creating a mirror invoice with the
	 * same parties, dates, rates and lines with negated quantities, whose totals offset the
	 * original. The schedule rows of the original are deleted. Auto-validation is off during the
	 * work and restored afterwards.
	 */
	public void annulerFacture()throws Exception{
		boolean iav=isAutoValid();
		try{
			String codFac=this.getString("CODE");

			// Refused for an invoice already cancelled or already typed as irrecoverable or
			// cancelled.
			if (getString("ANNULER").compareTo("1") == 0) {
				throw new Exception(dico.getString("La_facture_d_j_t"));
			}
				if(getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").compareTo(codeTypeFactIrr)==0){
					throw new java.lang.Exception(dico.getString("Cette_facture"));
				}
				if(getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").compareTo(codeTypeFactAnnule)==0){
					throw new java.lang.Exception(dico.getString("Cette_facture1"));
				}
				// Refused as soon as one payment link exists for the invoice.
				String qreg="select * from reglementfacture where CODEFACTURE=?";
				java.sql.PreparedStatement st=fm.getDatabase().prepareStatement(qreg);
				st.setString(1, getString("code"));
				java.sql.ResultSet rs=st.executeQuery();
				if(rs.next()){
					rs.close();
					st.close();
					throw new Exception(dico.getString("facture_deja_reglee"));
				}
				else
					rs.close();
				st.close();

				// Listeners are told before any change.
				notifyCancelToListeners();
				lastFacture=this;
				setAutoValid(false);
				setString("ANNULER","1");
				// The values are read into locals now because insertRow below moves the cursor off
				// the original.
				String codeComm=lastFacture.getString("CODECOMMANDEUR");
				String codeLiv=lastFacture.getString("CODELIVREUR");
				String codeEntrepot=lastFacture.getString("code_entrepot");
				String compteclient=lastFacture.getString("COMPTE_CLIENT");
				String codeRep=lastFacture.getString("CODE_REPRESENTANT");
				String date=lastFacture.getString("DATE_FACTURE");
				String dateEche=lastFacture.getString("DATE_ECHEANCE");
				lastFacture.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim();
				String operation=lastFacture.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
				String projet=lastFacture.getString("zoom_code_1010102_projet");
				String modeReg=lastFacture.getString("zoom_code_35_ModeReglement");
				String typePaie=lastFacture.getString("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT");
				String lastCode=lastFacture.getString("CODE");
				double tauxTva=lastFacture.getDouble("TAUX_RETENUE_TVA");
				double tauxRem=lastFacture.getDouble("TAUX_REMISE");
				double tauxRetenu=lastFacture.getDouble("TAUX_RETENUE_SOURCE");
				double tauxEsc=lastFacture.getDouble("TAUX_ESCOMPTE");
				// The detail query is pointed at the original so its lines can be read after the
				// new header is inserted.
				this.parameterRow4.setString("code", lastFacture.getString("CODE"));
				String cat=lastFacture.getString("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE");
				if(this.detailFactureQueryDataSet.isOpen())
					detailFactureQueryDataSet.refresh();
				else
					detailFactureQueryDataSet.executeQuery();
				this.insertRow(false);
				this.setString("DATE_FACTURE", date);
				this.setString("COMPTE_CLIENT", compteclient);
				this.setString("CODECOMMANDEUR", codeComm);
				this.setString("CODELIVREUR", codeLiv);
				this.setString("code_entrepot", codeEntrepot);
				this.setString("CODE_REPRESENTANT", codeRep);
				this.setString("DATE_ECHEANCE", dateEche);
				this.setString("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE", cat);
				this.setString("zoom_code_35_ModeReglement", modeReg);
				this.setString("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT", typePaie);
				this.setString("zoom_code_1010102_projet", projet);
				this.setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", operation);
				// The observation names the original code and date.
				this.setString("MEMO_OBSERVATIONS", dico.getString("Annulation_de_la")+lastCode+dico.getString("du")+date);
				this.setString("ANNULER","0");
				setDouble("TAUX_ESCOMPTE",tauxEsc);
				setDouble("TAUX_RETENUE_TVA",tauxTva);
				setDouble("TAUX_REMISE",tauxRem);
				setDouble("TAUX_RETENUE_SOURCE",tauxRetenu);
				// The mirror header is posted before its lines.
				this.post();
				// Copy every detail line of the cancelled invoice with a negated quantity
				if(detailFactureQueryDataSet.getRowCount()!=0)
				do{
					detailFactureDataSet.insertRow(false);
					detailFactureDataSet.setString("CODEPRODUIT", detailFactureQueryDataSet.getString("CODEPRODUIT"));
					detailFactureDataSet.setDouble("TAUXCOMMISSION", detailFactureQueryDataSet.getDouble("TAUXCOMMISSION"));
					detailFactureDataSet.setDouble("TAUXESCOMPTE", detailFactureQueryDataSet.getDouble("TAUXESCOMPTE"));
					detailFactureDataSet.setDouble("TAUX_REMISE", detailFactureQueryDataSet.getDouble("TAUX_REMISE"));
					detailFactureDataSet.setString("DATE_PEREMPTION", detailFactureQueryDataSet.getString("DATE_PEREMPTION"));
					detailFactureDataSet.setDouble("FRAIS_APPROCHE", detailFactureQueryDataSet.getDouble("FRAIS_APPROCHE"));
					detailFactureDataSet.setDouble("QUANTITE", -detailFactureQueryDataSet.getDouble("QUANTITE"));
					detailFactureDataSet.setDouble("TAUXTVA", detailFactureQueryDataSet.getDouble("TAUXTVA"));
					detailFactureDataSet.setDouble("MONTANTUNITAIRE", detailFactureQueryDataSet.getDouble("MONTANTUNITAIRE"));
					detailFactureDataSet.post();
				}
				while(detailFactureQueryDataSet.next());
				// Totals of the mirror invoice are recomputed from its negated lines; 100 units at
				// 500 on the original become −100 units at 500.
				reporter();
				// Schedule rows whose code_transaction is the original invoice code are deleted.
				Dao dao=fm.createDao();
				LogicalTerm ltech=LT.getLogicalTerm("code_transaction","=",codFac,"echeancier");
		        dao.executeDelete(ltech,"echeancier",fm.getDatabase());
			}catch(Exception exp){exp.printStackTrace(); throw exp;}
			finally{this.setAutoValid(iav);}
	}
	/**
	 * Marks the current invoice as irrecoverable: its type operation becomes codeTypeFactIrr and
	 * RESTE_A_REGLER becomes 0, while the remaining principal and tax stay and are written into
	 * the observation. The change is posted and saved with auto-validation off.
	 */
	public void setFactureIrrecouvrable()throws Exception{
		boolean iav=isAutoValid();
		try{
			// A fully paid invoice is refused; the test is an exact comparison with 0.
			if(getDouble("RESTE_A_REGLER")==0d)
				throw new Exception(dico.getString("La_facture_a_deja_ete_reglee"));
			if(getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").compareTo(codeTypeFactIrr)==0){
				throw new java.lang.Exception(dico.getString("Cette_facture"));
			}
			if(getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").compareTo(codeTypeFactAnnule)==0){
				throw new java.lang.Exception(dico.getString("Cette_facture2"));
			}
			setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",codeTypeFactIrr);
			this.setDouble("RESTE_A_REGLER",0d);
			this.setString("MEMO_OBSERVATIONS",dico.getString("Facture_impayee_pour")+getDouble("PRINCIPAL_A_REGLER")+dico.getString("hors_tva_et_pour_la")+getDouble("TVA_A_REGLER")+dico.getString("tva_qui_peut_faire_l"));
			setString("ANNULER","0");
			this.setAutoValid(false);
			this.post();
			this.saveChanges();
		}catch(Exception exp){exp.printStackTrace(); throw exp;}
		finally{this.setAutoValid(iav);}
	}

	/**
	 * Label and description of this dataset used as a report.
	 */
	public java.lang.String getLibelle() {
		return "Facture";
	}
	public java.lang.String getDescription() {
		return dico.getString("Imprime_de_la_facture");
	}
	/**
	 * Simple HTML report built from the master and detail descriptors.
	 */
	class FactureReport extends ReportableAdapter {


		megasoft.util.Dictionnary res= megasoft.util.Dictionnary.getDictionnary();
		FactureReport() {
			setLibelle(dico.getString("facture1"));
			setDescription(dico.getString("Etat_de_facture"));
		}
		public void doReport() throws Exception {
			dbu.print(dico.getString("report_facture"));
			megasoft.web.HtmlPage p=(megasoft.web.HtmlPage) megasoft.search.Reporter.getMasterDetailReportPage(dico.getString("Facture1"), masterDescriptor,detailDescriptor);
			megasoft.search.Reporter.showPage(p);
		}
	}
	/**
	 * Returns the dataset itself once annulerFacture ran, so it shows the current row.
	 */
	public ReadWriteRow getLastFacture() {
		return this.lastFacture;
	}

	/**
	 * Copies the totals of the lines into the header, then derives the amount left to pay and the
	 * rounded net amount. It needs deliverer, warehouse and customer set, an unvalidated invoice
	 * and both datasets open; otherwise it does nothing. When the edit listener autosaves, the
	 * invoice is saved afterwards and errors are printed.
	 */
	public void reporter() throws DataSetException {

		if(fm.estVide(getString("CODELIVREUR"))||fm.estVide(getString("code_entrepot"))||fm.estVide(getString("CODECOMMANDEUR")))
			return;
		if(getString("VALIDE").compareTo("1")==0)
			return;

		DataSet df=detailFactureDataSet;
		if(!df.isOpen())
			return ;
		DataSet dfa= this;
		if(!dfa.isOpen())
			return ;
		df.first();
		// Reload the details (at most 12 times) until their amounts are coherent
		int nbe=0;
		while(coherenceControlStrongMode &&(!((DetailFactureDataSet)df).verifyAmountCoherence()) && nbe++<12){
			df.close();
			df.open();
		}

		dbu.print(df.getRowCount());
		// With no lines every total field is set to 0.
		if(df.getRowCount()==0){
			for (int i=0;i<reportFieldsFacture.length;i++)
				dfa.setDouble(reportFieldsFacture[i], 0d);
		}
		else{
			// DataSet.copyTo copies each detail aggregate into its header field by position, then
			// each value is rounded.
			DataSet.copyTo( reportFieldsDetailFacture,df,reportFieldsFacture,dfa);
			for (int i=0;i<reportFieldsFacture.length;i++)
				dfa.setDouble(reportFieldsFacture[i], ArrondiDouble.getArrondi(dfa.getDouble(reportFieldsFacture[i])));

			// The amount left to pay is the net amount before the withholding deduction below.
			dfa.setDouble("RESTE_A_REGLER", dfa.getDouble("NET_A_MANDATER"));
			dfa.setDouble("TVA_A_REGLER", ArrondiDouble.getArrondi(dfa.getDouble("TVA_A_REGLER")));
			// Net = net − (line withholding + AUTRES_TAXES) × TAUX_RETENUE_SOURCE, rounded. With
			// net 1180, withholding 50, other taxes 10 and rate 1, the net becomes 1120.
			double ret=dfa.getDouble("TAUX_RETENUE_SOURCE");
			double nam=ArrondiDouble.getArrondi(dfa.getDouble("NET_A_MANDATER")-(df.getDouble(("RETENUE SOURCE FACTURE"))+dfa.getDouble("AUTRES_TAXES"))*ret);

			// Math.ceil lifts any fraction left to the next whole unit: 1149.5 becomes 1150.
			dfa.setDouble("NET_A_MANDATER",Math.ceil( nam));
		}
		dfa.post();
		Logger.global.log(Level.INFO,"report effectue");
		if(this.cumulTaxesDetailDataSet!=null && this.cumulTaxesDetailDataSet.isOpen()){
			this.cumulTaxesDetailDataSet.refresh();
		}
		try{
			if(iel.getAutoSave())
				this.saveFacture();
		}catch(Exception exp) {exp.printStackTrace();}
	}

	public void startCreation() {
	}

	/**
	 * After a line is generated from a model, the totals are recomputed.
	 */
	public void endCreation() {
		this.reporter();

	}

	public void creationError(Exception exp) {
	}

	public void parameterError(Exception exp) {
	}
	/**
	 * The header and its lines are saved in one call.
	 */
	public void saveFacture() throws Exception{
		saveChanges(new DataSet[]{this,detailFactureDataSet});
	}
	/**
	 * @return Returns the detailFactureDataSet.
	 */
	public DetailFactureDataSet getDetailFactureDataSet() {
		return detailFactureDataSet;
	}
	/**
	 * Warns when the invoice's own business unit appears on the wrong side: as deliverer on an
	 * operation starting with "1" or as customer on one starting with "2". The test is a substring
	 * search in businessUnit, and the check only shows a message.
	 */
	void verifCoherence() throws DataSetException{
		if(businessUnit==null)
			return ;
		String type=getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
		if(fm.estVide(type)) return;

		if(cohere){
		String livreur=getString("CODELIVREUR");
		if(!fm.estVide(livreur) &&type.startsWith("1")){
			if(this.businessUnit.indexOf(livreur)!=-1){
				Messager.messageDlg(fm.getDefaultResourceValue("attention"), fm.getDefaultResourceValue("verifier_livreur_ou_type_facture",true), 1);
				return;

			}
		}
		String commandeur=getString("CODECOMMANDEUR");
		if(!fm.estVide(commandeur) &&type.startsWith("2")){
			if(this.businessUnit.indexOf(commandeur)!=-1){
				Messager.messageDlg(fm.getDefaultResourceValue("attention"), fm.getDefaultResourceValue("verifier_commandeur_ou_type_facture",true), 1);
				return;

			}
		}
		}
	}

	void flivreur_changed(DataSet dataSet, Column column, Variant value)throws DataSetException {
		this.verifCoherence();

	}
	/**
	 * Sets the stock movement type and tax rates from the type operation. Types starting with "3"
	 * clear the deductible tax and withholding and map 31, 32, 33 to stock types "2", "5", "4".
	 * Types starting with "2" give "6", "1" gives "1", and both then take the deductibility and
	 * withholding tax rate from the typeoperation row. Errors become a DataSetException.
	 */
	void typeOperation_changed(DataSet dataSet, Column column, Variant value)throws DataSetException {
		try{if(!getDetailFactureDataSet().isOpen()) getDetailFactureDataSet().open();
		verifCoherence();
		dataSet.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE");
		String typeOp=dataSet.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
		if(fm.estVide(typeOp)) return;

		if (typeOp.startsWith("3")){
			dataSet.setDouble("PROP_TVA_DEDUCTIBLE", 0);
			dataSet.setDouble("TAUX_RETENUE_SOURCE", 0);
			if(typeOp.compareTo("31")==0)
				dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "2");
			if(typeOp.compareTo("32")==0)
				dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "5");
			if(typeOp.compareTo("33")==0)
				dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "4");

			return;
		}
		if(typeOp.startsWith("2"))
			dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "6");
		if(typeOp.startsWith("1"))
			dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "1");
		// The typeoperation table is listed once per instance, so later edits to it are not seen
		// by this dataset.
		if(this.typeOpDataSet==null)
		{	this.typeOpDataSet=new SimpleDataSet(this.fm,"typeoperation",false);
		this.typeOpDataSet.list();
		}
		if(this.typeOpDataSet.locateById(typeOp, false))
			try{
				dataSet.setDouble("PROP_TVA_DEDUCTIBLE", this.typeOpDataSet.getDouble("taux_deductibilite_tva"));
				dataSet.setDouble("TAUX_RETENUE_TVA", this.typeOpDataSet.getDouble("TAUX_RETENUE_TVA"));


			} catch (Exception ignore){throw ignore;}
	}
	catch(Exception exp){exp.printStackTrace(); throw new DataSetException(exp.getMessage());}

	}


	/**
	 * Validates the current invoice: totals, an optional account and schedule-generator check, the
	 * listeners, VALIDE "1", the sale datasets from the resolver listener, saving and the
	 * schedule. On failure it tries again, up to six attempts, and rethrows the last error. It
	 * returns the datasets saved, or null when the dataset is closed or the invoice already
	 * validated.
	 */
	public DataSet[] newValider(boolean saveChanges,
			boolean defaultDataSetEvents) throws Exception {
		// Caption calculation is off during validation and restored in finally.
		int defct = DefaultCalcFieldManager.getInstance(fm)
				.getCaptionCalcOption();
		DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);
		boolean ias = this.isAutoSave();
		SimpleDataSet dfds = getDetailFactureDataSet();
		boolean das = dfds.isAutoSave();
		DataSet[] results = null;
		int nbe = 5;
		// en cas d'erreur, la validation est retentee jusqu'a nbe fois
		for (int i = 0; true; i++) {

			// After a failed attempt whose post went through, the next attempt sees VALIDE "1" and
			// returns null.
			try {
				if (!isOpen())
					return null;
				if ((getString("valide")).compareTo("1") == 0) {
					return null;
				}
				getDetailFactureDataSet().setAutoSave(false);
				setAutoSave(false);
				if ((isEditing()) || (isEditingNewRow())) {
					post();
				}
				if (!getDetailFactureDataSet().isOpen()) {
					getDetailFactureDataSet().open();
				}
				reporter();
				if (!isOpen()) {
					open();
				}
				enableDataSetEvents(false);
				if (!dfds.isOpen()) {
					dfds.open();
				}
				dfds.enableDataSetEvents(false);
				getDetailFactureDataSet().mouvementStockDataSet.open();
				getDetailFactureDataSet().mouvementStockDataSet
						.enableDataSetEvents(false);
				Logger.global.info("test compte");
				String disacc = fm.getAppliParameters().getParameter(
						"mdalerp.disablecomptecontrol");
				// The account control runs only when mdalerp.disablecomptecontrol is set to
				// something other than "1"; an empty value skips it.
				if (!fm.estVide(disacc) && !disacc.equals("1")) {
					String compte = this.getString("COMPTE_CLIENT");
					if (fm.estVide(compte)) {
						throw new Exception(
								fm.getDefaultResourceValue("preciser le compte client"));
					}
					String genech = this
							.getString("CODE_GENERATEUR_ECHEANCIER");
					// A missing schedule generator is taken from the contract found by the
					// customer account; an unknown account or a contract without a generator stops
					// validation.
					if (fm.estVide(genech)) {
						if (dscontrat == null) {
							dscontrat = new SimpleDataSet(fm, "contrat", false);
						}
						if (!dscontrat.locateById(compte, true))
							throw new Exception(
									fm.getDefaultResourceValue("Compte  "
											+ compte + " non trouv\u00e9"));
						genech = dscontrat
								.getString("CODE_GENERATEUR_ECHEANCIER");
						setString("CODE_GENERATEUR_ECHEANCIER", genech);
					}
					if (fm.estVide(genech)) {
						throw new Exception(
								fm.getDefaultResourceValue("preciser le generateur d'echeancier"));
					}
				}

				Logger.global.info("activation listeners");
				this.notifyActivateToListeners();

				setString("valide", "1");
				Logger.global.info("post");
				post();

				// The resolver listener may return two more datasets, which are saved with the
				// invoice and its lines.
				SimpleDataSet[] sd = factureResolverListener.newinsertVenteFac(
						this, false);
				if (sd != null) {
					results = new DataSet[] { this, dfds,
							sd[0],sd[1] };
				} else {
					results = new DataSet[] { this, dfds };
				}
				if (saveChanges) {
					Set<DataSet> tab = getDataSetToSave(results);
					saveChanges(tab);
					results = tab.toArray(results);
				}
				Logger.global.info("sauvegardes");
				// Schedules are generated only outside batch mode.
				if (!isBatchMode(true)) {

					if (gef != null) {
						Logger.global.info("echeanciers");
						if (fm.getBooleanAppliParameter(
								"mserp.useecheanciers", true)) {
							gef.generateEcheancier();
						}
						Logger.global.info("fin echeanciers");
					}
				}
				return results;
			} catch (Exception exp) {
				exp.printStackTrace();
				enableDataSetEvents(true);
				getDetailFactureDataSet().enableDataSetEvents(true);
				getDetailFactureDataSet().mouvementStockDataSet
						.enableDataSetEvents(true);
				Logger.global.info("sort par exception");
				// After a failure the saved datasets are reloaded and the invoice selected again
				// by its code.
				if (results != null) {
					refresh(results, this);
					select(ffa.CODE, new String[] { getString(ffa.CODE) });
				}

				if (i==nbe) throw exp;
			} finally {
				setAutoSave(ias);
				dfds.setAutoSave(das);
				DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(
						defct);
				enableDataSetEvents(true);
				getDetailFactureDataSet().enableDataSetEvents(true);
				getDetailFactureDataSet().mouvementStockDataSet
						.enableDataSetEvents(true);
				Logger.global.info("sort normalement");
			}
		}
	}

	/**
	 * Validates and saves with the default events.
	 */
	public void valider() throws Exception {
		valider(true, true);
	}

	/**
	 * newValider is used unless mserp.usefactureresolver is true. This path checks the same
	 * account rules, posts VALIDE "1" and saves with saveFacture, without retry. It always returns
	 * null, since results is never set here.
	 */
	public DataSet[] valider(boolean saveChanges,
			boolean defaultEnableDataSetEvents) throws Exception {
		if (!fm.getBooleanAppliParameter("mserp.usefactureresolver",
				false)) {
			return newValider(saveChanges, defaultEnableDataSetEvents);
		}
		// desactiver le calulateur deval
		int defct = DefaultCalcFieldManager.getInstance(fm)
				.getCaptionCalcOption();
		DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);
		this.isAutoSave();
		SimpleDataSet dfds = getDetailFactureDataSet();
		dfds.isAutoSave();
		DataSet[] results = null;

		try {

			if ((getString("valide")).compareTo("1") == 0) {
				return null;
			}
			this.setAutoSave(false);
			getDetailFactureDataSet().setAutoSave(false);
			getDetailFactureDataSet().open();
			reporter();
			if (!isOpen()) {
				open();
			}
			enableDataSetEvents(false);

			if (!getDetailFactureDataSet().isOpen()) {
				getDetailFactureDataSet().open();
			}
			getDetailFactureDataSet().enableDataSetEvents(false);
			getDetailFactureDataSet().mouvementStockDataSet.open();
			getDetailFactureDataSet().mouvementStockDataSet
					.enableDataSetEvents(false);
			Logger.global.info("test compte");
			
			String disacc = fm.getAppliParameters().getParameter(
					"mdalerp.disablecomptecontrol");

			if (!fm.estVide(disacc) && !disacc.equals("1")) {
				String compte = this.getString("COMPTE_CLIENT");
				if (fm.estVide(compte)) {
					throw new Exception(
							fm.getDefaultResourceValue("preciser le compte client"));
				}
				String genech = this
						.getString("CODE_GENERATEUR_ECHEANCIER");
				if (fm.estVide(genech)) {
					if (dscontrat == null) {
						dscontrat = new SimpleDataSet(fm, "contrat", false);
					}
					if (!dscontrat.locateById(compte, true))
						throw new Exception(
								fm.getDefaultResourceValue("Compte  " + compte
										+ " non trouv\u00e9"));
					genech = dscontrat
							.getString("CODE_GENERATEUR_ECHEANCIER");
					setString("CODE_GENERATEUR_ECHEANCIER", genech);
				}
				if (fm.estVide(genech)) {
					throw new Exception(
							fm.getDefaultResourceValue("preciser le generateur d'echeancier"));
				}
			}

			Logger.global.info("activation listeners");
			this.notifyActivateToListeners();

			setString("valide", "1");
			Logger.global.info("post");
			post();

			// The header and its lines are saved together.
			saveFacture();

			Logger.global.info("sauvegardes");
			enableDataSetEvents(true);

			getDetailFactureDataSet().enableDataSetEvents(true);
			getDetailFactureDataSet().mouvementStockDataSet
					.enableDataSetEvents(true);
			if (!isBatchMode(true)) {

				if (gef != null) {
					Logger.global.info("echeanciers");
					if (fm.getBooleanAppliParameter(
							"mserp.useecheanciers", true)) {
						gef.generateEcheancier();
					}
					Logger.global.info("fin echeanciers");
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			enableDataSetEvents(true);
			getDetailFactureDataSet().enableDataSetEvents(true);
			getDetailFactureDataSet().mouvementStockDataSet
					.enableDataSetEvents(true);
			Logger.global.info("sort par exception");
			throw exp;

		} finally {
			// reactiver le generateur deval
			DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);

			Logger.global.info("sort normalement");

		}
		return results;
	}

	/**
	 * Undoes the validation in the database: VALIDE back to "0" on the invoice and its lines and
	 * its stock movements deleted. The dataset is then reloaded with only this invoice and
	 * validated again. It stays filtered on this one invoice afterwards.
	 */
	void repriseValidation() throws Exception {
		Statement st = fm.getDatabase().createStatement();
		String code = getString(ffa.CODE);
		// les apostrophes sont doublees pour l'insertion dans le SQL
		String codeFac = "'" + (code == null ? null : code.replace("'", "''")) + "'";
		st.executeUpdate("update facture set valide='0' where code="
				+ codeFac);
		st.executeUpdate("update detailfacture set valide='0' where CODEFACTURE="
				+ codeFac);
		st.executeUpdate("delete from mouvementstock where  CODE_FACTURE="
				+ codeFac);
		st.close();
		getDetailFactureDataSet().empty();
		getDetailFactureDataSet().close();
		close();
		// Only this invoice is reloaded.
		setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from facture where code =" + codeFac, null, true,
				0));
		executeQuery();
		// Validation runs again with saving.
		valider();
	}

	void frepresentant_changed(DataSet dataSet, Column column, Variant value)
			throws DataSetException {
	}

	/**
	 * Production process that generates the materials; its single parameter "tous_ou_un" gives
	 * false for "1" and true for any other value.
	 */
	class CalculMatieres extends TraitementAdapter implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		CalculMatieres() {
			setLibelle(dico.getString("Calculer_les_matieres"));
			setGroupId("production");
			setParametres(new String[] { "tous_ou_un" });
		}

		public String getDescription() {
			return dico.getString("description_calcul_matieres");
		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				String etendue = this.getParameterValue(0).trim();
				genererMatieres(etendue.compareTo("1") != 0);
				notifyUser(dico.getString("Flicitations_1"),
						dico.getString("calcul_Matieres_acheve"));
			} catch (Exception exp) {
				exp.printStackTrace();
				notifyError("Erreur !", exp);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	/**
	 * Spreads a total cost price over the lines; the parameter must parse as a number.
	 */
	class VentilateurFraisApproche extends TraitementAdapter implements
			Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		VentilateurFraisApproche() {
			setLibelle(dico.getString("Ventilation_des_frais_approche"));
			setParametres(new String[] { "prix_revient_total" });
		}

		public String getDescription() {
			return dico.getString("description_ventilation_des_frais_approche");
		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				double val = Double.parseDouble(this.getParameterValue(0)
						.trim());
				detailFactureDataSet.ventilerFrais(val);
				notifyUser(dico.getString("Flicitations_1"),
						dico.getString("fin_ventilation"));
			} catch (Exception exp) {
				exp.printStackTrace();
				notifyError("Erreur !", exp);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	/**
	 * Production process that asks the production lines to compute the stock needs.
	 */
	class CalculBesoinStock extends TraitementAdapter implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		CalculBesoinStock() {
			setLibelle(dico.getString("Calculer_les_besoins_en_stock"));
			setGroupId("production");
		}

		public String getDescription() {
			return dico.getString("description_calcul_besoin");
		}

		@Override
		public void doAction(ActionEvent e) {
			try {
				pds.calculeBesoinStock();
				notifyUser(dico.getString("Flicitations_1"),
						dico.getString("calcul_Besoins_acheve"));
			} catch (Exception exp) {
				exp.printStackTrace();
				notifyError("Erreur !", exp);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	/**
	 * Production process running transfertVersProduction on the current invoice.
	 */
	class TransfertVersProduction extends TraitementAdapter implements
			Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		TransfertVersProduction() {
			setLibelle(dico.getString("Generer_les_travaux_de_production"));
			setGroupId("production");
		}

		public String getDescription() {
			return dico
					.getString("Description_Generer_les_travaux_de_production");
		}

		@Override
		public void doAction(ActionEvent e) {
			try {
				transfertVersProduction();
				notifyUser(dico.getString("Flicitations_1"),
						dico.getString("Transfert_acheve"));
			} catch (Exception exp) {
				exp.printStackTrace();
				notifyError("Erreur !", exp);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	/**
	 * Mass process that redoes the validation of the current invoice after confirmation.
	 */
	class RepriseValidation extends TraitementAdapter implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		RepriseValidation() {
			setLibelle(dico.getString("Reprendre_la_validation"));
			setGroupId("masse");
		}

		public String getDescription() {
			StringBuilder sb = new StringBuilder();
			sb.append(dico
					.getString("Annule_toutes_les_operations_de_validation"));
			sb.append(dico.getString("mal_pass_e_et_reprend"));
			return sb.toString();
		}

		@Override
		public void doAction(ActionEvent e) {
			int conf = Messager.messageDlg(
					dico.getString("Avertissement_"),
					dico
							.getString("Voulez_vous_vraiment_reprendre_la_validation"),
					6);
			// Only the answer 2 goes on.
			if (conf != 2) {
				return;
			}
			this.okPerformed(e);

		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				repriseValidation();
				Messager.messageDlg(dico.getString("Flicitations_1"),
						dico.getString("Validation_achev_e"),
						1);

			} catch (Exception exp) {
				exp.printStackTrace();
				Messager.messageDlg("Erreur !", exp.getMessage(),
						1);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	/**
	 * Quick-entry setup: the user sets validate, settle and print to "1" or not. Confirming starts
	 * a new invoice dated today, shows the product form and the quick-entry bar.
	 */
	class PassageDirect extends TraitementAdapter implements Validable {
		PassageDirect() {
			fm = FactureDataSet.this.fm;
			setLibelle(dico.getString("Dfinir_les_param_tres_de_saisie_rapide"));
		}

		Dictionnary res = Dictionnary.getDictionnary();

		ParametersFrame paramSaisie;

		public String getDescription() {
			StringBuilder sb = new StringBuilder();
			sb.append(dico
					.getString("Permet_de_de_d_finir_les_parametres_de_saisie_rapide"));
			sb.append(dico.getString("les_factures_sont_crees_automatiquement"));
			sb.append(dico.getString("lutilisateur_indique"));
			sb.append(dico.getString("rapide_sa_validation"));
			sb.append(dico.getString("Dans_ce_mode_toute_validation"));
			sb.append(dico.getString("cest_un_mode_de_comptoir"));
			return sb.toString();
		}

		@Override
		public void doAction(ActionEvent e) {
			// The parameter frame is built once and reset to "1" for all three choices each time
			// it opens.
			if (paramSaisie == null) {
				paramSaisie = new ParametersFrame(dico
						.getString("Param_tres_de_saisie"), dico
						.getString("Inscrivez_1_valider_s"), new String[] {
						dico.getString("Valider1"),
						dico.getString("Regler1"),
						dico.getString("Imprimer") }, this);
			}
			String txtb = "1";
			paramSaisie.set(0, txtb);
			paramSaisie.set(1, txtb);
			paramSaisie.set(2, txtb);
			paramSaisie.setVisible(true);

		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				// Only "1" turns a switch on; other values leave it as it was.
				String temp = paramSaisie.get(0).trim();
				if (temp.compareTo("1") == 0) {
					validerRapide = true;
				}
				temp = paramSaisie.get(1).trim();
				if (temp.compareTo("1") == 0) {
					reglerRapide = true;
				}
				temp = paramSaisie.get(2).trim();
				if (temp.compareTo("1") == 0) {
					imprimerRapide = true;
				}
				insertRow(false);
				if (fm.estVide(FactureDataSet.this.getString(ffa.DATE_FACTURE))) {
					setString(ffa.DATE_FACTURE, AwtUtils.dbToday());
				}
				post();
				this.fm.getDataSet(ProduitDataSet.CODE_CATEGORIE);
				afficheFormulaireProduit();
				// The bar must already exist; the BarreSaisieRapide constructor creates it.
				barreSaisieRapide.setVisible(true);
				paramSaisie.setVisible(false);
			} catch (Exception exp) {
				exp.printStackTrace();
				Messager.messageDlg("Erreur !", exp.getMessage(),
						1);
			}
		}

		/**
		 * Shows the product form. A form registered for the product category is reused; otherwise
		 * a generic form is built, titled with the category path and registered. It is shown even
		 * when binding the dataset fails.
		 */
		void afficheFormulaireProduit() throws Exception {
			Afficheur f = Afficheur
					.getAfficheur(ProduitDataSet.CODE_CATEGORIE);
			if (f == null) {

				Afficheur af = GenericForm.getAfficheur();
				af.setCodeCategorie(ProduitDataSet.CODE_CATEGORIE);
				GenericForm gf = (GenericForm) af.getFrame();
				gf.setTitle(Categorie.get(ProduitDataSet.CODE_CATEGORIE)
						.getChemin());
				gf.pack();
				Afficheur.addAfficheur(ProduitDataSet.CODE_CATEGORIE, af);
				f = af;
			}
			try {
				f
						.setDataSet(fm
								.getCategorieDataSet(ProduitDataSet.CODE_CATEGORIE));
			} catch (Exception expp) {
				expp.printStackTrace();
				Messager.messageDlg(dico.getString("Alerte_"), expp.getMessage(),
						1);
				f.setVisible(true);
			}
			f.setVisible(true);
		}

		@Override
		public void cancelPerformed(ActionEvent e) {
			paramSaisie.setVisible(false);
		}

	}


    /**
     * Mass process that validates every unvalidated invoice from the first row, after
     * confirmation.
     */
    class ValiderBloc extends TraitementAdapter {

        Dictionnary res = Dictionnary.getDictionnary();

        ValiderBloc() {
            setLibelle(dico.getString("Valider_toutes_les_factures_affichees"));
            setGroupId("masse");
        }

        public String getDescription() {
            return dico.getString("Valide_toutes_les_factures_non_validees");
        }

        public void doAction(ActionEvent e) {
            try {
                if (getRowCount() == 0) {
                    return;
                }
                // An answer of 8 stops the process.
                int i = Messager.messageDlg(dico.getString("Avertissement_1"), dico.getString("Vous_allez_valider_toutes_les_factures"), 9);
                if (i == 8) {
                    return;
                }
                first();
                // Header events are off while it moves through the rows and are switched back on
                // in finally.
                FactureDataSet.this.enableDataSetEvents(false);
                do {
                    // The first failing invoice stops the loop and its error is shown.
                    if (getString("VALIDE").compareTo("1") != 0) {
                        valider();
                    }
                } while (next());

            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            } finally {
                FactureDataSet.this.enableDataSetEvents(true);
            }
        }
    }

    /**
     * Quick-entry bar: OK adds the selected product with the typed quantity, closes the invoice
     * with the quick switches and starts a new one; Continue adds the line and keeps the invoice
     * open.
     */
    class BarreSaisieRapide extends TraitementAdapter implements Validable {

        Dictionnary res = Dictionnary.getDictionnary();
        DataSet pds;

        /**
         * The bar is shared through the outer field and built only once, with the quantity preset
         * to "1" and both buttons staying visible.
         */
        BarreSaisieRapide(LocalFindModule lfm) {
            fm = lfm;
            setLibelle(dico.getString("Afficher_la_barre_de_saisie_rapide"));
            if (barreSaisieRapide == null) {
                barreSaisieRapide = new ParametersFrame(dico.getString("Saisie_Rapide"), dico.getString("Recherchez_le_produit"), new String[]{dico.getString("Quantite")}, this);
            }
            barreSaisieRapide.set(0, "1");
            barreSaisieRapide.getButtonCancel().setText(dico.getString("Continuer"));
            barreSaisieRapide.getButtonOk().setRemainVisible(true);
            barreSaisieRapide.getButtonCancel().setRemainVisible(true);

        }

        public String getDescription() {
            return dico.getString("Affiche_la_barre_des_boutons_de_saisie_rapide");
        }

        public void doAction(ActionEvent e) {
            try {
                // OK stays disabled until a line is actually added.
                barreSaisieRapide.getButtonOk().setEnabled(false);
                if (pds == null) {
                    pds = fm.getDataSet(ProduitDataSet.CODE_CATEGORIE);
                }
                
                barreSaisieRapide.setVisible(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }

        /**
         * The OK button is disabled during the work so a double click does not close two invoices;
         * it is enabled again at the end or on error.
         */
        public void okPerformed(ActionEvent e) {
            try {
                barreSaisieRapide.getButtonOk().setEnabled(false);
                DataSet df = getDetailFactureDataSet();
                if (pds == null) {
                    pds = fm.getDataSet(ProduitDataSet.CODE_CATEGORIE);
                }
                // A line is added only when the product dataset has a current row; the quantity
                // text must parse as a number.
                if (pds.getRowCount() != 0) {
                    df.open();
                    df.insertRow(false);
                    df.setString("CODEPRODUIT", pds.getString("CODE"));
                    df.setDouble("QUANTITE", Double.valueOf(barreSaisieRapide.get(0).trim()).doubleValue());
                    
                    df.post();
                }
               
                // Totals come first so validation and settlement see the new line.
                reporter();
                
                if(validerRapide)
                {
                    setString("VALIDE","1");
                    post();
                    saveFacture();
                }
                if(reglerRapide)
                {
                    reglementAuto();
                }
                
                if(imprimerRapide)
                {
                    if(tr==null)
                        tr = new TicketReport();
                    tr.doReport();                    
                }
                
                // The next invoice starts at once, dated today.
                insertRow(false);
                setString("DATE_FACTURE", AwtUtils.dbToday());
                post();
                barreSaisieRapide.setVisible(true);
                barreSaisieRapide.getButtonOk().setEnabled(true);

            } catch (Exception exp) {
                exp.printStackTrace();
                barreSaisieRapide.getButtonOk().setEnabled(true);
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }

        /**
         * Adds the line to the open invoice without closing it; the detail dataset must already be
         * open.
         */
        public void cancelPerformed(ActionEvent e) {
            try {
                
                DataSet df = getDetailFactureDataSet();
                
                if (pds == null) {
                    pds = fm.getDataSet(ProduitDataSet.CODE_CATEGORIE);
                }
                barreSaisieRapide.getButtonCancel().setEnabled(false);
                if (pds.getRowCount() != 0) {
                    df.insertRow(false);
                    df.setString("CODEPRODUIT", pds.getString("CODE"));
                    df.setDouble("QUANTITE", Double.valueOf(barreSaisieRapide.get(0).trim()).doubleValue());
                    
                    df.post();
                }
                barreSaisieRapide.setVisible(true);
                barreSaisieRapide.getButtonCancel().setEnabled(true);
            } catch (Exception exp) {
               barreSaisieRapide.getButtonCancel().setEnabled(true);
                exp.printStackTrace();
                Messager.messageDlg("Erreur !", exp.getMessage(), 1);
            }
        }
    }

    /**
     * Inserts a purchase-type invoice with fixed party codes and one line, marks it validated by
     * writing VALIDE and saves it.
     */
    public void insert(FactureDataSet fd) throws Exception {
        dbu.print("debut test");
        fd.open();
        fd.insertRow(false);
        fd.setString("CODELIVREUR", "1020000014");
        fd.setString("CODECOMMANDEUR", "1020000014");
        fd.setString("CODE_REPRESENTANT", "1020000014");
        fd.setString("DATE_FACTURE", "2003/05/25");
        fd.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "1");
        fd.post();
        insertDetail(fd.getDetailFactureDataSet());
        detailFactureDataSet.post();
        fd.setString("VALIDE", "1");
        fd.post();
        fd.saveFacture();

    }

    /**
     * Adds one line of 200 units at a unit price of 50000.
     */
    public void insertDetail(DetailFactureDataSet dfd) throws Exception {
        dbu.print("debut test 1");
        dfd.open();
        dfd.insertRow(false);
        dfd.setString("CODEPRODUIT", "1000000026");
        dfd.setDouble("QUANTITE", 200.0);
        dfd.setDouble("MONTANTUNITAIRE", 50000.0);
        dfd.post();
    }

    /**
     * Left-pads i with zeros to fill the length after the root: getCode("102", 7, 10) gives "102"
     * + "0000007" = "1020000007".
     */
    String getCode(String racine, int i, int longueur) {
        return racine + AwtUtils.lpad(i, longueur - racine.length(), '0');
    }

    /**
     * insere les factures de test
     */
    void insertFacture(int n) throws Exception {
        // Fills the database with n generated invoices on a fresh dataset; the date moves forward
        // one day every 10 invoices.
        FactureDataSet fds = new FactureDataSet();//la facture a inserer
        Calendar cal = AwtUtils.getCalendar("2003/01/01");//la date de la facture
        fds.open();
        int p = 0;//le produit en cours d'insertion
        DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
        for (int j = 0; j < n; j++) {
            if (j % 10 == 0) {
                cal.add(cal.DATE, 1);
            }
            // j modulo 50 picks the pattern: 0 to 5 use l for the parties, 6 to 45 use j modulo 5
            // plus 5 for the customer, 46 and 47 use it for every party, 48 and 49 insert nothing.
            int l = j % 50;
            // Each invoice gets 15 lines; product codes cycle through 70 products and quantities
            // follow the product index.
            if (l <= 5) {
                fm.testInsert(fds, new String[]{"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "CODECOMMANDEUR", "CODELIVREUR", "code_entrepot", "DATE_FACTURE"}, new String[]{getCode("102", l + 5, 10), getCode("102", l, 10), getCode("102", l, 10), AwtUtils.getDbDate(cal)});
                fds.post();
                for (int d = 0; d < 15; d++) {
                    fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{getCode("10", p % 70, 10), "" + (10 * (1 + p % 70))});
                    p++;
                    dfds.post();
                }
            } else if (l <= 45) {
                int k = j % 5 + 5;
                fm.testInsert(fds, new String[]{"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "CODECOMMANDEUR", "CODELIVREUR", "code_entrepot", "DATE_FACTURE"}, new String[]{getCode("102", k + 5, 10), getCode("102", k, 10), getCode("102", l, 10), AwtUtils.getDbDate(cal)});
                fds.post();
                for (int d = 0; d < 15; d++) {
                    fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{getCode("10", p % 70, 10), "" + (1 + p % 70)});
                    p++;
                    dfds.post();
                }
            } else if (l < 48) {
                int k = j % 5 + 5;
                fm.testInsert(fds, new String[]{"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "CODECOMMANDEUR", "CODELIVREUR", "code_entrepot", "DATE_FACTURE"}, new String[]{getCode("102", k + 5, 10), getCode("102", k, 10), getCode("102", k, 10), AwtUtils.getDbDate(cal)});
                fds.post();
                for (int d = 0; d < 15; d++) {
                    fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{getCode("10", p % 70, 10), "" + (10 * (1 + p % 70))});
                    p++;
                    dfds.post();
                }
            }
            // For 48 and 49 no invoice was inserted, so this marks and saves whatever row is
            // current.
            fds.setString("VALIDE", "1");
            fds.saveFacture(); //on valide et enregistre la facture
        }
    }

    /**
     * les entrepots a utiliser
     */
    void insertDepot(int n) throws Exception {
        // Duplicate checking is turned off so the generated warehouses are accepted.
        PersonneDataSet dds = new PersonneDataSet();
        dds.open();
        ((UpdaterEditListener)dds.getEditListener()).setVerifDoublons(false);        
        System.out.println("le dataset personne "+dds);
        for (int i = 0; i < n; i++) {
            dds.insertRow(false);
            dds.setString("CODE", getCode("102", i, 10));
            dds.setString("nom", " Depot " + i);
            dds.post();
        }
        
    }

    /**
     * les produits a utiliser
     */
    void insertProduit(int n) throws Exception {
        // Generated products: even index stockable, every fourth perishable with tax rate 0.187.
        // Purchase price is i×100 modulo 10000 plus 100 only for index 0. Sale price is 100, 200
        // or 300 by i modulo 3, halved when i is a multiple of 30: index 0 gives 50, index 1 gives
        // 200.
        ProduitDataSet pds = new ProduitDataSet();
        pds.open();
        for (int i = 0; i < n; i++) {
            pds.insertRow(false);
            pds.setString("CODE", getCode("10", i, 10));
            pds.setString("STOCKABLE", (i % 2 == 0) ? "1" : "0");
            pds.setString("LIBELLE", "Produit " + i);
            pds.setString("PERISSABLE", (i % 4 == 0) ? "1" : "0");
            pds.setDouble("TAUX_TVA", (i % 4 == 0) ? 0.187 : 0);
            pds.setDouble("PRIX_ACHAT", i * 100 % 10000 + 100 * ((i % 10000 == 0) ? 1 : 0));
            pds.setDouble("PRIX_VENTE", (i % 3 + 1) * 100 % 10000 - ((i % 3 + 1) * 100 % 10000) * ((i % 30 == 0) ? 1 : 0) / 2);
            
            pds.post();
        }
    }

    
  
    /**
     * The line dataset passed in is not used; two generated invoices are inserted.
     */
    public boolean testFields(DetailFactureDataSet dfd) throws Exception {
        insertFacture(2);
        return true;
    }

    /**
     * Loads the invoices of a fixed date, rewrites the first one's CODE with its own value to
     * force an update, and logs the time the post takes.
     */
    public static void testUpdateRigth(LocalFindModule lfm, FactureDataSet fd) throws Exception {
        if (fd.isOpen()) {
            fd.close();
        }
        fd.setQuery(new QueryDescriptor(lfm.getDatabase(), "select * from facture where date_facture='2006/05/15'"));
        fd.executeQuery();
        fd.first();
        fd.setString("CODE", fd.getString("CODE"));
        long l = System.currentTimeMillis();
        fd.post();
        Logger.global.log(Level.INFO, "" + (System.currentTimeMillis() - l));
    }
    /**
     * Connects with a fixed descriptor, stores the target packages and imports in the
     * ServiceLocator, then writes the creation scripts of three tables with the Java object
     * builder and then the Java dataset builder, both to the same file name.
     */
    public static void testDdl(String[] args) throws Exception {
     DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3306/bderpdemo?user=root&password=<password>", "", "", "com.mysql.jdbc.Driver");
         LocalFindModule.setDd(dd);
         MainDataModule.verify("system", "<password>");
         MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
         FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
         Dao dao = lfm.createDao();
        Logger.global.setLevel(Level.INFO);
        ServiceLocator sl = ServiceLocator.getInstance();
        String keyPack = sl.getKey(JavaDataSetDDLBuilder.class, "package", null, null, "");
        sl.putValue(keyPack, "com.talvalix.erp.datasets");
        keyPack = sl.getKey(DDLBuilder.class, "importinterfaces", null, null, "");
        sl.putValue(keyPack, "import com.talvalix.erp.*;");
        keyPack = sl.getKey(DDLBuilder.class, "importffiles", null, null, "");
        sl.putValue(keyPack, "import com.talvalix.erp.ffiles.*;");
        keyPack = sl.getKey(JavaObjectDDLBuilder.class, "package", null, null, "");
        sl.putValue(keyPack, "com.talvalix.erp.valueobject");
       
        DDLBuilder ddl = (DDLBuilder) sl.getInstance(sl.getKey(DDLBuilder.class, DDLBuilder.class, "main", "java"), "megasoft.util.JavaObjectDDLBuilder");
        dao.generateTableCreationScript("derbyqobase.txt", lfm.getDatabase(), ddl, new String[]{"inventairestock", "bordereaumateriel", "detailinventaire"});


        ddl = (DDLBuilder) sl.getInstance(sl.getKey(DDLBuilder.class, DDLBuilder.class, "main", "javadataset"), "megasoft.util.JavaDataSetDDLBuilder");
        dao.generateTableCreationScript("derbyqobase.txt", lfm.getDatabase(), ddl, new String[]{"inventairestock", "bordereaumateriel", "detailinventaire"});
        lfm.closeSession();
    }

    /**
     * Regenerates a known line from its model, changes L and H, and logs whether the unit price
     * differs from the expected figure.
     */
    static void testModele(LocalFindModule lfm) throws Exception {
        new Ffacture();
        new Fdetailfacture();
        FactureDataSet fd = new FactureDataSet(lfm);
        Logger.global.info(" //test duplication");
        LocateDataSet lcd = new LocateDataSet(fd, "code", lfm);
        lcd.locate("1000001353", true);
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        LocateDataSet lcdf = new LocateDataSet(dfd, "code", lfm);
        lcdf.locate("1000007650", false);
        lfm.generateOnModel("1000007650", dfd, null);
        dfd.setDouble("L", 2500.0);
        dfd.setDouble("H", 2000.0);
        Logger.global.info("calcule modele" + (dfd.getDouble("MONTANTUNITAIRE") - 289598 != 0.0));
    }

    /**
     * Same check with service "5" and a new height.
     */
    static void testDemiUnite(LocalFindModule lfm) throws Exception {
        new Ffacture();
        new Fdetailfacture();
        FactureDataSet fd = new FactureDataSet(lfm);
        Logger.global.info(" //test duplication");
        LocateDataSet lcd = new LocateDataSet(fd, "code", lfm);
        lcd.locate("1000001353", true);
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        LocateDataSet lcdf = new LocateDataSet(dfd, "code", lfm);
        lcdf.locate("1000007650", false);
        lfm.generateOnModel("1000007650", dfd, null);
        dfd.setString("code_libelle_service_service", "5");
        dfd.setDouble("H", 2000.0);
        Logger.global.info("calcule modele" + (dfd.getDouble("MONTANTUNITAIRE") - 289598 != 0.0));
    }

    /**
     * Sets a payment mode on a known invoice and logs its caption column.
     */
    static void testCacheRequete(LocalFindModule lfm) throws Exception {
        new Ffacture();
        new Fdetailfacture();
        FactureDataSet fd = new FactureDataSet(lfm);

        Logger.global.info(" //test duplication");
        LocateDataSet lcd = new LocateDataSet(fd, "code", lfm);
        lcd.locate("1000001353", true);
        fd.setString("zoom_code_35_ModeReglement", "mc15");
        fd.setString("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT", "1");
        fd.post();
        Logger.global.info("mode reglement " + fd.getString(lfm.getGeneratedCaptionColumnName("zoom_code_35_ModeReglement",CODE_CATEGORIE)));

    }

    /**
     * Logs whether NET_A_MANDATER is a whole number, which the ceiling in reporter gives.
     */
    static void testArrondiTotaux(LocalFindModule lfm) throws Exception {

        new Ffacture();
        new Fdetailfacture();
        FactureDataSet fd = new FactureDataSet(lfm);
        Logger.global.info(" //test duplication");
        LocateDataSet lcd = new LocateDataSet(fd, "code", lfm);
        lcd.locate("1000001353", true);
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        double nam = fd.getDouble("NET_A_MANDATER");
        Logger.global.info("total arrondi" + (nam - Math.ceil(nam) == 0));
    }


    /**
     * Inserts and validates an invoice, cancels it, then validates the mirror invoice left
     * current.
     */
    public static void testValidationAnnulationFacture(LocalFindModule lfm) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd1 = (FactureDataSet) lfm.getDataSet(CODE_CATEGORIE);
        lfm.testInsert(fd1, new String[]{
                    "CODECOMMANDEUR", "COMPTE_CLIENT", "CODELIVREUR",
                    "CODE_REPRESENTANT", "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                }, new String[]{"1841215061", "1841215061", "1200000000", "1200000000", "a", "223"});
        DetailFactureDataSet dfds = fd1.getDetailFactureDataSet();

        dfds.open();
        lfm.testInsert(dfds,
                new String[]{
                    "CODEPRODUIT",
                    "QUANTITE",
                    "MONTANTUNITAIRE"

                },
                new String[]{
                    "1", "100", "100000"});
        fd1.valider();
        fd1.post();
        fd1.annulerFacture();
        fd1.valider();
        fd1.post();

    }

    /**
     * Inserts and validates an invoice, duplicates it, then validates the copy.
     */
    public static void testDuplicationFacture(LocalFindModule lfm) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd1 = (FactureDataSet) lfm.getDataSet(CODE_CATEGORIE);
        lfm.testInsert(fd1, new String[]{
                    "CODECOMMANDEUR", "COMPTE_CLIENT", "CODELIVREUR",
                    "CODE_REPRESENTANT", "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                }, new String[]{"1841215061", "1841215061", "1200000000", "1200000000", "a", "223"});
        DetailFactureDataSet dfds = fd1.getDetailFactureDataSet();

        dfds.open();
        lfm.testInsert(dfds,
                new String[]{
                    "CODEPRODUIT",
                    "QUANTITE",
                    "MONTANTUNITAIRE"

                },
                new String[]{
                    "1", "100", "100000"});
        fd1.valider();
        fd1.post();
        fd1.dupliquerFacture();
        fd1.valider();
        fd1.post();
    }

    /**
     * Inserts and validates an invoice, then settles it in full.
     */
    public static void testReglementAuto(LocalFindModule lfm) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd1 = (FactureDataSet) lfm.getDataSet(CODE_CATEGORIE);
        lfm.testInsert(fd1, new String[]{
                    "CODECOMMANDEUR", "COMPTE_CLIENT", "CODELIVREUR",
                    "CODE_REPRESENTANT", "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                    "zoom_code_35_ModeReglement"
                }, new String[]{"1841215061", "1841215061", "1200000000", "1200000000", "a", "223", "51"});
        DetailFactureDataSet dfds = fd1.getDetailFactureDataSet();

        dfds.open();
        lfm.testInsert(dfds,
                new String[]{
                    "CODEPRODUIT",
                    "QUANTITE",
                    "MONTANTUNITAIRE"

                },
                new String[]{
                    "1", "100", "100000"});
        fd1.post();
        fd1.valider();
        fd1.reglementAuto();
    }

    /**
     * Returns the number of failures: one if the header is not validated, one per line not
     * validated, or one if validation throws.
     */
    public static int testValidationNonStockable(LocalFindModule fm) throws Exception {
        Logger.global.info("debut facture");
        FactureDataSet fd = (FactureDataSet) fm.getDataSet(CODE_CATEGORIE);
        Logger.global.info("recup comptes");
        fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
        Logger.global.info("je vais valider la facture");
        new Fdetailfacture();
        new Ffacture();


        fd.open();
        String date = "a";
        fm.testInsert(fd, new String[]{"CODECOMMANDEUR",
                    "code_entrepot",
                    "CODE_REPRESENTANT",
                    "CODELIVREUR",
                    "DATE_FACTURE",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                    "zoom_code_35_ModeReglement",
                    },
                new String[]{"1020000001", "1200008001", "1020000001", "1200010526", date, "2211", ValeurModeReglement.ESPECE});
        fd.post();
        DetailFactureDataSet dfds = fd.getDetailFactureDataSet();

        dfds.open();
        Logger.global.info("test detail ");
        fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{"1200008014", "100"});
        Logger.global.info("resultat obtenu detail detail " + dfds);
        int nbe = 0;

        try {
            fd.valider();
            if (!fd.getString("VALIDE").equals("1")) {
                Logger.global.info("validation echouee");
                nbe++;
            }

            dfds.first();
            if (dfds.getRowCount() != 0) {
                do {
                    if (!dfds.getString("VALIDE").equals("1")) {
                        Logger.global.info("validation echouee");
                        nbe++;
                    }
                } while (dfds.next());
            }
        } catch (Exception ig) {
            Logger.global.info("validation echouee");
            nbe++;
        }

        return nbe;
    }

    /**
     * Same count as testValidationNonStockable for a sale with one stockable product.
     */
    public static int testValidation(LocalFindModule fm) throws Exception {
        Logger.global.info("debut facture");
        FactureDataSet fd = (FactureDataSet) fm.getDataSet(CODE_CATEGORIE);
        Logger.global.info("recup comptes");
        fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
        Logger.global.info("je vais valider la facture");
        new Fdetailfacture();
        new Ffacture();


        fd.open();
        String date = "a";
        fm.testInsert(fd, new String[]{"CODECOMMANDEUR",
                    "CODE_REPRESENTANT",
                    "CODELIVREUR",
                    "DATE_FACTURE",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",},
                new String[]{"1200010489", "1200010489", "1200010489", date, "223"});
        DetailFactureDataSet dfds = fd.getDetailFactureDataSet();

        dfds.open();
        Logger.global.info("test detail ");
        fm.testInsert(dfds, new String[]{"CODEPRODUIT", "QUANTITE"}, new String[]{"1200008006", "100"});
        Logger.global.info("resultat obtenu detail detail " + dfds);
        int nbe = 0;

        try {
            fd.valider();
            if (!fd.getString("VALIDE").equals("1")) {
                Logger.global.info("validation echouee");
                nbe++;
            }

            dfds.first();
            if (dfds.getRowCount() != 0) {
                do {
                    if (!dfds.getString("VALIDE").equals("1")) {
                        Logger.global.info("validation echouee");
                        nbe++;
                    }
                } while (dfds.next());
            }
        } catch (Exception ig) {
            Logger.global.info("validation echouee");
            nbe++;
        }

        return nbe;
    }

    /**
     * Inserts an invoice with a price list and two lines, then logs the gap between each line's
     * unit price and an expected figure.
     */
    public void testInsert(LocalFindModule lfm) {
        String date = "a";
        lfm.testInsert(this, new String[]{"DATE_FACTURE",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                    "CODELIVREUR", "CODECOMMANDEUR",
                    "CODE_REPRESENTANT",
                    "code_code_libelle_listeprix_liste"},
                new String[]{date, "223", "1000000001", "1020000001", "1020000001", "10003"});
        this.getDetailFactureDataSet().open();


        DataSet dds = this.getDetailFactureDataSet();


        lfm.testInsert(dds, new String[]{"CODEPRODUIT", "QUANTITE"},
                new String[]{"1000000704", "10"});
        lfm.testInsert(dds, new String[]{"CODEPRODUIT", "QUANTITE"},
                new String[]{"1000000684", "20"});
        dds.first();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 30000));
        dds.next();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 40000));
        dds.next();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 2000));
        dds.next();
    }

    /**
     * Inserts an invoice with one line, checks the customer account, computes the totals,
     * validates and settles it, then logs the price gaps.
     */
    public void testInsertFacturePv(LocalFindModule lfm) throws Exception {
        String date = "a";
        lfm.testInsert(this, new String[]{"DATE_FACTURE",
                    "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
                    "CODELIVREUR", "CODECOMMANDEUR",
                    "CODE_REPRESENTANT",
                    "code_code_libelle_listeprix_liste"},
                new String[]{date, "1301", "1200013026", "1200012981", "1200013715", "100"});
        this.getDetailFactureDataSet().open();


        DataSet dds = this.getDetailFactureDataSet();


        lfm.testInsert(dds, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"},
                new String[]{"1200008312", "1", "5"});
        String cc = this.getString("COMPTE_CLIENT");
        Logger.global.info("bon compte client " + cc.equals("1200008631"));
        this.reporter();
        valider();
        reglementAuto();

        dds.first();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 30000));
        dds.next();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 40000));
        dds.next();
        Logger.global.info("diff prix " + (dds.getDouble("MONTANTUNITAIRE") - 2000));
        dds.next();
    }

    /**
     * Runs the price-list invoice, the non-stockable validation and the insert checks on the
     * default module, then closes the session.
     */
    public static void main(String args[]) throws Exception {
        Logger.global.info("debut connexion");

        new Fdetailfacture();
        new Ffacture();

        LocalFindModule fm = MainClass.getFindModule();
        FactureDataSet fds = (FactureDataSet) fm.getDataSet(CODE_CATEGORIE);
        fds.testInsertFacturePv(fm);
        testValidationNonStockable(fm);
        Logger.global.info("debut facture");
        FactureDataSet fd = (FactureDataSet) fm.getDataSet(CODE_CATEGORIE);
        fd.testInsert(fm);
        fm.closeSession();
    }

    /**
     * Resets the production and material status of a fixed quotation, deletes its stock needs,
     * marks all its production lines and computes the cutting plan.
     */
    public static void testGrosCalculPlanCoupe() throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        DataDescriptor dd = new DataDescriptor("jdbc:mysql://db.example:3307/bdindemo?user=root&password=CHANGE_ME", "", "", "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);

        MainDataModule.verify("system", "CHANGE_ME");
        MainDataModule lfm = (MainDataModule) (MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver));

        Statement st = lfm.getDatabase().createStatement();
        st.executeUpdate("update productiondevis set code_libelle_statutproductiondevis_statut='AL' where " + "zoom_code_10_devis='1000001353'");
        st.executeUpdate("update matieresdevis set code_libelle_statutmatieresdevis_statut='NE' where " + "zoom_code_10_devis='1000001353'");
        st.executeUpdate("delete from besoinstockproduction where codedevis='1000001353'");
        st.executeUpdate("delete from besoinstock where codedevis='1000001353'");
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        ProductionDevisDataSet pds = (ProductionDevisDataSet) lfm.getDataSet(ProductionDevisDataSet.CODE_CATEGORIE);
        LocateDataSet lcd = new LocateDataSet(pds, "zoom_code_10_devis", lfm);
        lcd.locate("1000001353", true);
        Logger.global.log(Level.INFO, "nombre de lignes trouv es " + pds.getRowCount());

        pds.enableDataSetEvents(false);
        pds.first();
        do {
            pds.setBoolean("marque", true);
        } while (pds.next());
        pds.first();
        pds.calculePlanCoupe();
    }

    /**
     * Inserts an invoice with one line of a range, saves it and generates the line posts.
     */
    public void testCreationPostes(LocalFindModule lfm) throws Exception {
        FactureDataSet fd = this;
        new Fdetailfacture();
        new Ffacture();
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();

        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODE_REPRESENTANT",
                    "CODELIVREUR",
                    "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                },
                new String[]{"1010000130", "1020000001", "1020000001", "a", "2212"});

        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "zoom_code_3217723_gamme", "QUANTITE"},
                new String[]{"1000000685", "1000000003", "500"});
        fd.reporter();
        fd.post();
        fd.saveFacture();
        new CreateurPoste(lfm, fd);
        fd.getDetailFactureDataSet().getPosteLigneDevisDataSet().genererPostes();
    }

    /**
     * Runs the whole chain on one invoice: lines, totals, validation, settlement, transfer to
     * production, materials, stock needs, marked cutting plan, assembly sheet and production order
     * report.
     */
    public void testSchemaMatieres(LocalFindModule lfm) throws Exception {
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd = this;
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();

        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODE_REPRESENTANT",
                    "CODELIVREUR",
                    "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                },
                new String[]{"1010000130", "1020000001", "1020000001", "a", "2212"});

        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "code_libelle_service_service",
                    "zoom_code_14_verre", "L", "H"},
                new String[]{"1000000488", "2", "1515", "995", "1000"});
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "code_libelle_service_service",
                    "L", "H"},
                new String[]{"1000000578", "2", "2095", "2025"});
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT"},
                new String[]{"10106"});
        fd.reporter();
        fd.setString("VALIDE", "1");
        fd.post();
        fd.saveFacture();

        fd.reglementAuto();
        fd.transfertVersProduction();
        fd.genererMatieres(true);
        fd.pds.calculeBesoinStock();
        fd.pds.first();
        do {
            fd.pds.setBoolean("marque", true);
        } while (fd.pds.next());
        pds.first();
        fd.pds.calculePlanCoupe();

        fd.pds.genererFicheAssemblage();
        OrdreProductionDataSet ods = (OrdreProductionDataSet) lfm.getDataSet(OrdreProductionDataSet.CODE_CATEGORIE);

        ods.doReport();
    }

    /**
     * test avec un type de validation contenu dans valide et un regle ou non ne
     * regle pas
     */
    public static void testAllProducts(LocalFindModule lfm, String valid, boolean regle) throws Exception {
        // For each product in the table, one invoice with a single service "2" line is inserted,
        // validated with the given VALIDE value, optionally settled, sent to production, and its
        // materials and cutting plan computed.
        new Fdetailfacture();
        new Ffacture();
        FactureDataSet fd = new FactureDataSet(lfm);
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        Statement st = lfm.getDatabase().createStatement();
        ResultSet rs = st.executeQuery("select code,libelle_production from produit");
        String coprod;
        fd.open();
        while (rs.next()) {
            coprod = rs.getString("code");
            Logger.global.log(Level.INFO, "facture du produit " + coprod +
                    " " + rs.getString("libelle_production"));

            // The header and lines are refreshed before each new invoice so the previous one is
            // not left in edit.
            fd.refresh();
            lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODE_REPRESENTANT",
                        "CODELIVREUR",
                        "DATE_FACTURE", "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"
                    },
                    new String[]{"1010000130", "1020000001", "1020000001", "a", "2212"});

            if (dfd.isOpen()) {
                dfd.refresh();
            }


            lfm.testInsert(dfd, new String[]{"CODEPRODUIT",
                        "code_libelle_service_service",
                        "zoom_code_14_verre",
                        "L", "H"},
                    new String[]{coprod, "2", "1515", "1500", "1000"});

            fd.reporter();
            fd.setString("VALIDE", valid);
            fd.post();
            fd.saveFacture();

            if (regle) {
                fd.reglementAuto();
            }
            if (fd.pds.isOpen()) {
                fd.pds.refresh();
            }
            fd.transfertVersProduction();
            if (fd.pds.getMatiereDevisDataSet().isOpen()) {
                fd.pds.getMatiereDevisDataSet().refresh();
            }

            fd.genererMatieres(true);
            fd.pds.first();
            fd.pds.enableDataSetEvents(false);
            do {
                fd.pds.setBoolean("marque", true);
            } while (fd.pds.next());
            fd.pds.enableDataSetEvents(true);
            fd.pds.first();
            fd.pds.calculePlanCoupe();

        }
        rs.close();
    }

    /**
     * Read-only tax totals linked to the invoice by CODE to codefacture; reporter refreshes it.
     */
    public void createCumulTaxeDetailDataSet() throws Exception {
        cumulTaxesDetailDataSet = new SimpleDataSet(fm, "cumultaxedetailfacture", 3217742, "'-1'", "codefacture");
        cumulTaxesDetailDataSet.createRelation(this, "CODE", "codefacture");
        cumulTaxesDetailDataSet.setEditable(false);
        cumulTaxesDetailDataSet.setReadOnly(true);
    }


	/**
	 * HTML invoice: category caption, project when set, header grid, line grid, footer grid, the
	 * LNET column of the lines and the observations.
	 */
	public void doReport() throws Exception {
		HtmlGrid entete = HtmlGrid.getMasterGrid(masterDescriptor.getDataSet(),
				masterDescriptor);
		HtmlGrid detailGrid = HtmlGrid.getDetailGridModel(detailDescriptor
				.getDataSet(), detailDescriptor);
		HtmlGrid piedGrid = HtmlGrid.getDetailGrid(maintDescriptor.getDataSet(),
				maintDescriptor);
		HtmlPage hp = HtmlPage.getHtmlPage(Dictionnary
				.getString("Facture1")
				+ getString("CODE"));
		hp.addBodyPart(Text.getText(HtmlObject.T1, fm
				.getGeneratedCaptionColumnName(
						"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						10)));
		hp.addBodyPart(HtmlElement.NEWLINE);
		// The project label column is found from the zoom column name.
		String projet = getString(fm.getLibelleNameZoomColumn("zoom_code_1010102_projet"));
		if (!fm.estVide(projet)) {
			hp.addBodyPart(Text.getText(HtmlObject.BOLD, Dictionnary
					.getString("Projet_")));
			hp.addBodyPart(Text.getText(projet));
			hp.addBodyPart(HtmlElement.NEWLINE);
		}
		hp.addBodyPart(entete);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(detailGrid);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(piedGrid);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(Text.getText(Dictionnary.getString("NET_A_MANDATER_")));
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(new HtmlColumn(getDetailFactureDataSet(),
				"LNET"));
		hp.addBodyPart(HtmlElement.NEWLINE);
		String observations = getString("MEMO_OBSERVATIONS");
		if (observations != null) {
			hp.addBodyPart(Text.getText(observations));
		}
		Reporter.showPage(hp);
	}

	/**
	 * Quick-entry switches read by finalizeAndInsertFacture and the quick-entry bar.
	 */
	public void setReglerRapide(boolean newReglerRapide) {
		reglerRapide = newReglerRapide;
	}

	public boolean isReglerRapide() {
		return reglerRapide;
	}

	public void setImprimerRapide(boolean newImprimerRapide) {
		imprimerRapide = newImprimerRapide;
	}

	public boolean isImprimerRapide() {
		return imprimerRapide;
	}

	public void setValiderRapide(boolean newValiderRapide) {
		validerRapide = newValiderRapide;
	}

	public boolean isValiderRapide() {
		return validerRapide;
	}

	/**
	 * Small HTML invoice with the shop heading from parametres, the reduced line grid, tax, total
	 * and the closing message.
	 */
	class MiniReportHorizontal extends ReportableAdapter {
		Dictionnary res = Dictionnary.getDictionnary();
		HtmlGrid detailGridReduit;

		MiniReportHorizontal() {
			fm = FactureDataSet.this.fm;
			setLibelle(Dictionnary.getString("Petite_facture"));
		}

		public void doReport() throws Exception {
			detailGridReduit = HtmlGrid.getDetailGridModel(
					detailReduitDescriptor.getDataSet(),
					detailReduitDescriptor);
			HtmlPage hp = HtmlPage.getHtmlPage(Dictionnary
					.getString("Facture1")
					+ FactureDataSet.this.getString("CODE"));
			hp.addBodyPart(Text.getText(HtmlElement.BOLD, (String) parametres
					.get("nom_depot")));
			hp.addBodyPart(Text.getText("    " + parametres.get("ville")
					+ Dictionnary.getString("_le") + AwtUtils.today()));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(parametres.get("adresse") + "  "
					+ parametres.get("telephone")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(HtmlElement.BOLD, Dictionnary
					.getString("FACTURE_N_")));
			hp.addBodyPart(Text.getText(FactureDataSet.this.getString("CODE")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("NOM_DU_CLIENT_")
					+ FactureDataSet.this.getString("NOM_COMMANDEUR")));
			hp.addBodyPart(Text.getText(Dictionnary.getString("VENDEUR_")
					+ fm.getUser().getUserName()));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(detailGridReduit);
			hp.addBodyPart(HtmlElement.NEWLINE);
			variantTVA.setDouble(FactureDataSet.this.getDouble("TVA"));
			variantttc.setDouble(FactureDataSet.this.getDouble("NET_A_MANDATER"));
			hp.addBodyPart(Text.getText(Dictionnary.getString("TVA_")
					+ FactureDataSet.this.getColumn("TVA").getFormatter().format(
							variantTVA)));
			hp.addBodyPart(Text.getText(Dictionnary.getString("TOTAL_TTC_")
					+ FactureDataSet.this.getColumn("NET_A_MANDATER").getFormatter().format(
							variantttc)));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("Numero_contribuable_")
					+ parametres.get("numero_contribuable")));
            // A missing message prints the translated thanks.
            String message=(String)parametres.get("message");
            if(message==null)
                message=Dictionnary.getString("Merci");
			hp.addBodyPart(Text.getText(message));
			showPage("petitefacture", hp);
		}
	}

	/**
	 * Closes the invoice being entered: posts the current line, computes totals, then validates,
	 * settles and prints according to the quick switches, and starts a new invoice dated today
	 * when no date default is set. Errors are shown in a dialog.
	 */
	public void finalizeAndInsertFacture(ActionEvent e) {
		try {
			DataSet df = getDetailFactureDataSet();
			// Nothing happens while the lines are not open.
			if (!df.isOpen())
				return;
			df.post();
			reporter();
			if (validerRapide) {
				setString("VALIDE", "1");
				post();
				saveFacture();
			}
			if (reglerRapide) {
				reglementAuto();
			}
			// Printing needs the quick-entry bar to exist as well as the print switch.
			if (imprimerRapide && barreSaisieRapide != null) {
				if (tr == null)
					tr = new TicketReport();
				tr.doReport();
			}
			// start a new invoice, dated today when no date is set
			insertRow(false);
			if (fm.estVide(getString("DATE_FACTURE")))
				setString("DATE_FACTURE", AwtUtils.dbToday());
			post();
		} catch (Exception exp) {
			exp.printStackTrace();
			Messager.messageDlg("Erreur !", exp.getMessage(), 1);
		}

	}

	/**
	 * Cash-desk ticket: doReport prints straight to the default printer, doReport1 shows the same
	 * content as an HTML page.
	 */
	class TicketReport extends ReportableAdapter {
		Dictionnary res = Dictionnary.getDictionnary();
		SimplePrint2 sp;

		TicketReport() {
			setLibelle(Dictionnary.getString("Ticket"));
			setGroupId("caisse");
		}

		public void doReport() throws Exception {
			if (sp == null)
				sp = new SimplePrint2();
			sp.imprimer();
		}

		public void doReport1() throws Exception {
			HtmlPage hp = HtmlPage.getHtmlPage(Dictionnary
					.getString("Facture1")
					+ FactureDataSet.this.getString("CODE"));
			hp.addBodyPart(Text.getText(HtmlElement.BOLD, (String) parametres
					.get("nom_depot")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText((String) parametres.get("adresse")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText((String) parametres.get("telephone")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("TICKET_N_")));
			hp.addBodyPart(Text.getText(FactureDataSet.this.getString("CODE")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("date")
					+ AwtUtils.today()));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("VENDEUR_")
					+ fm.getUser().getUserName()));
			hp.addBodyPart(HtmlElement.NEWLINE);
			HtmlGrid g = HtmlGrid.getGrid();
			g.set("CELLPADDING", "0");
			g.set("CELLSPACING", "2");
			g.set("BORDER", "0");

			// Two grid rows per line: the label, then unit price × quantity and the total, both
			// prices cut to whole numbers. Events of the lines are off during the loop and
			// switched back on either way.
			DataSet ds = getDetailFactureDataSet();
			ds.enableDataSetEvents(false);
			ds.first();
			try {
				HtmlRow row;
				HtmlCell cell;
				do {
					row = HtmlRow.getRow();
					cell = HtmlCell.getCell();
					cell.add(Text.getText(ds.getString("LIBELLE")));
					row.add(cell);
					g.add(row);
					row = HtmlRow.getRow();
					cell = HtmlCell.getCell();
					cell
							.add(Text.getText(""
									+ (int) ds
											.getDouble("MONTANTUNITAIRE")
									+ "*"
									+ ds.getDouble("QUANTITE")
									+ "  "
									+ (int) ds
											.getDouble("MONTANT_TOTAL")));
					row.add(cell);
					g.add(row);
				} while (ds.next());
				ds.enableDataSetEvents(true);
			} catch (Exception exp) {
				exp.printStackTrace();
				ds.enableDataSetEvents(true);
			}
			hp.addBodyPart(g);
			hp.addBodyPart(HtmlElement.NEWLINE);
			variantTVA.setDouble(FactureDataSet.this.getDouble("TVA"));
			variantttc.setDouble(FactureDataSet.this.getDouble("NET_A_MANDATER"));
			hp.addBodyPart(Text.getText(Dictionnary.getString("TVA_")
					+ FactureDataSet.this.getColumn("TVA").getFormatter().format(
							variantTVA)));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("TOTAL_TTC_1")
					+ FactureDataSet.this.getColumn("NET_A_MANDATER").getFormatter().format(
							variantttc)));
			hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(Dictionnary.getString("Ncont_")
            		+ parametres.get("numero_contribuable")));
            
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText((String) parametres.get("message")));
			Reporter.showPage(hp);
		}

	}



    
    /**
     * HTML ticket with the same layout as TicketReport.doReport1.
     */
    class TicketReportHtml extends ReportableAdapter {

        Dictionnary res = Dictionnary.getDictionnary();

        TicketReportHtml() {
            fm = FactureDataSet.this.fm;
            setLibelle(Dictionnary.getString("Ticket_Html"));
            setGroupId("caisse");
        }

        public void doReport() throws Exception {
            doReport1();
        }

        public void doReport1() throws Exception
        {
            HtmlPage hp = HtmlPage.getHtmlPage(Dictionnary.getString("Facture1") + getString("CODE"));
            hp.addBodyPart(Text.getText(HtmlElement.BOLD, (String) parametres.get("nom_depot")));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText((String) parametres.get("adresse")));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText((String) parametres.get("telephone")));
            hp.addBodyPart(HtmlElement.NEWLINE);

            hp.addBodyPart(Text.getText(Dictionnary.getString("TICKET_N_")));
            hp.addBodyPart(Text.getText(getString("CODE")));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(Dictionnary.getString("date") + AwtUtils.today()));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(Dictionnary.getString("VENDEUR_") + fm.getUser().getUserName()));
            hp.addBodyPart(HtmlElement.NEWLINE);
            HtmlGrid g = HtmlGrid.getGrid();
            g.set("CELLPADDING", "0");
            g.set("CELLSPACING", "2");
            g.set("BORDER", "0");

            DataSet ds = getDetailFactureDataSet();
            ds.enableDataSetEvents(false);
            ds.first();
            try {
                do {
                    HtmlRow row = HtmlRow.getRow();
                    HtmlCell cell = HtmlCell.getCell();
                    cell.add(Text.getText(ds.getString("LIBELLE")));
                    row.add(cell);
                    g.add(row);
                    row = HtmlRow.getRow();
                    cell = HtmlCell.getCell();
                    cell.add(Text.getText((int) (ds.getDouble("MONTANTUNITAIRE")) + "*" + ds.getDouble("QUANTITE") + "  " + (int) (ds.getDouble("MONTANT_TOTAL"))));
                    row.add(cell);
                    g.add(row);

                } while (ds.next());
                ds.enableDataSetEvents(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                ds.enableDataSetEvents(true);
            }

            hp.addBodyPart(g);
            hp.addBodyPart(HtmlElement.NEWLINE);
            variantTVA.setDouble(getDouble("TVA"));
            variantttc.setDouble(getDouble("NET_A_MANDATER"));

            hp.addBodyPart(Text.getText(Dictionnary.getString("TVA_") + getColumn("TVA").getFormatter().format(variantTVA)));
            hp.addBodyPart(HtmlElement.NEWLINE);

            hp.addBodyPart(Text.getText(Dictionnary.getString("TOTAL_TTC_1") + getColumn("NET_A_MANDATER").getFormatter().format(variantttc)));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(Dictionnary.getString("Ncont_") + parametres.get("numero_contribuable")));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText((String) parametres.get("message")));


            Reporter.showPage(hp);
        }
    }

    /**
     * Prints the ticket on one page of the default printer without a dialog.
     */
    class SimplePrint2 implements Printable {

        Dictionnary res = Dictionnary.getDictionnary();

        public void imprimer() {

            Logger.global.log(Level.INFO, "Imprimer ");
            PrinterJob job = PrinterJob.getPrinterJob();
            Logger.global.log(Level.INFO, "Imprimer ");
            job.setPrintable(this);
            Logger.global.log(Level.INFO, "Imprimer ");
            try {
                job.print();
                Logger.global.log(Level.INFO, "Imprimer ");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Draws one page only: later page requests get NO_SUCH_PAGE. Text starts at x 80, y 100
         * and each line moves down 20 units, with a blank step after the seller.
         */
        public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
            if (pageIndex >= 1) {
                return Printable.NO_SUCH_PAGE;
            }
            String depot;
            depot = getParameterValue("nom_depot");
            if (depot == null) {
                depot = Dictionnary.getString("Boutique");
            }
            String adresse;
            adresse = getParameterValue("adresse");

            dbu.print("debut");
            // Heading values missing from parametres get placeholders.
            int y = 100; //Cordonnee verticale
            int dec = 20; //decallage
            int x = 80;
            g.drawString(depot, x, y);
            dbu.print("debut");
            y += dec;
            if (adresse == null) {
                adresse = "Adresse";
            }
            g.drawString(adresse, x, y);
            y += dec;
            String telephone;
            telephone = (String) parametres.get("telephone");
            if (telephone == null) {
                telephone = "telephone ";
            }

            dbu.print("debut");
            g.drawString(telephone, x, y);
            y += dec;


            g.drawString(Dictionnary.getString("TICKET_No") + getString("CODE"), x, y);
            y += dec;
            g.drawString(Dictionnary.getString("Date") + AwtUtils.today(), x, y);
            y += dec;
            g.drawString(Dictionnary.getString("VENDEUR_1") + fm.getUser().getUserName(), x, y);
            y += dec;

            y += dec;


            dbu.print("debut");
            DataSet ds = getDetailFactureDataSet();
            ds.enableDataSetEvents(false);
            ds.first();
            try {
                do {
                    g.drawString(ds.getString("LIBELLE"), x, y);
                    y += dec;
                    // Each line is the label, then unit price × quantity padded to 12 characters
                    // and the total padded to 10. A unit price of 1500.75, quantity 2.0 and total
                    // 3001.5 print as "1500*2.0" and "3001".
                    String debut = (int) (ds.getDouble("MONTANTUNITAIRE")) + "*" + ds.getDouble("QUANTITE");
                    debut = AwtUtils.lpad(debut, 12, ' ');
                    String fin = "" + (int) (ds.getDouble("MONTANT_TOTAL"));
                    fin = AwtUtils.lpad(fin, 10, ' ');
                    g.drawString(debut + "  " + fin, x, y);
                    y += dec;
                } while (ds.next());
                ds.enableDataSetEvents(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                ds.enableDataSetEvents(true);
            }
            dbu.print("debut");
            variantTVA.setDouble(getDouble("TVA"));
            variantttc.setDouble(getDouble("NET_A_MANDATER"));

            y += dec;
           
            // Tax and total are cut to whole numbers when drawn.
            g.drawString(Dictionnary.getString("TVA_") + (int) (getDouble("TVA")), x, y);
            y += dec;

            g.drawString(Dictionnary.getString("TOTAL_TTC_1") + (int) (getDouble("NET_A_MANDATER")), x, y);

            y += dec;
            g.drawString(Dictionnary.getString("No_cont_") + parametres.get("numero_contribuable"), x, y);
            y += dec;
           String message =  (String) parametres.get("message");
            if (message == null){
                message = Dictionnary.getString("Merci1");
            }
            g.drawString(message, x, y);
            y += 100;
            g.drawString("   ", x, y);

            return Printable.PAGE_EXISTS;
        }
    }

    /**
     * Same ticket as SimplePrint2, but the print dialog is shown and printing happens only when it
     * is accepted.
     */
    class SimplePrint21 implements Printable {

        Dictionnary res = Dictionnary.getDictionnary();

        public void imprimer() {

            Logger.global.log(Level.INFO, "Imprimer ");
            PrinterJob job = PrinterJob.getPrinterJob();
            Logger.global.log(Level.INFO, "Imprimer ");
            job.setPrintable(this);
            Logger.global.log(Level.INFO, "Imprimer ");
            if (job.printDialog()) {
                try {
                    job.print();
                    Logger.global.log(Level.INFO, "Imprimer ");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
            if (pageIndex >= 1) {
                return Printable.NO_SUCH_PAGE;
            }
            String depot;
            depot = getParameterValue("nom_depot");
            if (depot == null) {
                // Here the shop fallback is a fixed word rather than a translated one.
                depot = "Boutique";
            }
            String adresse;
            adresse = getParameterValue("adresse");

            dbu.print("debut");
            int y = 100; //Cordonnee verticale
            int dec = 20; //decallage
            int x = 80;
            g.drawString(depot, x, y);
            dbu.print("debut");
            y += dec;
            if (adresse == null) {
                adresse = "Adresse";
            }
            g.drawString(adresse, x, y);
            y += dec;
            String telephone;
            telephone = (String) parametres.get("telephone");
            if (telephone == null) {
                telephone = "telephone ";
            }

            dbu.print("debut");
            g.drawString(telephone, x, y);
            y += dec;


            g.drawString(Dictionnary.getString("TICKET_No") + getString("CODE"), x, y);
            y += dec;
            g.drawString(Dictionnary.getString("Date") + AwtUtils.today(), x, y);
            y += dec;
            g.drawString(Dictionnary.getString("VENDEUR_1") + fm.getUser().getUserName(), x, y);
            y += dec;

            y += dec;


            dbu.print(Dictionnary.getString("debut"));
            DataSet ds = getDetailFactureDataSet();
            ds.enableDataSetEvents(false);
            ds.first();
            try {
                do {
                    g.drawString(ds.getString("LIBELLE"), x, y);
                    y += dec;
                    String debut = (int) (ds.getDouble("MONTANTUNITAIRE")) + "*" + ds.getDouble("QUANTITE");
                    debut = AwtUtils.lpad(debut, 12, ' ');
                    String fin = "" + (int) (ds.getDouble("MONTANT_TOTAL"));
                    fin = AwtUtils.lpad(fin, 10, ' ');
                    g.drawString(debut + "  " + fin, x, y);
                    y += dec;
                } while (ds.next());
                ds.enableDataSetEvents(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                ds.enableDataSetEvents(true);
            }
            dbu.print("debut");
            variantTVA.setDouble(getDouble("TVA"));
            variantttc.setDouble(getDouble("NET_A_MANDATER"));

            y += dec;
           
            g.drawString(Dictionnary.getString("TVA_") + (int) (getDouble("TVA")), x, y);
            y += dec;

            g.drawString(Dictionnary.getString("TOTAL_TTC_1") + (int) (getDouble("NET_A_MANDATER")), x, y);

            y += dec;
            g.drawString(Dictionnary.getString("No_cont_") + parametres.get("numero_contribuable"), x, y);
            y += dec;
           String message =  (String) parametres.get("message");
            if (message == null){
                message = Dictionnary.getString("Merci1");
            }
            g.drawString(message, x, y);
            y += 100;
            g.drawString("   ", x, y);

            return Printable.PAGE_EXISTS;
        }
    }

    /**
     * Sets the customer from a newly entered account: the account row gives code_personne, which
     * is written into CODECOMMANDEUR. Failures are ignored and the flag cleared.
     */
    class FactureCompteClientChangeListener extends ColumnChangeAdapter {

        LocateDataSet lcd;
        QueryDataSet dacte = null;

        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
            try {
                Thread.dumpStack();
                // A change made by fcommandeur_changed is skipped so the account does not write
                // the customer back; the flag is cleared here.
                if (viaclient) {
                    viaclient = false;
                    return;
                }
                String compte = dataSet.getString("COMPTE_CLIENT");
                if (fm.estVide(compte)) {
                    return;
                }
                SimpleDataSet cp = (SimpleDataSet) fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);

                // An account not found in the account dataset leaves the customer as it is.
                if (!cp.locateById(compte, true)) {
                    return;
                }
                String cc = cp.getString("code_personne");
                
                viacompte = true;
                if (viaclient) {
                    viaclient = false;
                    return;
                }
                // Writing the customer runs fcommandeur_changed, which writes the account with
                // viaclient raised, so this listener returns at once and the chain stops.
                setString("CODECOMMANDEUR", cc);
                viacompte = false;
                return;
            } catch (Exception ignore) {
                viacompte = false;
                return;
            }
        }
    }

    /**
     * Accounting posting is not provided and always throws.
     */
    public void comptabiliser() throws Exception {
        throw new UnsupportedOperationException("La m thode comptabiliser() nest pas encore impl ment e.");
    }

// debug methods

    public void setDebug(boolean newDebug) {
        debug = newDebug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setCumulTaxesDetailDataSet(SimpleDataSet newCumulTaxesDetailDataSet) {
        cumulTaxesDetailDataSet = newCumulTaxesDetailDataSet;
    }

    public QueryDataSet getCumulTaxesDetailDataSet() {
        return cumulTaxesDetailDataSet;
    }

    public void setBusinessUnit(String newBusinessUnit) {
        businessUnit = newBusinessUnit;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }


  /**
   * HTML receipt from a template file, with the customer name and the cashier; each falls back to
   * an empty string when not found. The page is shown and then sent to the printer from the output
   * path.
   */
  class ImpressionRecuHtml
      extends ReportableAdapter {
    Dictionnary res = Dictionnary.getDictionnary();
    public ImpressionRecuHtml(FactureDataSet ds) {
      setDataSet(ds);
      setLibelle("reçu html");

    }

    public void doReport() throws Exception {
      String sep = System.getProperty("file.separator");
      String nomfichier = "." + sep + "modelesetats" + sep + "modelerecu.htm";
      /*--------------------------------------------- traitement de vue client */
      HtmlElement hp = Reporter.getHtmlElement(fm, nomfichier, 10, true);
      // The customer name comes from the category "33" table, searched by the invoice
      // codeCommandeur.
      Categorie categClient = Categorie.get("33");
      megasoft.search.Table tableClient = categClient.getTable();
      LogicalTerm lt = LogicalTerm.getLogicalTerm("code", "=",
                                                  FactureDataSet.this.getString("codeCommandeur"),
                                                  tableClient.getLibelle());
      DataSet dsClient = tableClient.getResult(fm, lt, false);
      dsClient.first();
      String client = "";
      if (dsClient.getRowCount()!=0)
      client = dsClient.getString("nomEtPrenomouRS");
      hp.setVariable("client",client);
      /*  Caissier */
      Categorie categUtilisateur = Categorie.get("-4");
      megasoft.search.Table tableUtilisateur = categUtilisateur.getTable();
      LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code", "=",
                                                  ""+FactureDataSet.this.getInt("code_modificateur"),
                                                  tableUtilisateur.getLibelle());
      DataSet dsUtilisateur = tableUtilisateur.getResult(fm, lt2, false);
      dsUtilisateur.first();
       String caissier ="";
      if (dsUtilisateur.getRowCount()!=0)
      caissier = dsUtilisateur.getString("nom");
       hp.setVariable("caissier",caissier);
      /*----------------------------------------------------------------------*/
      Reporter.showPage("recu facture", hp);
      // The printed file is the HTML written under the states folder.
      String chemin = "Etats" + sep + "recu_facture.html";
      Imprimante.imprimer(chemin);
    }
  }

  /**
   * PDF account statement: type 0 prints the current invoice, any other type prints every row, one
   * page each.
   */
  class ImpressionFacture
      extends ReportableAdapter {
    int CATEGORIE_VUE_FACT_IMPAYEE = 3220933;
    int CATEGORIE_VUE_ECHEANCES_ACTIVES = 3220934;
    FactureDataSet fDS;
    int type = 0;
    public ImpressionFacture(FactureDataSet ds, int type) {
      setDataSet(ds);
      fDS = ds;
      this.type = type;
      if (type == 0)
        setLibelle("facture");
      else
        setLibelle("facture groupee");

    }
    public void doReport() throws Exception {
          com.lowagie.text.Document document = new com.lowagie.text.Document();
          String sep = System.getProperty("file.separator");
          // The file name carries the current time in milliseconds so each run writes a new file.
          String chemin = "Etats"+ sep + "facture"+ System.currentTimeMillis() + ".pdf";
          com.lowagie.text.pdf.PdfWriter.getInstance(document, new java.io.FileOutputStream(chemin));
          document.open();
          try {
              if (type==0)
                ajouterFacture(document,fDS);
              else{

                // Pages are separated before every invoice after the first.
                if (fDS!=null) {
                  fDS.first();
                  if (fDS.getRowCount() > 0) {
                    int pos = 0;
                    do {
                      if (pos > 0) {
                        document.newPage();
                      }
                      ajouterFacture(document, fDS);
                      pos++;
                    }
                    while (fDS.next());
                  }
                }
              }
          } catch (Exception e) {
            // On error the document is closed before the exception goes on.
            try { document.close(); } catch (Exception ignore) {}
            throw e;
          }
          document.close();  show(chemin, getLibelle());
    }
        /**
         * Collects the values of one statement and lays them out. The total is the invoice net
         * plus the remainder of the contract's other unpaid invoices plus the amounts of its
         * active due dates: net 100, unpaid 50 and 30 and a due date of 20 give 200.
         */
        public void ajouterFacture(com.lowagie.text.Document document,FactureDataSet fDS) throws Exception {
          java.util.HashMap properties = new java.util.HashMap();
          DataSet detailsFacture = fDS.getDetailFactureDataSet();
          // Montant total du compte :

          Double montantTotal = new Double(0);
          if (fDS.getRowCount()>0){
            montantTotal = new Double(fDS.getDouble("net_a_mandater"));
          }
          /*------------------------------------ impayes */

          Categorie categFacturesImpayees = Categorie.get("" +
              CATEGORIE_VUE_FACT_IMPAYEE);
          megasoft.search.Table tableFacturesImpayees = categFacturesImpayees.
              getTable();

          // Unpaid invoices of the same contract, leaving out this invoice by its code.
          LogicalTerm lt = LogicalTerm.getLogicalTerm(new String[] {
              "code_contrat", "code"},
              new String[] {
              "=", "<>"},
              new String[] {
              fDS.getString("code_contrat"),
              fDS.getString("code")},
              tableFacturesImpayees.getLibelle());
          DataSet dsFacturesImpayees = tableFacturesImpayees.getResult(fm,
              lt, false);
          dsFacturesImpayees.first();

          if (dsFacturesImpayees.getRowCount() > 0) {
            do {
              montantTotal += dsFacturesImpayees.getDouble(
                  "reste_a_regler");
            }
            while (dsFacturesImpayees.next());
          }
          /*---------------------------------------- echeances */
          Categorie categEcheancesActives = Categorie.get("" +
              CATEGORIE_VUE_ECHEANCES_ACTIVES);
          megasoft.search.Table tableEcheancesActives = categEcheancesActives.
              getTable();

          LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code_contrat",
              "=", fDS.getString("code_contrat"), tableEcheancesActives.getLibelle());
          DataSet dsEcheancesActives = tableEcheancesActives.getResult(fm,
              lt2, false);
          dsEcheancesActives.first();

          if (dsEcheancesActives.getRowCount() > 0) {
            do {
              montantTotal += dsEcheancesActives.getDouble(
                  "montant_a_regler");
            }
            while (dsEcheancesActives.next());
          }
        /* QueryDs vuefacture */
        QueryDataSet qds = new QueryDataSet();
        // Account details of the invoice come from vueinfosfacture, read in full by the invoice
        // code.
        ParameterRow pr = new ParameterRow();
        com.borland.dx.dataset.Column col = new com.borland.dx.dataset.Column();
        col.setColumnName("codeFacture");
        col.setDataType(com.borland.dx.dataset.Variant.STRING);
        pr.setColumns(new com.borland.dx.dataset.Column[] {
                      col});

        com.borland.dx.sql.dataset.QueryDescriptor qd = new com.borland.dx.sql.dataset.
                QueryDescriptor(fm.getDatabase(),
                                "select * from vueinfosfacture WHERE code_facture=:codeFacture", pr, true,
                                com.borland.dx.sql.dataset.Load.ALL);

        qds.setQuery(qd);
        pr.setString("codeFacture", fDS.getString("code")); // code facture
        qds.setQuery(qd);
        qds.executeQuery();

        System.out.println("Ds vueinfosfacture : " + qds);

          /*--------------------------------------- proprietes */

          detailsFacture.open();
          System.out.println("Détails de la facture : " + detailsFacture);

          properties.put("mois", fDS.getString("mois"));
          properties.put("date_edition", fDS.getString("DATE_FACTURE"));
          properties.put("date_reglement", fDS.getString("DATE_ECHEANCE"));
          properties.put("compte", qds.getString("code_contrat"));
          properties.put("logement", qds.getString("logement"));
          properties.put("cite", qds.getString("cite"));
          properties.put("client", qds.getString("nom_client"));
          // The total is shown with the formatting of the net column through an HtmlColumn.
          HtmlColumn hco = new HtmlColumn(fDS,
                                          "net_a_mandater");
          hco.setEmptyValue("");
          hco.setAlign(null);
          properties.put("total_quittance",hco.getBeginTag());
          properties.put("montant_total", montantTotal);
          properties.put("details_facture", detailsFacture);
          properties.put("impayes", dsFacturesImpayees);
          properties.put("echeances", dsEcheancesActives);
          /*----------------------- presentation*/
          afficherFacture(document,properties);
        }

        /**
         * Lays out the statement: heading, month and dates, account table, lines with a total,
         * unpaid invoices, due dates and net to pay. Each table's cells must fill its column count
         * row by row.
         */
        public void afficherFacture(com.lowagie.text.Document document,HashMap properties) throws Exception {
          com.lowagie.text.Font p1 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 8, com.lowagie.text.Font.BOLD);
          com.lowagie.text.Font p2 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 8, com.lowagie.text.Font.NORMAL);
          // Three columns: the logo, then the company block spanning two.
          com.lowagie.text.Table table1 = new com.lowagie.text.Table(3);

          table1.setBorderWidth(1);
          table1.setBorderColor(Color.WHITE);
          table1.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
          table1.setWidth(100); // percentage
          table1.setPadding(0); //cellpadding

          table1.setSpacing(0); //cellspacing

          // Image d'en-tete
          com.lowagie.text.Image logo = com.lowagie.text.Image.getInstance(
              EnteteImage.
              getImageUrl(fm, "logo.jpg"));
          // invisible leaves only a white top border, so the cells show no lines.
          com.lowagie.text.Cell cell = new com.lowagie.text.Cell(logo);
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          FactureDataSet.this.invisible(cell);
          table1.addCell(cell);
          com.lowagie.text.Font f1 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 10, com.lowagie.text.Font.BOLD);
          com.lowagie.text.Font f2 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 5, com.lowagie.text.Font.NORMAL);
          com.lowagie.text.Chunk c1 = new com.lowagie.text.Chunk(
              "ENTREPRISE MODELE SA", f1);
          com.lowagie.text.Chunk c2 = new com.lowagie.text.Chunk(
              " \nENTREPRISE MODELE AU CAPITAL DE 0 F CFA\nSIEGE SOCIAL : VILLE EXEMPLE \n"
              +
              " Registre du Commerce n° 000\n N° Statistique : 000 000 000 \n"
              + " B.P. 000 Ville Exemple - Tél. : 00 00 00 00", f2);
          com.lowagie.text.Paragraph p = new com.lowagie.text.Paragraph();
          p.add(c1);
          p.add(c2);
          p.setLeading(10);
          cell = new com.lowagie.text.Cell(p);
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          cell.setColspan(2);
          FactureDataSet.this.invisible(cell);
          table1.addCell(cell);
          document.add(table1);

          // Mois

          com.lowagie.text.Table table2 = new com.lowagie.text.Table(3);

          table2.setBorderWidth(1);
          table2.setBorderColor(Color.WHITE);
          table2.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
          table2.setWidth(100); // percentage
          table2.setPadding(0); //cellpadding

          table2.setSpacing(0); //cellspacing

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "MOIS DE  :  " + properties.get("mois"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          com.lowagie.text.Font f3 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 15, com.lowagie.text.Font.BOLD);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "EXTRAIT DE COMPTE", f3));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          // The title spans two rows in the middle column, so the next row takes only two cells.
          cell.setRowspan(2);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(""));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "Date d 'édition :  " + properties.get("date_edition"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "Date limite du règlement :  " + properties.get("date_reglement"),
              p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          document.add(table2);
          // Saut de ligne
          document.add(new com.lowagie.text.Paragraph("\n"));

          // N° compte

          com.lowagie.text.Table table3 = new com.lowagie.text.Table(5);

          // Five columns: the heading row holds four cells with the name spanning two, and the
          // value row repeats that shape.
          table3.setBorderWidth(1);
          table3.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
          table3.setWidth(100); // percentage
          table3.setPadding(2); //cellpadding

          table3.setSpacing(0); //cellspacing

          table3.setTop(5);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "N° COMPTE", p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          cell.setBackgroundColor(Color.BLUE);
          table3.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "N° LOGEMENT", p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          cell.setBackgroundColor(Color.BLUE);
          table3.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("N° CITE",
              p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          cell.setBackgroundColor(Color.BLUE);
          table3.addCell(cell);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "NOM DU CLIENT", p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          cell.setBackgroundColor(Color.BLUE);
          cell.setColspan(2);
          table3.addCell(cell);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("compte"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          table3.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("logement"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          table3.addCell(cell);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("cite"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          table3.addCell(cell);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("client"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          cell.setColspan(2);
          table3.addCell(cell);


          document.add(table3);

          // Detail facture
          document.add(new com.lowagie.text.Paragraph("Détails facture",p1));

          String[] champsDs = new String[] {"LIBELLE", "MONTANT_TOTAL"};
          String[] LabDs = new String[] {"Désignation", "Montant total"};
          DataSet dsDetailFacture = (DataSet) properties.get("details_facture");

          // The line table has two columns, so the TOTAL cell and the amount cell below form one
          // more row.
          Table tableDetailFacture = construireTable(document,dsDetailFacture, champsDs, LabDs);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("TOTAL"));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
          tableDetailFacture.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(""+properties.get("total_quittance")));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          tableDetailFacture.addCell(cell);

          document.add(tableDetailFacture);

          // Factures impayees
          document.add(new com.lowagie.text.Paragraph("IMPAYES",p1));
          champsDs = new String[] {"code", "date_Facture", "date_echeance", "reste_a_regler"};
          LabDs = new String[] {"Référence", "Date facture", "Date échéance", "Valeur"};
          DataSet dsFactureImpayees = (DataSet) properties.get("impayes");
          Table tableFactureImpayees = construireTable(document,dsFactureImpayees, champsDs, LabDs);
          document.add(tableFactureImpayees);

          // Autres echeances a payer
          document.add(new com.lowagie.text.Paragraph("AUTRES ECHEANCES A PAYER",p1));
          champsDs = new String[] {"code", "date_activation", "date_echeance", "montant_a_regler"};
          LabDs = new String[] {"Référence", "Date activation", "Date échéance", "Montant à régler"};
          DataSet dsEcheancesActives = (DataSet)properties.get("echeances");
          Table tableEcheancesActives = construireTable(document,dsEcheancesActives, champsDs, LabDs);
          document.add(tableEcheancesActives);

          // Net a payer

          com.lowagie.text.Table table = new com.lowagie.text.Table(2);

          // Net to pay uses a two-column table at 70% of the width.
          table.setBorderWidth(1);
          table.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
          table.setWidth(70); // percentage
          table.setPadding(2); //cellpadding

          table.setSpacing(0); //cellspacing

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "NET A PAYER", p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          table.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("total_quittance"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          table.addCell(cell);

          document.add(table);
        }
    }


	/**
	 * PDF receipt with a bilingual heading, the customer, the lines with product labels, tax,
	 * total and amount paid, sent to the printer after writing.
	 */
	class ImpressionRecuPdf extends ReportableAdapter{
		Dictionnary res = Dictionnary.getDictionnary();
		 Font normal = new Font(Font.TIMES_ROMAN, 10);
		 Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
		 HashVect  tble;
		
		public ImpressionRecuPdf(FactureDataSet ds) {
			setDataSet(ds);
			setLibelle("reçu pdf");
		}
		
		public void doReport() throws Exception {
			Document document = new Document();
			String sep = System.getProperty("file.separator");
			// File name made unique by the current time in milliseconds.
			String chemin = "Etats" + sep + "petite_facture"
					+ System.currentTimeMillis() + ".pdf";
			PdfWriter.getInstance(document, new FileOutputStream(
					chemin));
			document.open();
			Table entete = constructHeader();
			Table details = constructDetail(document);
			// The customer name comes from the category "33" table; it stays empty when not found.
			Categorie categClient = Categorie.get("33");
			megasoft.search.Table tableClient = categClient.getTable();
			LogicalTerm lt = LogicalTerm.getLogicalTerm("code","=",FactureDataSet.this.getString("codeCommandeur"),tableClient.getLibelle());
			DataSet dsClient=tableClient.getResult(fm, lt, false);
		    
			dsClient.first();
			String client = "";
			if(dsClient.getRowCount()!=0){
			 client= dsClient.getString("nomEtPrenomouRS");
			}
			
			document.add(entete);
			Paragraph p;
			  p = new Paragraph();
			p.add(new Chunk("Client : ",normalGras));
			p.add(new Chunk(client,normal));
			document.add(p);
			document.add(details);

		    p = new Paragraph();
			// Tax, total and paid amounts are formatted through HtmlColumn with empty values shown
			// as nothing.
			HtmlColumn hco = new HtmlColumn(getDataSet(), "tva");
			hco.setEmptyValue("");
			hco.setAlign(null);
			p.add(new Chunk("Tva : ",normalGras));
			p.add(new Chunk(hco.getBeginTag(),normal));
			 p.add(new Chunk("      ",normal));

			hco = new HtmlColumn(getDataSet(), "net_a_mandater");
			hco.setEmptyValue("");
			hco.setAlign(null);
			p.add(new Chunk("Total TTC : ",normalGras));
			p.add(new Chunk(hco.getBeginTag(),normal));
			document.add(p);
            
			hco = new HtmlColumn(getDataSet(), "montant_verse");
			hco.setEmptyValue("");
			hco.setAlign(null);
			 p = new Paragraph();
			p.add(new Chunk("Réglé : ",normalGras));
			p.add(new Chunk(hco.getBeginTag(),normal));
			document.add(p);
			document.close();
			Imprimante.imprimer(chemin);
		}
		/**
		 * Builds the three-column heading: 17 cells plus the two-row title fill six rows of three.
		 */
		public Table constructHeader() throws Exception{
			Table table = new Table(3);
			table.setBorderWidth(1);
			table.setBorderColor(Color.WHITE);
			table.setAlignment(Element.ALIGN_LEFT);
			table.setWidth(100);
			table.setPadding(0);
			table.setSpacing(0);
			Cell cell = new Cell(new Chunk("Republique du Cameroun", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell("");
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Ministère de la défense", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Paix-Travail-Patrie", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell("");
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk(
					"Première région de la santé militaire", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Republic of Cameroon", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Facture", new Font(Font.TIMES_ROMAN,
					20, Font.BOLDITALIC)));
			// The title spans two rows, so the row after it takes two cells and the title fills
			// its middle.
			cell.setRowspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Hopital militaire de Yaoundé", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Peace-Work-Fatherland", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Ministry of defense", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			Phrase p = new Phrase();
			Chunk c1 = new Chunk("Date : ", normalGras);
			p.add(c1);
			p.add(new Chunk(FactureDataSet.this.getString("date_Facture"), normal));
			cell = new Cell(p);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			this.invisible(cell);
			table.addCell(cell);

			p = new Phrase();
			c1 = new Chunk("N° : ", normalGras);
			p.add(c1);
			p.add(new Chunk(FactureDataSet.this.getString("code"), normal));
			cell = new Cell(p);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(
					new Chunk("First region of military health", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			// The cashier is looked up in the category "-4" table by code_modificateur; empty when
			// not found.
			Categorie categUtilisateur = Categorie.get("-4");
			megasoft.search.Table tableUtilisateur = categUtilisateur.getTable();
			LogicalTerm lt = LogicalTerm.getLogicalTerm("code","=",""+FactureDataSet.this.getInt("code_modificateur"),tableUtilisateur.getLibelle());
			DataSet dsUtilisateur = tableUtilisateur.getResult(fm,lt,false);
			dsUtilisateur.first();
			String caissier = "";
			if(dsUtilisateur.getRowCount()!=0){
				caissier = dsUtilisateur.getString("nom");
			}
			p = new Phrase();
			c1 = new Chunk("Caissier : ", normalGras);
			p.add(c1);
			p.add(new Chunk(caissier, normal));
			cell = new Cell(p);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			this.invisible(cell);
			table.addCell(cell);

			p = new Phrase();
			c1 = new Chunk("Service : ", normalGras);
			p.add(c1);
			p.add(new Chunk(FactureDataSet.this.getString("reference_facture"), normal));
			cell = new Cell(p);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Yaounde military hospital", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);
			return table;
		}
		/**
		 * Expects the AUTOFIT entry to hold a Boolean.
		 */
		public boolean isAutoFit(PdfParseGrid ppg){
			return ((Boolean)ppg.get("AUTOFIT")).booleanValue();
		}
		/**
		 * Builds the line table: the lines come from the category "7" table for this invoice, and
		 * each gets its label from the category "42" product table before the grid is built.
		 */
		public Table constructDetail(Document docu) throws Exception{
			Categorie categ = Categorie.get("7");
			megasoft.search.Table tableDetailsFact = categ.getTable();
			LogicalTerm lt = LogicalTerm.getLogicalTerm("codeFacture","=",FactureDataSet.this.getString("code"),tableDetailsFact.getLibelle());
			DataSet dsDetails = tableDetailsFact.getResult(fm, lt, false);
			dsDetails.first();
			System.out.println("Data set détails : "+dsDetails);
			Font detailGras = new Font(Font.TIMES_ROMAN, 12, Font.BOLD);
			Font detailNormal = new Font(Font.TIMES_ROMAN, 10);
			// The label is written into the result rows so the grid can show it.
			if(dsDetails.getRowCount()!=0){
				String libelle;
				do{
					Categorie categProduit = Categorie.get("42");
					megasoft.search.Table tableProduit = categProduit.getTable();
					LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code","=",dsDetails.getString("codeProduit"),tableProduit.getLibelle());
					DataSet dsProduit = tableProduit.getResult(fm, lt2, false);
					dsProduit.first();
					libelle ="";
					if(dsProduit.getRowCount()!=0){
						 libelle = dsProduit.getString("libelle");
						}
					dsDetails.setString("libelle", libelle);
					dsDetails.post();
				}while(dsDetails.next());
			}
			dsDetails.first();
			float padding = (float)1;
			 boolean alternateBackGround=true;
			 boolean alternateForeGround=true;
			PdfGrid pg = new PdfGrid();
			String[] champsDs = new String[]{"libelle","quantite","montantunitaire","prix_revient"};
			String[] LabDs = new String[]{"Désignation","QTE","P.U.", "Prix total"};

			// One header cell per label, then the grid adds one row per line with the right
			// alignments.
			Table g = new Table(champsDs.length);
			
			g.setBorderWidth(1);
			g.setTableFitsPage(true);
			g.setPadding(padding);
			for(int line = 0; line<champsDs.length; line++){
				g.addCell(LabDs[line]);
			}
			g.endHeaders();
			FontProvider fp = new MyFontProvider();
			PdfParseGrid ppg = new PdfParseGrid();
			// alternateForeGround is true, so the second branch is taken: normal, bold and normal
			// fonts.
			if(!alternateForeGround && ppg.get("BOLDODD") == null)
				fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
			else
				fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, boldFontSize, Font.BOLD), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
			//mettre les cellules par defaut
			HashVect  tabl = new HashVect();
			
			ppg = new PdfParseGrid();
			ppg.put("PADDING", padding);
			if(ppg.get("LEADING") == null)
			{
				ppg.put("LEADING", leading==-1?"8":(""+(leading)));
			}
			tabl.put("syntheseannuelle", ppg, false);
			Table table = pg.getDetailPdfTable(dsDetails, champsDs, tabl ,"syntheseannuelle", g,false,  fp);
			PdfGridT pgt = new PdfGridT(fm);
			float larg = docu.getPageSize().getWidth() -  docu.leftMargin() -docu.rightMargin();
			FontProvider hfp = fp;
		    ppg = pgt.shrinkToFit(dsDetails, champsDs, LabDs, ppg, table, fp, hfp, larg, null , null);
			// If the table does not fit the page width, the page turns to landscape A4 and the fit
			// is computed again with the wider width.
			if(!isAutoFit(ppg)){
				//modifier le orientation
				docu.setPageSize(PageSize.A4.rotate());
				 larg = docu.getPageSize().getWidth() -  docu.leftMargin() -docu.rightMargin();
				ppg = pgt.shrinkToFit(dsDetails, champsDs, LabDs, ppg, table, fp, hfp, larg, null , null);
			}
			return table;
		}
		
		/**
		 * Only a white top border is kept, so the cell looks borderless.
		 */
		public void invisible(Cell cell) {
			cell.setBorder(Rectangle.TOP);
			cell.setBorderColor(Color.WHITE);
		}
		
       /**
        * These hide the outer fields of the same names inside this class.
        */
       private int leading = 8;
	   int boldFontSize = 8;
	   int normalFontSize = 8;
		
		/**
		 * Loads the grid settings named by lmd.etatsyntheseannuelle_file, or the default file,
		 * into tble; a file that cannot be parsed leaves an empty table. The syntheseannuelle
		 * entry is created when missing and gets a LEADING.
		 */
		public  void initTable() throws Exception {
			String paramFileName = null;
			try
			{
				paramFileName = fm.getAppliParameters().getParameter("lmd.etatsyntheseannuelle_file");
				if(paramFileName == null)
					paramFileName = "parametres_syntheseannuelle_pdf.txt";
					try
					{
						tble = PdfParser.parse(paramFileName);
						
					}
					catch(Exception ig){ig.printStackTrace();}
				if(tble==null)
				tble = new HashVect();
				PdfParseGrid ppg = (PdfParseGrid)tble.get("syntheseannuelle");
				if(ppg == null)
				{
					ppg = new PdfParseGrid();
					tble.put("syntheseannuelle", ppg, false);
				}
				if(ppg.get("LEADING") == null)
				{
					ppg.put("LEADING", leading==-1?"8":(""+(leading)));
				}
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			    tble = new HashVect();
			}
		}
	}
	
	/**
	 * Builds a PDF table with one header cell per label and one row per dataset row, using padding
	 * 1, the leading and the font sizes of this dataset. The labels must match the fields in
	 * number and order.
	 */
	public Table construireTable(Document docu,DataSet ds,String[] champsDs, String[] LabDs) throws Exception{
		float padding = (float)1;
		 boolean alternateBackGround=true;
		 boolean alternateForeGround=true;
		PdfGrid pg = new PdfGrid();
		Table g = new Table(champsDs.length);
		
		g.setBorderWidth(1);
		g.setTableFitsPage(true);
		g.setPadding(padding);
		for(int line = 0; line<champsDs.length; line++){
			g.addCell(LabDs[line]);
		}
		g.endHeaders();
		FontProvider fp = new MyFontProvider();
		PdfParseGrid ppg = new PdfParseGrid();
		// alternateForeGround is true, so the second branch always sets normal, bold and normal
		// fonts.
		if(!alternateForeGround && ppg.get("BOLDODD") == null)
			fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
		else
			fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, boldFontSize, Font.BOLD), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
		//mettre les cellules par defaut
		HashVect  tabl = new HashVect();
		
		ppg = new PdfParseGrid();
		ppg.put("PADDING", padding);
		if(ppg.get("LEADING") == null)
		{
			ppg.put("LEADING", leading==-1?"8":(""+(leading)));
		}
		tabl.put("syntheseannuelle", ppg, false);
		Table table = pg.getDetailPdfTable(ds, champsDs, tabl ,"syntheseannuelle", g,false,  fp);
		PdfGridT pgt = new PdfGridT(fm);
		float larg = docu.getPageSize().getWidth() -  docu.leftMargin() -docu.rightMargin();
		FontProvider hfp = fp;
		
		return table;
}
	/**
	 * Same as the label version, but the header cells are given ready-made; there must be as many
	 * as fields.
	 */
	public Table construireTable(Document docu,DataSet ds,String[] champsDs, Cell[] LabDs, String[] LabDs2) throws Exception{
		float padding = (float)1;
		 boolean alternateBackGround=true;
		 boolean alternateForeGround=true;
		PdfGrid pg = new PdfGrid();
		Table g = new Table(champsDs.length);
		
		g.setBorderWidth(1);
		g.setTableFitsPage(true);
		g.setPadding(padding);
		for(int line = 0; line<LabDs.length; line++){
			g.addCell(LabDs[line]);
		}
		g.endHeaders();
		FontProvider fp = new MyFontProvider();
		PdfParseGrid ppg = new PdfParseGrid();
		if(!alternateForeGround && ppg.get("BOLDODD") == null)
			fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
		else
			fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, boldFontSize, Font.BOLD), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
		//mettre les cellules par defaut
		HashVect  tabl = new HashVect();
		
		ppg = new PdfParseGrid();
		ppg.put("PADDING", padding);
		if(ppg.get("LEADING") == null)
		{
			ppg.put("LEADING", leading==-1?"8":(""+(leading)));
		}
		tabl.put("syntheseannuelle", ppg, false);
		Table table = pg.getDetailPdfTable(ds, champsDs, tabl ,"syntheseannuelle", g,false,  fp);
		PdfGridT pgt = new PdfGridT(fm);
		float larg = docu.getPageSize().getWidth() -  docu.leftMargin() -docu.rightMargin();
		FontProvider hfp = fp;
		
		return table;
}
	/**
	 * Same loading as ImpressionRecuPdf.initTable, kept in the table field of this dataset.
	 */
	public  void initTable() throws Exception {
		String paramFileName = null;
		try
		{
			paramFileName = fm.getAppliParameters().getParameter("lmd.etatsyntheseannuelle_file");
			if(paramFileName == null)
				paramFileName = "parametres_syntheseannuelle_pdf.txt";
				try
				{
					table = PdfParser.parse(paramFileName);
					
				}
				catch(Exception ig){ig.printStackTrace();}
			if(table==null)
			table = new HashVect();
			PdfParseGrid ppg = (PdfParseGrid)table.get("syntheseannuelle");
			if(ppg == null)
			{
				ppg = new PdfParseGrid();
				table.put("syntheseannuelle", ppg, false);
			}
			if(ppg.get("LEADING") == null)
			{
				ppg.put("LEADING", leading==-1?"8":(""+(leading)));
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		    table = new HashVect();
		}
	}
	/**
	 * Expects the AUTOFIT entry to hold a Boolean.
	 */
	public boolean isAutoFit(PdfParseGrid ppg){
		return ((Boolean)ppg.get("AUTOFIT")).booleanValue();
	}
	
	/**
	 * Only a white top border is kept, so the cell looks borderless.
	 */
	public void invisible(Cell cell) {
		cell.setBorder(Rectangle.TOP);
		cell.setBorderColor(Color.WHITE);
	}
	/**
	 * Numeric columns are aligned right, text columns whose trimmed name starts with "nom" in any
	 * case are aligned left, and all others are centred.
	 */
	class MyFontProvider extends DefaultFontProvider
	{
		public void formatCell(DataSet ds, String colName, Cell cell) {
			Column col = ds.getColumn(colName);
			if(Field.isNumeric(col))
			{
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			}
			else
			{
				if(colName.toLowerCase().trim().startsWith("nom"))
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				else
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			}
		}
	}
}
