/*
 * Sets up the application's shared data module: on construction it registers the search provider,
 * security, required fields and, by category code, the datasets, processes, reports and formula
 * operators that the rest of the program looks up. Construction always runs jbInit, which stores
 * the instance in the static myDM, so the static getters hand out whichever instance was built
 * last. jbInit calls the static init methods of the poste, patrimoine and evteno modules, in that
 * order, and then loads datasets, cumuls and relations. Each of those steps catches and prints its
 * own exceptions, so a failing step does not stop the steps in other try blocks. loadTrees is
 * separate, and builds the person-category trees through a service locator.
 */
package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.datasets.DemandeDataSet;
import com.talvalix.erp.datasets.ListepersonneDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.erp.datasets.PersonneDataSetProvider;
import com.talvalix.erp.finance.impl.DetailreglementfactureDataSet;
import com.talvalix.erp.finance.impl.EcheanceDataSet;
import com.talvalix.erp.finance.impl.EcheancierDataSet;
import com.talvalix.erp.finance.impl.GenerateurInteret;
import com.talvalix.erp.finance.impl.InteretDataSet;
import com.talvalix.erp.finance.impl.ModeleecheancierDataSet;
import com.talvalix.services.ServiceLocator;
import com.talvalix.trees.MpAtTreeDescriptor;
import com.talvalix.trees.traitement.AjoutMembreTraitement;
import com.talvalix.trees.traitement.RechercheMembreTraitement;

import java.awt.Color;
import java.util.Hashtable;
import java.util.logging.Logger;

import megasoft.math.ArithmeticAnalyser;
import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Operator;
import megasoft.util.CumulAutoDataSetProvider;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.Traitement;
import megasoft.util.TreeDescriptor;
import megasoft.util.dbu;

import evteno.compta.PtaxeOperator;
import evteno.comptabilite.ExporteurJournal;
import evteno.devis.FieldLigneDevisOperator;
import evteno.devis.FieldMatiereDevisOperator;
import evteno.devis.FieldPosteLigneDevisOperator;
import evteno.devis.FieldProduitLigneDevisOperator;
import evteno.devis.FieldResourceDevisOperator;
import evteno.devis.SumLigneDevisOperator;
import evteno.devis.SumMatierePosteOperator;
import evteno.devis.SumPosteLigneDevisOperator;
import evteno.devis.SumResourcePosteOperator;
import evteno.devis.VariableLigneDevisOperator;
import evteno.devis.VariableMatiereDevisOperator;
import evteno.devis.VariablePosteDevisOperator;
import evteno.devis.VariableResourceDevisOperator;
import evteno.reports.CertificatAcquittementReport;
import evteno.reports.ConvocationImpaye;
import evteno.reports.EtatMoratoire;
import evteno.reports.ImpressionAutorisationMorcellement;
import evteno.reports.ListeReglementDataSet;
import evteno.reports.TicketGenerator;
import evteno.reports.TicketReporter;

public class MainDataModule extends LocalFindModule
{ 
	/**
	 * Background colour that setRequiredColumnColor paints on the columns it is given, marking
	 * them as mandatory input.
	 */
	public static final Color COULEUR_CHAMP_OBLIGATOIRE=new Color(143,253,227);
	
    /**
     * Static, so it is created once and shared by every instance, and by the modules that only
     * call init (the hospital's).
     */
    static Object syncEtatMouvementObj = new Object();
    Database db1;
    /**
     * Shared instance behind the static getters. jbInit assigns this to it, so every construction
     * replaces it, whichever constructor is used.
     */
    private static MainDataModule myDM;
    
    public static final int CODE_BILAN = 23;
    public static final int CODE_CATEGORIE_CLIENT=6;
    
    public static final int CODE_CATEGORIE_JOURNAL=3215003;
    public static final int CODE_CATEGORIE_PRODUIT = 43;
    public static final int CODE_ZONE_CATEGORIE_PRODUIT = 3215510;
    public static final int CODE_ZONE_PRODUIT = 3215511;    
    public static final int CODE_MOUVEMENT = 20;    
    
    public static final int CODE_CATEGORIE_TYPEFACTURE=3215004;
    public Hashtable cacheValeurs;
    LocalFindModule fm;
    
    QueryDataSet bilanDataSet;
    QueryDataSet mouvementDataset;
    
    Column totalVersements;
    Column totalCredit
    , totalDebit;
    Column solde;
    Column columnMontantLettre;
    Column columntotalLettre;

    /**
     * Any exception from jbInit is printed and swallowed. The object is still returned, and
     * because jbInit sets myDM before anything else, a partly initialised module stays registered
     * as the shared instance.
     */
    public MainDataModule()
    {
        db1 = new Database();
        bilanDataSet = new QueryDataSet();
        mouvementDataset = new QueryDataSet();
        totalVersements = new Column();
        totalCredit = new Column();
        totalDebit = new Column();
        solde = new Column();
        columnMontantLettre = new Column();
        columntotalLettre = new Column();
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }
    
    
    /**
     * Passes the connection settings to the superclass, then runs the same setup as the
     * no-argument constructor.
     */
    public MainDataModule(String url, String login, String password, String driver)
    {
        super(url,login,password,driver);
        db1 = new Database();
        bilanDataSet = new QueryDataSet();
        mouvementDataset = new QueryDataSet();
        totalVersements = new Column();
        totalCredit = new Column();
        totalDebit = new Column();
        solde = new Column();
        columnMontantLettre = new Column();
        columntotalLettre = new Column();
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Creates the shared module on first use with the no-argument constructor. It returns null
     * only if that construction throws, since the constructor already swallows jbInit failures.
     */
    public static LocalFindModule getDataModule()
    {
        try
        {
            if (myDM == null)
            {
                myDM = new MainDataModule();
            }
            return myDM;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * The connection arguments are used only when no instance exists yet. Once myDM is set, by
     * this method or by any constructor through jbInit, they are ignored and the existing module
     * is returned.
     */
    public static LocalFindModule getDataModule(String url, String login, String password, String driver)
    {
        try
        {
            if (myDM == null)
            {
                myDM = new MainDataModule(url,login,password, driver);
            }
            return myDM;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
    
    
    /**
     * Same lazy creation as getDataModule(), but typed as MainDataModule, so callers can reach
     * members such as getBilanDataSet without a cast.
     */
    public static MainDataModule getMainDataModule(){
    	try
        {
            if (myDM == null)
            {
                myDM = new MainDataModule();
            }
            return myDM;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other two constructors, this one does not create db1, bilanDataSet,
     * mouvementDataset or the columns, so getBilanDataSet returns null on a module built this way.
     */
    public MainDataModule(String url, String login, String password, String driver, String sessionId)
    {
        super(url,login,password,driver,sessionId);
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    public DataSet getBilanDataSet()
    {
        return bilanDataSet;
    }
    
    /**
     * Colours each named column in array order. If getColumn throws, the exception propagates and
     * the columns before it are already coloured. An empty array changes nothing.
     */
    public static void setRequiredColumnColor(QueryDataSet dataSet, String[] columns)throws Exception{
    	for(int i=0;i<columns.length;i++)
    	{
    		Column col=dataSet.getColumn(columns[i]);
    		col.setBackground(COULEUR_CHAMP_OBLIGATOIRE);
    		
    	}
    }
    
    /**
     * Fetched lazily on the first loadTrees call and then reused for later calls.
     */
    static ServiceLocator locator;
    
    /**
     * Gets two tree descriptors from the locator under the same key. Both are configured with
     * level 0 on table listepersonne, captions from designation, and category code 3220927. The
     * first is attached to category 3220927 and the second to 3219923. Any exception is printed,
     * leaving whatever was configured before it in place.
     */
    public static void loadTrees(LocalFindModule lfm){
        try{
	        if(locator==null)
	        	locator=ServiceLocator.getInstance();
	        TreeDescriptor treeCategoriePersonne = 	(TreeDescriptor)locator.getInstance(locator.getKey(TreeDescriptor.class, PersonneDataSet.class, "static", "catpers"), MpAtTreeDescriptor.class.getName(), new Object[]{lfm});	        
	        treeCategoriePersonne.setLevelQueryTableName(0,"listepersonne");
	        treeCategoriePersonne.setCaptionColumnName(0,"designation");
	        treeCategoriePersonne.setCodeCategorie(3220927);
	        Categorie.get(3220927).setTreeDescriptor(treeCategoriePersonne);
	        TreeDescriptor treeListePersonne = treeCategoriePersonne;
	        
	        treeCategoriePersonne = 	(TreeDescriptor)locator.getInstance(locator.getKey(TreeDescriptor.class, PersonneDataSet.class, "static", "catpers"), MpAtTreeDescriptor.class.getName(), new Object[]{lfm});	        
	        treeCategoriePersonne.setLevelQueryTableName(0,"listepersonne");
	        treeCategoriePersonne.setCaptionColumnName(0,"designation");
	        treeCategoriePersonne.setCodeCategorie(3220927);
	        Categorie.get(3219923).setTreeDescriptor(treeCategoriePersonne);
	        System.out.println("chargement d'arbre effectu "+0);
	          
	        // The third parameter, 3220928, is the category code that init registers for
	        // MembrelisteDataSet.
	        String key=locator.getKey(AjoutMembreTraitement.class, PersonneDataSet.class, "static", "ajmembre");
	        Traitement t1 = (Traitement)locator.getInstance(key, AjoutMembreTraitement.class.getName(), null);	        
	        ((AjoutMembreTraitement)t1).setParams("code_personne","code_liste_personne","3220928",null);
	        
	        key=locator.getKey(RechercheMembreTraitement.class, PersonneDataSet.class, "static", "rechmembre");
	        Traitement t2 = (Traitement)locator.getInstance(key, RechercheMembreTraitement.class.getName(), null);
	        
	        // treeCategoriePersonne now holds the second descriptor, so the add-member and
	        // search-member processes are attached only to the tree of category 3219923.
	        treeCategoriePersonne.addProcesses(new Traitement[]{t1,t2});
	        
	        
	        System.out.println("chargement d'arbre effectu ");
       	
        }
        catch(Exception alert){
        	alert.printStackTrace();
        }
    }

    /**
     * Stores this as the shared instance first, then runs the whole registration sequence. A
     * finally block restores the caption calc option whatever fails in between.
     */
    private void jbInit() throws Exception
    {
    	myDM=this;
        if(syncEtatMouvementObj == null)
        	syncEtatMouvementObj = new Object();
        setDebugMode(true);
        
        // Saves the current caption calc option and sets it to 0 while datasets are loaded. The
        // finally block puts the saved value back.
        int defct=DefaultCalcFieldManager.getInstance(this).getCaptionCalcOption();
        DefaultCalcFieldManager.getInstance(this).setCaptionCalcOption(0);
        try{
	        // The default provider is always set. In web mode this module is also registered under
	        // the session id, so each session can resolve its own module.
	        FindModuleProvider.setDefaultProvider(getProvider());
	        if(FindModuleProvider.isWebMode())
	        	FindModuleProvider.setProvider(getSessionId(), this);
	        
	        LocalFindModule lfm = this;
	        try{	
		        // Security, default homonym zoom columns and required fields share one try block,
		        // so a failure in initSecurityModule skips the other two.
		        lfm.initSecurityModule();
		        Categorie.setAllFindZoomColums(Dictionnary.getDictionnary().getDefaultHomonyms());
		        loadRequiredFields();
	        }
	        catch(Exception alert){
	        	alert.printStackTrace();
	        }
	        try{
	        	// Runs poste, then patrimoine, then this package's init, in one try block. An
	        	// exception in poste's init therefore skips the other two, while loadDataSets and
	        	// the later steps still run.
	        	poste.MainDataModule.init(this);
	        	patrimoine.MainDataModule.init(this);
	        	init(this);
	        }
	        catch(Exception exp){
	        	exp.printStackTrace();
	        }
	        try{
	        // loadDataSets, loadCumuls and loadRelations each have their own try, so one failing
	        // does not prevent the others.
	        loadDataSets();
	        }catch(Exception ex){ex.printStackTrace();}
	        try{
	        loadCumuls();
	        }catch(Exception ex){ex.printStackTrace();}
        
	        try{
	        loadRelations();
	        }catch(Exception ex){ex.printStackTrace();}
        
        }finally
        {
	        DefaultCalcFieldManager.getInstance(this).setCaptionCalcOption(defct);
        }
    }
    /**
     * Returns a new provider object on every call, not a cached one.
     */
    public static FindModuleProvider getProvider(){
    	return new MyFindModuleProvider();
    	
    }
    /**
     * Static so that other modules can apply the same registrations to their own LocalFindModule.
     * jbInit calls it with this, after the poste and patrimoine registrations.
     */
    public static void init(LocalFindModule lfm)throws Exception
    { 
    	// Sets, for each category code, the column or columns that search zooms use.
    	Categorie ctr = Categorie.get(35);
	    ctr.setFindZoomColumns(new String[]{"LIBELLE"});
	    ctr = Categorie.get(15);
	    ctr.setFindZoomColumns(new String[]{"OBJET"});
	    ctr = Categorie.get(14);
	    ctr.setFindZoomColumns(new String[]{"LIBELLE"});
	    ctr = Categorie.get(6);
	    ctr.setFindZoomColumns(new String[]{"libelle"});
	    ctr = Categorie.get(CODE_CATEGORIE_TYPEFACTURE);
	    ctr.setFindZoomColumns(new String[]{"libelle"});
	    ctr = Categorie.get(10);
	    ctr.setFindZoomColumns(new String[]{"memo_objet"});
	    ctr = Categorie.get(CODE_CATEGORIE_PRODUIT);
	    ctr.setFindZoomColumns(new String[]{"libelle"});
	    ctr = Categorie.get(1010102);
	    ctr.setFindZoomColumns(new String[]{"libelle_francais"});
	    ctr = Categorie.get(33);
	    ctr.setFindZoomColumns(new String[]{"NOMETPRENOMOURS"});
	    
        Logger.global.info("ajoute elements contrats et compte personne");
        
        // Maps category codes to dataset class names, which are given either as literal strings or
        // through Class.getName().
        lfm.addDataSet(3217860, ListeReglementDataSet.class.getName());
        lfm.addDataSet(3217788,"com.talvalix.erp.datasets.ElementscontratDataSet");
        lfm.addDataSet(3217782,"com.talvalix.erp.datasets.ComptepersonneDataSet");
        lfm.addDataSet(3217790,DemandeDataSet.class.getName());
        lfm.addDataSet(3217790,"com.talvalix.erp.datasets.DemandeDataSet");
        lfm.addDataSet(330002,"com.talvalix.erp.datasets.InventairestockDataSet");
        lfm.addDataSet(330004,"com.talvalix.erp.datasets.DetailinventaireDataSet");
        lfm.addDataSet(330001,"com.talvalix.erp.datasets.BordereaumaterielDataSet");
        lfm.addDataSet(3215501,"evteno.contrat.ContratDataSet");
        lfm.addDataSet(3220928,"com.talvalix.erp.datasets.MembrelisteDataSet");
        lfm.addDataSet(3217810,"com.talvalix.erp.finance.impl.EcheanceDataSet");	
        lfm.addDataSet(3217865,DetailreglementfactureDataSet.class.getName());
        lfm.addDataSet(3217744,"dealer.PartnerTransactionDataSet");
        lfm.addDataSet(3217745,"evteno.IndicatorDataSet");
        
        lfm.addDataSet(3215517,"evteno.production.OrdreSortieDataSet");
        // The budget module's datasets are registered at this point, between the production order
        // dataset and the budget line dataset.
        budget.MainDataModule.addBudgetDataSet(lfm);
        
        lfm.addDataSet(3215517,"evteno.production.OrdreSortieDataSet");
        lfm.addDataSet(1010102,"budget.LigneDataSet");
        lfm.addDataSet(44,"evteno.stock.LotDataSet");
        lfm.addDataSet(10, "evteno.FactureDataSet");
        lfm.addDataSet(14, "evteno.ProduitDataSet");
        lfm.addDataSet(26, "evteno.DonneesGeneralesDataset");
        lfm.addDataSet(3217823, "evteno.FamilleDataset");
        lfm.addDataSet(33, "evteno.ClientDataSet");
        lfm.addDataSet(153, "evteno.CumulReglementFacture");
        lfm.addDataSet(152, "evteno.FactureReglementDataSet");
        lfm.addDataSet(3217725, "evteno.devis.PosteLigneDevisDataSet");
        lfm.addDataSet(3217728, "evteno.devis.ResourcePosteLigneDevisDataSet");
        lfm.addDataSet(3217724, "evteno.production.TacheGammeDataSet");
        
        // Operators are stored under short names in a static table on Operator, so formulas in any
        // module can use these names.
        Operator.putOperator("fpld",new FieldPosteLigneDevisOperator());
        Operator.putOperator("fld",new FieldLigneDevisOperator());
        Operator.putOperator("sompld",new SumPosteLigneDevisOperator());
        Operator.putOperator("somld",new SumLigneDevisOperator());
        Operator.putOperator("vld",new VariableLigneDevisOperator());
        Operator.putOperator("vpd",new VariablePosteDevisOperator());
        Operator.putOperator("vmd",new VariableMatiereDevisOperator());
        Operator.putOperator("somrp",new SumResourcePosteOperator());
        Operator.putOperator("sommp",new SumMatierePosteOperator());
        Operator.putOperator("frd",new FieldResourceDevisOperator());
        Operator.putOperator("fmd",new FieldMatiereDevisOperator());
        Operator.putOperator("fprod",new FieldProduitLigneDevisOperator());
        Operator.putOperator("vres",new VariableResourceDevisOperator());
        // A single PtaxeOperator instance is shared under the three names ptaxe, taxe and ptax.
        Operator op = new PtaxeOperator();
        Operator.putOperator("ptaxe",op);
        Operator.putOperator("taxe",op);
        Operator.putOperator("ptax",op);
        
		// One try covers all these attachments. An exception stops the remaining attachments in
		// this block, but the dataset registrations after the catch still run.
		try{
	        // Processes and reports for a code are attached only when hasDataSet returns false for
	        // that code.
	        if(!lfm.hasDataSet("3217874"))
			{
				lfm.setProcesses(new Traitement[]{new TicketGenerator(lfm)},"3217874");
				lfm.setReports(new Reportable[]{new TicketReporter(lfm)},"3217874");
			}
	        
	        if(!lfm.hasDataSet("3217834"))
			{
				lfm.setProcesses(new Traitement[]{new GenerateurInteret(lfm)},"3217834");
			}
	        if(!lfm.hasDataSet("3217863"))
			{
	        	lfm.setReports(new Reportable[]{new ImpressionAutorisationMorcellement(lfm)},"3217863");
			}
	        if(!lfm.hasDataSet("3217864"))
			{
	        	lfm.setReports(new Reportable[]{new CertificatAcquittementReport(lfm)},"3217864");
			}
	        String catMoratoire="3217784";
	        if(!lfm.hasDataSet(catMoratoire+""))
			{
	        	lfm.setReports(new Reportable[]{new EtatMoratoire(lfm)},catMoratoire+"");
			}
	        
	        String catprocedure="3217787";
	        if(!lfm.hasDataSet(catprocedure+""))
			{
	        	lfm.setReports(new Reportable[]{new ConvocationImpaye(lfm)},catprocedure+"");
			}
	        
	        if(!lfm.hasDataSet("3217816"))
			{
	        	// Category 3217816 gets two processes, in this order: the accounting module and
	        	// the journal exporter.
	        	lfm.setProcesses(new Traitement[]{new ComptaModule(lfm), new ExporteurJournal(lfm)},"3217816");
			}
	        if(!lfm.hasDataSet(3215512+""))
			{
	        	// Sets up formula analysis for category 3215512 on its three formula columns:
	        	// height, width and quantity.
	        	lfm.setProcesses(new Traitement[]{new ArithmeticAnalyser(3215512,lfm,new String[]{"formule_hauteur","formule_largeur","formule_quantite"})},3215512+"");
			}
	        
		}catch(Exception ex){
			ex.printStackTrace();
		}
        lfm.addDataSet(3215523, "evteno.ProduitDataSet");
        lfm.addDataSet(3215516, "evteno.production.MatiereDevisDataSet");        
        lfm.addDataSet(3215517, "evteno.production.OrdreSortieDataSet");
        lfm.addDataSet(3215518, "evteno.production.ResiduDataSet");
        lfm.addDataSet(3215515, "evteno.production.ProductionDevisDataSet");
        lfm.addDataSet(3215514, "evteno.production.OrdreProductionDataSet");
        lfm.addDataSet(3215519, "evteno.production.BesoinStockDataSet");
        lfm.addDataSet(3216521, "evteno.production.BesoinStockProductionDataSet");
        
        lfm.addDataSet(16, "evteno.MouvementStockDataSet");
        lfm.addDataSet(CODE_BILAN, "evteno.BilanDataSet");
        lfm.addDataSet(CategorieProduitDataSet.CODE_CATEGORIE, "evteno.CategorieProduitDataSet");
        lfm.addDataSet(330, "evteno.EtatSurstockageDataSet");
        lfm.addDataSet(327, EtatStockDepot.class.getName());
        lfm.addDataSet(331, "evteno.EtatReglementDataSet");

        lfm.addDataSet(320, "evteno.EtatMouvementStockDataSet");
        lfm.addDataSet(321, "evteno.EtatStockValoriseDataSet");
        lfm.addDataSet(322, "evteno.EtatVentesMargesDataSet");

        lfm.addDataSet(323, "evteno.EtatMvtStockCommercialDataSet");
        lfm.addDataSet(324, "evteno.EtatStockValoriseCommercialDataSet");
        lfm.addDataSet(325, "evteno.EtatVentesMargesCommercialDataSet");
        lfm.addDataSet(330, "evteno.EtatSurstockageDataSet");
        lfm.addDataSet(326,"evteno.EtatMensuelCAClients");
        lfm.addDataSet(5, "evteno.BlocFactureDataSet");
        lfm.addDataSet(34, "evteno.StockDataSet");

        dbu.print("les factures");

        dbu.print("fin factures");
        lfm.addDataSet(7, "evteno.DetailFactureDataSet");
        lfm.addDataSet(11, "com.talvalix.erp.datasets.PersonneDataSet");
        lfm.addDataSet(40, "com.talvalix.erp.datasets.PersonneDataSet");
        lfm.addDataSet(3219923, "com.talvalix.erp.datasets.PersonneDataSet");
        
        // codes de categories supplementaires geres comme des personnes
        String datasetsPersonnes=lfm.getAppliParameters().getParameter("erp.personnes.dataset");
        // Each comma-separated entry is trimmed, parsed and registered with a
        // PersonneDataSetProvider. For example, the value "40, x,3219923" registers providers for
        // 40 and 3219923. The entry x fails parseInt and is skipped without a message.
        if(!lfm.estVide(datasetsPersonnes)){
        	
        	String[] dpcodes = datasetsPersonnes.split(",");
        	for(String s : dpcodes){
        		try{
        			int ccp= Integer.parseInt(s.trim());
        			PersonneDataSetProvider pdp = new PersonneDataSetProvider(ccp, lfm);
        			lfm.addDataSet(ccp, pdp);
        		}catch(Exception ex){ // code invalide ignore
        		}
        	}
        }
        
        lfm.addDataSet(15, "evteno.ReglementDataSet");
        lfm.addDataSet(90, "evteno.CumulsFacturesDataset");
        lfm.addDataSet(91, "evteno.CumulsDetailFactureDataset");
        lfm.addDataSet(93, "evteno.CumulReglementDataSet");
        lfm.addDataSet(99589, "evteno.previsions.PrevisionPolynomialeDataSet");
        lfm.addDataSet(94, "evteno.CumulMouvementStockDataSet");
        lfm.addDataSet(94, "evteno.CumulMouvementStockDataSet");
        
        lfm.addDataSet(142, "evteno.ObjectifProduitDataSet");
        lfm.addDataSet(143, "evteno.ObjectifIntervenantDataSet");
        
        lfm.addDataSet(3215501,"evteno.contrat.ContratDataSet");
        lfm.addDataSet(3215504,"evteno.contrat.HistoriqueContratDataSet");
        // Registers a provider object instead of a class name for this code, using the contrat
        // table with the arguments shown.
        lfm.addDataSet(3215506,new CumulAutoDataSetProvider("contrat",3215506, "'-1'", "code"));
        
        lfm.addDataSet(3220927,ListepersonneDataSet.class.getName());
        lfm.addDataSet(3215518,"evteno.production.ResiduDataSet");
        lfm.addDataSet(3217788,"com.talvalix.erp.datasets.ElementscontratDataSet");
        lfm.addDataSet(3217782,"com.talvalix.erp.datasets.ComptepersonneDataSet");
        lfm.addDataSet(3217810,EcheanceDataSet.class.getName());

        String ecn = EcheancierDataSet.class.getName();
        lfm.addDataSet(3217806,ecn);
        lfm.addDataSet(3217807,ModeleecheancierDataSet.class.getName());
        lfm.addDataSet(3217811,InteretDataSet.class.getName());
        lfm.addDataSet(3220085,"evteno.utils.dataset.FacturehorizontaleDataSet");

    }

}
