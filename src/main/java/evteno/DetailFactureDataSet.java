/*
 * Holds the detail lines of an invoice as a row set over the detailfacture table, each row one
 * product line tied to a master FactureDataSet. jbInit builds per-line calculated columns and
 * per-invoice aggregate columns, then wires listeners for the product, the dimensions, the service
 * and the glass code. MyCalcListener fills each line's amounts, either from a per-product tax
 * formula text or from fixed rules, and the aggregate listener turns the sums into words and
 * rounded-up totals. Edits to the product, the dimensions, the service or the glass rerun
 * initTarif, which picks the unit price from a pricing formula, the last stock movement, a price
 * bracket or the product's own price. The flags updateL and listenParam suspend that repricing
 * during bulk creation and during initTarif's own writes.
 */
package evteno;

import InterGest.util.Messager;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsListener;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.Categorie;
import megasoft.search.Field;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.CompteurEntier;
import megasoft.util.Convertisseur;
import megasoft.util.DateChangeListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.FieldItemEditorFilter;
import megasoft.util.Preparable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.dbu;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.compta.TaxProductFormula;
import evteno.compta.TaxeLigneDevisDataSet;
import evteno.devis.CreateurPoste;
import evteno.devis.LocateDataSet;
import evteno.devis.PosteLigneDevisDataSet;
import evteno.devis.RecalculeurPoste;

/**
 * Row set of invoice lines that also answers key events, where only key release acts, and the
 * creation hooks of Preparable, which switch repricing off and on.
 */
public class DetailFactureDataSet extends SimpleDataSet implements KeyListener,Preparable{
  /**
   * Written only by lastFixerParams: ccc counts its price evaluations and mpp keeps the last pose
   * flag it used.
   */
  int ccc=0;
  int mpp=0;
  
 /**
  * Category code of this row set, used for the category setup, the editors, the key provider, the
  * edit listener and the process registration in jbInit.
  */
 public static final int CODE_CATEGORIE=7;
 public static final int CODE_RECHERCHE=7;
 /**
  * Quoted literal placed in the first query built by jbInit, so until setFacture replaces that
  * query the set loads only rows whose CODE equals it.
  */
 public static final String CODE_IND_EMPTY_REQ="'-1'";
 public static final String TABLE_NAME="detailfacture";
 
 String detailFactureTypeColName="typefacture";
 String detailFactureModeColName="modereglement";
 String detailFactureMCatColName="categorie";
 /**
  * Names of calculated and aggregated columns: the FACTURE names are sums over one invoice and the
  * LIGNE names are per-row values filled by MyCalcListener; calcAggAdd reads the FACTURE ones by
  * these fields.
  */
 String TOTALFACTURE="TOTAL FACTURE";
 String TOTALLETTRE="TOTAL LETTRES";
 String TOTALIGNE="TOTAL LIGNE";
 String REMISEFACTURE="REMISE FACTURE";
 String REMISELETTRE="REMISE LETTRES";

 String REMISELIGNE ="REMISE LIGNE" ;
 String NETFACTURE ="NET FACTURE" ;
 String NETLETTRE ="NET LETTRES" ;

 String TVAFACTURE ="TVA FACTURE" ;
 String TVALETTRE ="TVA LETTRES" ;
 String TVALIGNE ="TVA LIGNE" ;

 String IRFACTURE ="IR FACTURE" ;
 String IRLETTRE ="IR LETTRES" ;
 String IRLIGNE ="IR LIGNE" ;

 String RETENUESOURCEFACTURE ="RETENUE SOURCE FACTURE" ;
 String RETENUESOURCELETTRE="RETENUE SOURCE LETTRES" ;
 String RETENUESOURCELIGNE="RETENUE SOURCE LIGNE" ;
 
 
  /**
   * False between prepareCreation and creationEnded; initTarif and quantiteDetailFacture_changed
   * return at once while it is false, so lines created in bulk keep the prices given to them.
   */
  private boolean updateL=true;
 /**
  * TYPEFACTURE codes, compared as trimmed strings; ACHAT and VERSEMENT share the same value, so a
  * test against either matches the same rows.
  */
 public static final int CODE_STOCK =16;
 public static final String  VENTE="6";
 public static final String DEPOT="4";
 public static final String ACHAT="1";
 public static final String VERSEMENT="1";
 public static final String ENCOUR="2";
 public static final String COMMANDE="3";

 /**
  * Builds a line set bound to the given invoice, using the find module returned by
  * FindModuleProvider.
  */
 public DetailFactureDataSet(FactureDataSet aThis){
  this( (LocalFindModule)FindModuleProvider.getFindModule(), aThis );
 }
 
 
/**
 * Brackets a bulk creation: prepareCreation turns repricing off and creationEnded turns it back
 * on, so each call to the first must be followed by the second.
 */
public void prepareCreation() throws Exception{
	updateL=false;
}
public void creationEnded() throws Exception{
	updateL=true;
}

 public void finalizeCreation(DataSet ds) throws Exception {
	 
 }
 public boolean enableCreationOnModel(){
	 return true;
 }
  //  taux ir
 public double TAUX_IR = 0.011;
 QueryDataSet commercialDataSet = new QueryDataSet();
 /**
  * Product rows shared by every lookup: trouverProduit moves its cursor, so each read of
  * prodDataSet refers to the product most recently located.
  */
 SimpleDataSet prodDataSet;
 QueryDataSet libelleDataSet = new QueryDataSet();
 ParameterRow parameterRow = new ParameterRow();
 ParameterRow parameterRow3 = new ParameterRow();
 QueryDataSet livreurDataSet = new QueryDataSet();
 QueryDataSet acheteurDataSet = new QueryDataSet();
 Column column23 = new Column();
 Column column24 = new Column();
 Column column13 = new Column();
 Column column2 = new Column();
 Column column1 = new Column();
 Column column3 = new Column();
 Column column4 = new Column();
 Column codeCommandeur = new Column();
 MasterLinkDescriptor masterLink;
 DataSet master;
 /**
  * Master invoice; the calc listener reads its tax rates, and the price methods read its price
  * list code from it.
  */
 FactureDataSet factureDataSet;
 Column codeLivreur = new Column();
 QueryDataSet detailFactureProduitDataSet = new QueryDataSet();
 Column codeproduit = new Column();
 Column montantTotal = new Column();
 Column MontantRemise = new Column();
 Column libelleProduitFacture = new Column();
 Column montantNet = new Column();
 Column total = new Column();
 Column remise = new Column();
 Column net = new Column();
 Column column8 = new Column();
 Column column9 = new Column();
 Column column10 = new Column();
 Column montantCommission = new Column();
 Column TotalCommission = new Column();
 Column quantiteDetailFacture = new Column();
 Column totalQuantityColumn = new Column();
 QueryDataSet queryDataSet2 = new QueryDataSet();
 Fdetailfacture fdf = new Fdetailfacture();
 StockDataSet stockLivreurDataSet;
 StockDataSet stockCommandeurDataSet;
 QueryDataSet stockDataSet = new QueryDataSet();
 QueryDataSet produitDataSet = new QueryDataSet();
 ParameterRow prameterRow = new ParameterRow();
 MouvementStockDataSet mouvementStockDataSet;
 Statement st;
 ResultSet resultSt;
 PreparedStatement statLibProd,statStockLiv,statStockCom,cstatStockLiv,cstatStockCom,statEncours,statNomIntervenant;
 QueryResolver queryResolver1 = new QueryResolver();
 private boolean recalcCom=true;

 
  public DetailFactureDataSet(LocalFindModule lfm){
    this(lfm,null);
  }
  public DetailFactureDataSet(){
    this((LocalFindModule)FindModuleProvider.getFindModule(),null);
  }
  //pour gerer les champs vides
  public boolean estNull(String st){
	  return st==null || st.trim().length()==0;
  }
  /**
   * fm is set before the stock movement set and jbInit because both use it; setFacture runs after
   * jbInit because it marks columns that jbInit creates as read-only. Any exception is only
   * printed, which can leave the object part-built.
   */
  public DetailFactureDataSet(LocalFindModule lfm,FactureDataSet facture) {
    fm=lfm;
    mouvementStockDataSet=new MouvementStockDataSet(lfm,false);
    mouvementStockDataSet.setDetailFactureMvt(true);
    try
    {
      factureDataSet=facture;
      jbInit();
      if(facture!=null)
    	  setFacture(facture);
      if (factureDataSet == null) 
      {
        dbu.print(" ");
        dbu.print(" ");
        dbu.print("***************FACTURE SETTED BUT NULL");
        dbu.print("");

      }
      else
      {
    	  // The master is opened here because the calc listener reads its current row for the VAT,
    	  // withholding and prepayment rates.
    	  factureDataSet.open();
        dbu.print(" ");
        dbu.print(" ");
        dbu.print("******************FACTURE SETTED OK  ");

      }
      ( (DetailFactureEditListener)iel).setDataSet(this);
    }
    catch (Exception exp) {
    	exp.printStackTrace();
    }
  }
  Ffacture ffa= new Ffacture();
  boolean debug;
  Database db;

  /**
   * @param factureDataset FactureDataSet : la facture liee
   * @throws Exception
   */
  public void setFacture(FactureDataSet factureDataset) throws Exception {
	  factureDataSet = factureDataset;
	  if(factureDataset==null) return;
	  String detchamps[]=new String[]{"DATE_FACTURE","CODECOMMANDEUR","CODELIVREUR","CODE_REPRESENTANT","code_entrepot","CODEFACTURE","TYPEFACTURE","VALIDE","TAUX_TVA_DEDUCTIBLE"};
	  setMasterLink(new MasterLinkDescriptor(factureDataset,factureDataSet.champsLiaisonDetailFacture,detchamps,true ,true , true ));
	  Database database = fm.getDatabase();
	  setQuery(new QueryDescriptor(database, "select * from "+TABLE_NAME +"  where CODEFACTURE=:code", factureDataset,true ,0));
	  for (int i = 0; i < detchamps.length; i++) 
		  getColumn(detchamps[i]).setEditable(false);
  }
  /**
   * @param prixRevient double :le prix de revient
   * @throws Exception
   */
  public void ventilerFrais(double prixRevient) throws Exception{
	  if(!isOpen()) 	open();
	  if(getRowCount()==0) return
	  ;
	  first();
	  double prt = prixRevient;
	  double pat = getDouble("TOTAL_HT_SANS_REMISE_");
	  double tauxFrais=prt/pat-1;
	  do{
		  double pap = getDouble("TOTAL LIGNE");
		  double fa = pap*tauxFrais;
		  setDouble("FRAIS_APPROCHE",fa);
		  post();
	  }while(next());
  }
  public FactureDataSet getFacture(){
	  return factureDataSet;
  }

  FProduit fp = new FProduit();
  /**
   * Reference to this row set, handed to formula evaluation inside MyCalcListener.
   */
  DetailFactureDataSet moimeme;
  DataSetView dsv;

  /**
   * Builds the columns, editors and listeners in a fixed order: the calculated and aggregate
   * columns must exist before the editors and listeners that look them up by name, and the
   * resolver and the sort come last.
   */
  private void jbInit() throws Exception {
   
	debug=true;
	moimeme=this;
    try {
      setCodeCategorie(CODE_CATEGORIE);
      stockCommandeurDataSet=new StockDataSet();

      stockLivreurDataSet=new StockDataSet();
    }
    catch (Exception exp) {
     exp.printStackTrace();
    }

   Column frais_approche=new Column("FRAIS_APPROCHE",Field.getCaption("FRAIS_APPROCHE"),Variant.DOUBLE);
    // Statement and product set are created from fm's database, so fm must be set before jbInit
    // runs.
    st=fm.getDatabase().createStatement();

   Column colCodeProduit=new Column();
   colCodeProduit.setColumnName("codeproduit");
   colCodeProduit.setDataType(Variant.STRING);
  
    parameterRow.setColumns(new Column[] {colCodeProduit});

   prodDataSet = new SimpleDataSet( fm,"produit",false);

   db = fm.getDatabase();

    new Column();
    Database database;
    database = fm.getDatabase();
    // Placeholder query until setFacture installs the one parameterised by the master invoice.
    setQuery(new QueryDescriptor(database,  "select * from "+TABLE_NAME+" where CODE="+CODE_IND_EMPTY_REQ, null, true ,
                                 0));

    DateTextFormatter.setDefaultSep( '/');

    column13.setColumnName("MONTANTUNITAIRE");
    column13.setDataType(Variant.DOUBLE);
    
    // colonnes calcules automatiquement
    String calColLab[]=
       {"PRIX_REVIENT","TVA","IR","RETENUE_SOURCE","MONTANT_TOTAL",
       TOTALIGNE,REMISELIGNE,"NET LIGNE","ESCOMPTE","PRECOMPTE","LIBELLE"};
    Column calculatedColmns[]=new Column[calColLab.length];
    for(int i=0;i<calColLab.length;i++){
      Column tcol=new Column(calColLab[i],Field.getCaption(calColLab[i]),Variant.DOUBLE);
      tcol.setCalcType(1);
      calculatedColmns[i]=tcol;
    }
    // le libelle est une chaine
    calculatedColmns[calculatedColmns.length-1].setDataType(Variant.STRING);

    // Each aggColLab[i] is the sum of aggColBase[i] over the rows sharing CODEFACTURE and VALIDE,
    // so the two arrays must stay aligned; for example TOTAL FACTURE sums TOTAL LIGNE.
    String aggColLab[]=
       {"IR FACTURE","QUANTITE_TOTAL","RETENUE SOURCE FACTURE","TVA FACTURE",
        TOTALFACTURE,"TOTAL_HT_SANS_REMISE_",REMISEFACTURE,NETFACTURE};
    
    String aggColBase[]=
       {"IR","QUANTITE","RETENUE_SOURCE","TVA",
        TOTALIGNE,"MONTANT_TOTAL",REMISELIGNE,"NET LIGNE"};
    Column aggregatedColmns[]=new Column[aggColLab.length];
    for(int i=0;i<aggColLab.length;i++){
      Column irtotal=new Column();
      irtotal.setCaption(Field.getCaption(aggColLab[i]));
      irtotal.setColumnName(aggColLab[i]);
      irtotal.setDataType(Variant.DOUBLE);
      irtotal.setEditable(false);
      irtotal.setCalcType(2);
      irtotal.setDisplayMask("#,##0.00");
      irtotal.setAgg(new AggDescriptor(new String[]{
    		  "CODEFACTURE","VALIDE"},aggColBase[i],
                                       new SumAggOperator()));
      aggregatedColmns[i]=irtotal;
    }
    new Column("TAUXTVA",Field.getCaption("TAUXTVA"),Variant.DOUBLE);

    // Sums also grouped by GROUPE, one per label and base pair; the display mask is taken by index
    // modulo the mask count.
    String aggGroupColLab[]= { "MONTANT_GROUPE", "MONTANT_GROUPE_SANS_REMISE_",  "TVA FACTURE",
    		TOTALFACTURE };
    String aggGroupColBase[]={ "TOTAL LIGNE", "MONTANT_TOTAL" ,  "TVA",
    		TOTALIGNE };
    Column aggregatedGroupColmns[]=new Column[aggGroupColLab.length];
    String masks[]={"#,###","#,###","#,##0.00","#,##0.00" };
    for(int i=0;i<aggGroupColLab.length;i++){
      Column irtotal=new Column();
      irtotal.setCaption(Field.getCaption(aggGroupColLab[i]));
      irtotal.setColumnName(aggGroupColLab[i]);
      irtotal.setDataType(Variant.DOUBLE);
      irtotal.setCalcType(2);
      irtotal.setEditable(false);
      irtotal.setDisplayMask(masks[i%masks.length]);
      irtotal.setAgg(new AggDescriptor(new String[]{
    		  "CODEFACTURE","GROUPE","VALIDE"},aggGroupColBase[i],
                                       new SumAggOperator()));
      aggregatedGroupColmns[i]=irtotal;
    }
 
    // Text aggregates with no base column and no operator; calcAggAdd fills them with amounts
    // written in words.
    String calcAggStringCol[]={"LTOTAL","LREMISE","LNET"};
    Column[] calcAggStringColumns= new Column[calcAggStringCol.length];
    for(int i=0;i<calcAggStringCol.length;i++){
      Column col=new Column();
      col.setCaption(Field.getCaption(calcAggStringCol[i]));
      col.setColumnName(calcAggStringCol[i]);
      col.setDataType(Variant.STRING);
      col.setEditable(false);
      col.setCalcType(2);
      col.setAgg(new AggDescriptor(new String[]{
                                   "CODEFACTURE","VALIDE"},null,
                                   null));
      calcAggStringColumns[i]=col;
    }
    
    
    // Numeric aggregates with no operator, filled by calcAggAdd with the rounded-up invoice
    // totals.
    String calcAggDoubleCol[]={"ARRONDI_TVA","ARRONDI_TTC","ARRONDI_REMISE","ARRONDI_HT"};
    Column[] calcAggDoubleColumns= new Column[calcAggDoubleCol.length];
    for(int i=0;i<calcAggDoubleCol.length;i++){
      Column col2=fm.createAggDoubleColumn(calcAggDoubleCol[i]);
      col2.setAgg(new AggDescriptor(new String[]{ "CODEFACTURE","VALIDE"},null,
                                    null));
      col2.setEditable(false);
      calcAggDoubleColumns[i]=col2;
    }

   
    
    // The five groups are flattened into one array so that setColumns receives all new columns in
    // a single call.
    Column allgroups[][]={calculatedColmns,aggregatedColmns,aggregatedGroupColmns,calcAggDoubleColumns,calcAggStringColumns};
    int totallength=0;
    for(int mm=0;mm<allgroups.length;mm++)
    	totallength+=allgroups[mm].length;
    Column allColumn[]=new Column[totallength];
    totallength=0;
    for(int mm=0;mm<allgroups.length;mm++)
    	for(int i=0;i<allgroups[mm].length;i++)
    		allColumn[totallength++]=allgroups[mm][i];
    setColumns(allColumn);
    
    dbu.print(" detail facure set editors");

    
    FieldItemEditorFilter fief=new FieldItemEditorFilter("CODEPRODUIT","zoom_code_3217723_gamme","codeproduit",this);
    fm.addItemEditorFilter(""+CODE_CATEGORIE, fief);

    
    fm.setEditors(this,false,CODE_CATEGORIE,true );

    
    // One listener is shared by the dimension columns, the service column and later the glass
    // code; each change reruns fixerParams, which reprices the line through initTarif.
    ParamChangedListener paramlistener=new ParamChangedListener();
    getColumn( "L").addColumnChangeListener(paramlistener);
    getColumn( "H").addColumnChangeListener(paramlistener);
    getColumn( "S").addColumnChangeListener(paramlistener);
    getColumn( "H1").addColumnChangeListener(paramlistener);
    getColumn( "H2").addColumnChangeListener(paramlistener);

    getColumn( "code_libelle_service_service").addColumnChangeListener(paramlistener);
    
    getColumn( "L").setDefault("0");
    getColumn( "AFFECTE_LOT").setDefault("0");
    getColumn( "H").setDefault("0");
    getColumn( "S").setDefault("0");
    
    dbu.print(" detail facure setted editors");

    
    // The unit glass price column may be absent; hasPrixUnitaireVerre records whether getColumn
    // found it, and every later write to that column checks the flag.
    try{
        getColumn( "prix_unitaire_verre").setDefault("0");
	    getColumn( "prix_unitaire_verre").setEditable(false);
	    hasPrixUnitaireVerre=true;
    }catch(Exception igg){
    	hasPrixUnitaireVerre=false;
    }
    try{
	    getColumn("MONTANTUNITAIRE").setCaption(Field.getCaption("P.U."));
	    getColumn( "comptabilise").setDefault("0");
	    getColumn( "VALIDE").setDefault("0");
	    getColumn( "GROUPE").setDefault("R");
    	getColumn( "comptabilise").setEditable(false);
	    if(factureDataSet!=null)
	    	fm.setCalcResolvable(this,"PRIX_REVIENT");    	
    }catch(Exception exp)
    {
    	exp.printStackTrace();
    	frais_approche.setResolvable(false);
    }
    column3 =  getColumn("DATE_FACTURE");

    codeCommandeur =  getColumn( "CODECOMMANDEUR");
   
    codeCommandeur.setCaption("CODE CLIENT");
    codeLivreur =  getColumn( "CODELIVREUR");
    codeLivreur.setCaption("CODE FOURNISSEUR");

    
   getColumn(NETFACTURE).setCaption(fm.getDefaultResourceValue("montant_ttc"));
    Column codeRepresantant =  getColumn( "CODE_REPRESENTANT");

    codeRepresantant.setCaption(fm.getDefaultResourceValue("code_representant"));
    column2 =  getColumn( "CODEFACTURE");

   codeproduit = getColumn("CODEPRODUIT") ;;
   fm.setZoomEditor(this,codeproduit ,7 , "CODE","14");

   quantiteDetailFacture = getColumn("QUANTITE") ;
   		quantiteDetailFacture.setDefault("1");
   
    fm.setDefaultNumericColumnValuesToZero(this);
    fm.setRequiredColumn(this,new String[]{ "CODE","CODE_REPRESENTANT","CODECOMMANDEUR",
		  "CODEFACTURE","CODELIVREUR","code_entrepot" ,"CODEPRODUIT","DATE_FACTURE",
                         "QUANTITE","MONTANTUNITAIRE"} );

    
    // When a ChangeurLibelleCalcFieldListener is already installed, the line calculation is
    // chained into it instead of being added as a second listener.
    ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener)getCalcFieldsListener();
    CalcFieldsListener cfl=new MyCalcListener(this);
    if(clfl==null)
    	addCalcFieldsListener(cfl);
    else clfl.setCustumCalcFieldListener(cfl);
    dbu.print("calc listener ajout  ");
    // Both the add and delete callbacks recompute the word and rounded columns from the current
    // aggregate row, so a removed line is handled the same way as an added one.
    addCalcAggFieldsListener(new CalcAggFieldsListener(){
      public void calcAggAdd(ReadRow readRow, ReadWriteRow readWriteRow) throws DataSetException {
        detailFactureDataSet_calcAggAdd(readRow, readWriteRow);
      }
      public void calcAggDelete(ReadRow readRow, ReadWriteRow readWriteRow) throws DataSetException {
        detailFactureDataSet_calcAggDelete(readRow, readWriteRow);
      }
    });
    // The edit listener is built with a key provider for this category; the constructor later
    // hands it this row set.
    DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);
    iel=new DetailFactureEditListener( keys,fm,CODE_CATEGORIE ,this);
    addEditListener(iel);
    quantiteDetailFacture.addColumnChangeListener(new ColumnChangeAdapter(){
      public void changed(DataSet dataSet, Column column, Variant value)
          throws DataSetException {
    	  totalQuantite_changed(dataSet,column,value);
      }
    });

    codeproduit.addColumnChangeListener(new ColumnChangeAdapter(){
      public void changed(DataSet dataSet, Column column, Variant value)
          throws DataSetException {
    	  codeproduit_changed(dataSet,column,value);
      }
    });
    
         quantiteDetailFacture.setDefault("1");


    Logger.global.info("fixe les  traitements du detail");
    
    // Processes are registered only when fm.hasDataSet reports false for the key, so building
    // another instance does not register them again.
    if(!fm.hasDataSet("3217725")){
    	System.out.println("// on fixe les etats de facture 0");
    fm.setProcesses(new Traitement[]{
				new CreateurPoste(fm,getFacture()),
				new RecalculeurPoste(fm,getFacture(),"1","recalculer_les_postes"),
				new RecalculeurPoste(fm,getFacture(),"2","recalculer_les_matieres"),
				new RecalculeurPoste(fm,getFacture(),"3","recalculer_les_ressources")
    },"3217725");
    }
    if(!fm.hasDataSet(CODE_CATEGORIE+"")){
    	System.out.println("// on fixe les etats de facture 0");
    	fm.setProcesses(new Traitement[]{
    			new GenererGroupe(fm)
        },CODE_CATEGORIE+"");
    }
    Logger.global.info("Traitements fix s");

   // Updates are saved through a QueryResolver whose listener sees each saved row; the update mode
   // is set to 2.
   DetailFactureRevolverListener detailFactureRevolverListener= new DetailFactureRevolverListener();
    detailFactureRevolverListener.setDataSet(this);
    QueryResolver qr=new QueryResolver();
    qr.addResolverListener(detailFactureRevolverListener);
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
    // Quantity control turns on only when the parameter is exactly "true"; another non-empty value
    // turns it off, and an absent or empty one keeps the default false.
    String cq = fm.getAppliParameters().getParameter("mdalerp.quantitycontrol");
	if(!fm.estVide(cq))
		controlequantite = cq.compareTo("true")==0;
    
    getColumn("DATE_FACTURE").addColumnChangeListener(new DateChangeListener("DATE_FACTURE",true, true, true));
    
    getColumn("zoom_code_14_verre").addColumnChangeListener(paramlistener);
    
	try{
		getColumn("TAUXTVA").setDisplayMask("0.00%");
	}catch(DataSetException ex){
		ex.printStackTrace();
	}

    // Fields that the category marks as required are added to the required columns set earlier.
    Categorie c=Categorie.get(""+CODE_CATEGORIE,fm);
    c.createExternalLink(this,fm);
	String  requis[] = c.getRequiredFields();
	if(requis!=null) fm.setRequiredColumn(this,requis);
	
    // Rows sort first by the invoice link fields, then by GROUPE and numero, so the lines of one
    // invoice and group stay together.
    String amountCols[] =new String[]{"DATE_FACTURE","CODECOMMANDEUR","CODELIVREUR","CODE_REPRESENTANT","code_entrepot","CODEFACTURE","TYPEFACTURE","VALIDE","TAUX_TVA_DEDUCTIBLE","GROUPE","numero"};
    setSort(new SortDescriptor(amountCols));
    String irtt = fm.getAppliParameters().getParameter("devis.tauxir");
	// A value that is not a number is printed and the default rate is kept.
	if(!fm.estVide(irtt))
		try{
			TAUX_IR=Double.valueOf(irtt).doubleValue();
		}catch(NumberFormatException nfe){
			nfe.printStackTrace();
		}
		
	print("FIN JBINIT");
	try{
			// The second detail set is taken as the poste set and given the invoice; any failure,
			// such as a missing detail, is ignored.
			posteLigneDevisDataSet = (PosteLigneDevisDataSet) getDetails()[1] ;
			posteLigneDevisDataSet.setFds(getFacture());
	}catch(Exception ignore){
	}
	try{
		taxeLigneDevisDataSet = new TaxeLigneDevisDataSet( fm,this);
	}catch(Exception ignore){
	}
  
  }

  /**
   * Sums TOTAL LIGNE over every row and compares the result with the TOTAL FACTURE aggregate,
   * within 0.0001. A closed set counts as coherent. The cursor is left on the last row.
   */
  boolean verifyAmountCoherence(){
	  if(!isOpen()) return true;
	  first();
	  double tl=0;
	  do {
		  tl+=getDouble("TOTAL LIGNE");
	  } while (next());
	  return (Math.abs(tl-getDouble("TOTAL FACTURE"))<=0.0001);
  }

  /**
   * The first detail set of this row set, which getVariableLigneLocateDataSet wraps.
   */
  public DataSet getVariableLigneDevisDataSet(){
	  return getDetails()[0];
  }
  
public MouvementStockDataSet getMouvementStockDataset(){
	return mouvementStockDataSet;
}
public LocalFindModule getLocalFindModule(){
	return fm;
}



 /**
  * Copies the product's MEMO_DESCRIPTION into the line when the product is found; an empty product
  * code changes nothing.
  */
 void fixerDescription() throws Exception{
	 String cprod = getString("CODEPRODUIT");
		if(fm.estVide(cprod)) return;
		if(prodDataSet.locateById(cprod,true ))
			setString("MEMO_DESCRIPTION",prodDataSet.getString("MEMO_DESCRIPTION"));
	}
  /**
   * Computes the calculated columns of one row: amount, discount, net, taxes and cost price.
   */
  class MyCalcListener implements CalcFieldsListener{
	    DetailFactureDataSet dataSet;
	    public MyCalcListener(DetailFactureDataSet dst)
	    {
	    	dataSet=dst;
	    }
	    /**
	     * Decimals kept by most of the rounded amounts written below.
	     */
	    int nbdec=3;
	    /**
	     * Parsed tax formulas keyed by product code; an entry is rebuilt only when the line's
	     * formula text differs from the cached text, compared trimmed and without regard to case.
	     */
	    Hashtable prixTaxes = new Hashtable();
	      /**
	       * Only when reloadProduct is true are the label and the formula reloaded; otherwise the
	       * cached formula for the product is used as it stands.
	       */
	      public void calcFields(ReadRow readRow, DataRow dataRow,
	                       boolean reloadProduct) throws DataSetException {
	 
	        try {
	          	    long temps =System.currentTimeMillis();
	          double factTva=1, precompte=0,tauxRetenueSource=0;
	          String cprod =  readRow.getString("CODEPRODUIT");
	          TaxProductFormula opetaxes = (TaxProductFormula)prixTaxes.get(cprod);
	       	if(fm.estVide(cprod)) return;
	       	if(reloadProduct ){
	       		if (prodDataSet.locateById(cprod, true) == false) throw new DataSetException("produit inconnu " + cprod);

		       	dataRow.setString("LIBELLE", prodDataSet.getString("LIBELLE"));
		       	String opformules =  readRow.getString("memo_formules_prix_taxes_");
		       	System.out.println(" opetaxes " +opetaxes);
		       	if(fm.estVide(opformules)) opetaxes = null;
		       	else if(opetaxes==null || opetaxes.getFormule().compareToIgnoreCase(opformules.trim())!=0){
	        	// Each formula line has the form name = expression: lines without '=' are skipped,
	        	// names are lower-cased and trimmed, and a line that fails to parse is reported in
	        	// a dialog and skipped.
	        	BufferedReader dis=new BufferedReader(new StringReader(opformules));
	        	String line;
	        	opetaxes = new TaxProductFormula();
	        	while((line=dis.readLine())!=null){
	        		try{
	        		int i = line.indexOf("=");
	        		if(i==-1) continue;
	        		opetaxes.put(line.substring(0,i).toLowerCase().trim(),ap.parse(line.substring(i+1).trim()),false);
	        		}catch(
	        				Exception ex){
	        					ex.printStackTrace();
	        					Messager.messageDlg("Erreur!",ex.getMessage(),1);
	        		}
	        	}
	        	dis.close();
	        	opetaxes.setFormule(opformules.trim());
	    			prixTaxes.put(cprod,opetaxes);
	        	}
	       	}
	          // Rates come from the master's current row; without a master the VAT factor stays 1
	          // and the prepayment and withholding rates stay 0.
	          if(factureDataSet!=null ){
	        	  	if(!factureDataSet.isOpen())
	        	  		factureDataSet.open();
	          factTva=factureDataSet.getDouble("TAUX_RETENUE_TVA");
	          precompte=factureDataSet.getDouble("TAUX_PRECOMPTE");
	          tauxRetenueSource=factureDataSet.getDouble("TAUX_RETENUE_SOURCE");
	          }
	          double pu= readRow.getDouble("MONTANTUNITAIRE");
	          dbu.print("prix uni "+pu);


	          double tvaligne = readRow.getDouble("TAUXTVA");
	          double qte = readRow.getDouble("QUANTITE");

	          double mt=qte*pu;
	          dbu.print("montant "+mt);
	          dataRow.setDouble("MONTANT_TOTAL",ArrondiDouble.getArrondi(mt,3));
	          dataRow.setDouble("ESCOMPTE",ArrondiDouble.getArrondi(readRow.getDouble("TAUXESCOMPTE")*mt,3 ));
	          dataRow.setDouble("PRECOMPTE",ArrondiDouble.getArrondi(mt*precompte,nbdec ));
	          double tauxRemise=readRow.getDouble("TAUX_REMISE");
	          // A discount of 1 or more is read as a percentage: 15 becomes 0.15, while 0.15 is
	          // used as it is. With 4 units at 2500 the amount is 10000, the discount 1500 and
	          // TOTAL LIGNE 8500.
	          if(tauxRemise>=1) tauxRemise/=100;
	          double rem = mt*tauxRemise;
	          dataRow.setDouble(REMISELIGNE,rem);
	          double prixCession=mt-rem;
	          dataRow.setDouble("TOTAL LIGNE",ArrondiDouble.getArrondi(prixCession,nbdec));

	          // Formula path: the base variables are set, then each operation is evaluated in
	          // order and its result stored under its name, so later lines can use earlier
	          // results; tva, ir, retenuesource and TTC are then read back.
	          if(opetaxes!=null){
	        	  if(getTaxeLigneDevisDataSet()!=null && getTaxeLigneDevisDataSet().isOpen())
	        		  getTaxeLigneDevisDataSet().recalcAllTaxes(dataRow,prixCession);
	        	  opetaxes.setVariable("ht",prixCession);
	        	  opetaxes.setVariable("tauxtva", tvaligne * factTva);
	        	  opetaxes.setVariable("tauxir", TAUX_IR);
	        	  opetaxes.setVariable("tauxretenuesource",tauxRetenueSource);
	        	  if(factureDataSet!=null)
	        		  opetaxes.setVariable("proratadeductiontva",factureDataSet.getDouble("PROP_TVA_DEDUCTIBLE"));
	        	  opetaxes.setVariable("frais",readRow.getDouble( "FRAIS_APPROCHE"));
	        	  for(int i=0; i< opetaxes.size();i++){
	        		  Operation o = (Operation)opetaxes.get(i);
	        		  double valop = o.getDoubleValue(moimeme);
	        		  opetaxes.setVariable((String)opetaxes.getKey(i),valop);
	        	  }
	        	 dataRow.setDouble("TVA",ArrondiDouble.getArrondi(opetaxes.getVariable("tva"),nbdec));
	        	 dataRow.setDouble( "IR",ArrondiDouble.getArrondi(opetaxes.getVariable("ir"),nbdec));
	        	 dataRow.setDouble("RETENUE_SOURCE",ArrondiDouble.getArrondi(opetaxes.getVariable("retenuesource"),nbdec));
	        	 dataRow.setDouble("NET LIGNE",ArrondiDouble.getArrondi(opetaxes.getVariable("TTC"),nbdec));
	        	 // The cost price is taken from prixrevientachat for purchases and from
	        	 // prixrevientvente for sales; other types leave PRIX_REVIENT as it was.
	        	 if(readRow.getString("TYPEFACTURE").compareTo(ACHAT)==0)
	        		 dataRow.setDouble("PRIX_REVIENT",ArrondiDouble.getArrondi(opetaxes.getVariable("prixrevientachat"),nbdec));
	        	 if(readRow.getString("TYPEFACTURE").compareTo(VENTE)==0)
	        		 dataRow.setDouble("PRIX_REVIENT",ArrondiDouble.getArrondi(opetaxes.getVariable("prixrevientvente"),nbdec));
	          }
	          else{
	          
	          // Fixed path: with 8500, a rate of 0.18 and a factor of 1, the VAT is 1530, IR is
	          // Math.round(93.5) = 94 and NET LIGNE is 10030. When withholding applies at all, it
	          // is set to VAT plus IR, whatever its rate.
	          double tva = tvaligne * prixCession*factTva ;
	          dataRow.setDouble("TVA", ArrondiDouble.getArrondi(tva,nbdec));
	          double ir = Math.round(TAUX_IR * prixCession);
	          dataRow.setDouble("IR", ir);
	          if(tauxRetenueSource>0) 
	        	  dataRow.setDouble("RETENUE_SOURCE",ArrondiDouble.getArrondi(tva+ir,nbdec));
	          else dataRow.setDouble("RETENUE_SOURCE",0);
	          dataRow.setDouble("NET LIGNE", ArrondiDouble.getArrondi(prixCession + tva,nbdec));

	          // Unit cost after discount, times the quantity. Purchases add the non-deductible VAT
	          // share: 2125 × (1 + 0.18 × 0.5) = 2316.25, times 4 = 9265, plus 100 of fees = 9365.
	          // Sales subtract the fees, and other types add them.
	          double prixRevient=0;
	          double fraisApproche = readRow.getDouble("FRAIS_APPROCHE");
	          prixRevient=pu*(1-tauxRemise);
	          // Without a master no cost price is written on the fixed path, but the other columns
	          // are already set.
	          if(factureDataSet==null) return;//on teste si la facture a bien ete attribuee
          if(readRow.getString("TYPEFACTURE").compareTo(ACHAT)==0){
        	  prixRevient*=1+readRow.getDouble("TAUXTVA")*(1-factureDataSet.getDouble("PROP_TVA_DEDUCTIBLE"));
              prixRevient=prixRevient*qte+fraisApproche;
          }else if(readRow.getString("TYPEFACTURE").compareTo(VENTE)==0){
              prixRevient=prixRevient*qte-fraisApproche;
          }
          else prixRevient=prixRevient*qte+fraisApproche;
          
          
          dataRow.setDouble("PRIX_REVIENT", ArrondiDouble.getArrondi(prixRevient,nbdec));


	        }
	          dbu.print("fin calc "+(int)(System.currentTimeMillis()-temps));
	        }catch(Exception exp){
	          exp.printStackTrace();
	        }
	  }
  }

  /**
   * Runs statLibProd with the id and returns the first column of the first row, or an empty string
   * when there is no row or the query fails.
   */
  private String lookupProductName(int productId) {
    String libelle = "";
    ResultSet rs = null;
    try {
      statLibProd.setInt(1, productId);
      rs = statLibProd.executeQuery();
      libelle = rs.next() ? rs.getString(1) : "";
      rs.close();
    }
    catch (Exception exp) {
      try {
        rs.close();
      }
      catch (Exception exp1) {}
    }
    return libelle;
  }

  int order = 0;;

  /**
   * Empties, closes and reopens the set, so the rows are reloaded through the current query.
   */
  public void refresh() throws DataSetException {
    dbu.print(" refresh ");
    empty();
    close();
    open();
  }

/**
 * LNET writes the rounded-up TTC in words followed by the dictionary's FCFA word; LTOTAL and
 * LREMISE write the truncated amounts in words. Each ARRONDI column is the ceiling of its total: a
 * TTC of 10030.4 gives 10031.
 */
void detailFactureDataSet_calcAggAdd(ReadRow row, ReadWriteRow resultRow) throws
      DataSetException {
    print(" calc agg add  ");

    resultRow.setString("LNET", montantlettre(Math.ceil(row.getDouble(NETFACTURE))) +
                        " " + Dictionnary.getDictionnary(fm).getString("FCFA"));
    resultRow.setString("LTOTAL", montantlettre(row.getDouble(TOTALFACTURE)));
    resultRow.setString("LREMISE", montantlettre(row.getDouble(REMISEFACTURE)));
    resultRow.setDouble("ARRONDI_TVA", Math.ceil(row.getDouble(TVAFACTURE)));
    resultRow.setDouble("ARRONDI_HT", Math.ceil(row.getDouble(TOTALFACTURE)));
    resultRow.setDouble("ARRONDI_REMISE", Math.ceil(row.getDouble(REMISEFACTURE)));
    resultRow.setDouble("ARRONDI_TTC", Math.ceil(row.getDouble(NETFACTURE)));
    Logger.global.log(Level.INFO, "version avec arrondi");
  }

  /**
   * Shares the add computation, since the values come from the aggregate row and not from the
   * removed line.
   */
  void detailFactureDataSet_calcAggDelete(ReadRow row, ReadWriteRow resultRow) throws
          DataSetException {
    print(" calc agg delete  ");

    detailFactureDataSet_calcAggAdd(row, resultRow);

  }
  void totalQuantite_changed(DataSet dataSet, Column column, Variant value) throws
  DataSetException{
  }
  
  /**
   * Cache of parsed price formulas, keyed either by the line CODE or by the text
   * product/list/gamme built in fixerParamsVenteProduit.
   */
  Hashtable operations = new Hashtable();
  /**
   * Runs when the product changes: it locates the product, copies its flags and formula, sets a
   * far date for products not marked perishable, refreshes the commission and the discount,
   * reprices through initTarif, and sets TAUXTVA last as the product rate times the master's
   * TAUX_RETENUE_TVA.
   */
  void codeproduit_changed(DataSet dataSet, Column column, Variant value) throws
      DataSetException {


    String ccprod =  dataSet.getString("CODEPRODUIT");
    if(fm.estVide(ccprod)) return;

    try {
        trouverProduit(ccprod);
      }
      catch (Exception e) {
      e.printStackTrace();
      throw new DataSetException(e.getMessage());
     }

    Logger.global.info(" proddataset apres trouver produit " + prodDataSet);
    dataSet.setString("STOCKABLE", prodDataSet.getString("STOCKABLE"));
    dataSet.setString("CATEGORIE_PRODUIT", prodDataSet.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE"));
    try{
      String fprix = prodDataSet.getString("memo_formules_prix_taxes_");
      if(!fm.estVide(fprix)) dataSet.setString("memo_formules_prix_taxes_",fprix);
    }catch(Exception ex){
    	ex.printStackTrace();
    }
    prodDataSet.getDouble("longueur_unite");
    dataSet.getString("code_libelle_service_service");
    String valperissable = prodDataSet.getString("perissable");
    if (valperissable.compareTo("1") != 0) {
      dataSet.setString("DATE_PEREMPTION",
                        "9999/01/01");
    }

	double pprotva = prodDataSet.getDouble("TAUX_TVA");

    updateCommissionLivreur(dataSet);
    updateRemiseCommandeur(dataSet);

	try{
		initTarif(dataSet);
	}catch(Exception pb){
		pb.printStackTrace();
	      throw new DataSetException(pb.getMessage());
	}
	if(factureDataSet!=null){
	  dataSet.setDouble("TAUXTVA",pprotva*factureDataSet.getDouble("TAUX_RETENUE_TVA"));
	}else 
	  dataSet.setDouble("TAUXTVA",pprotva);
}
FStock fs = new FStock();

QueryDataSet commissionRepresentantDataSet;
QueryDataSet remiseClientDataSet;
QueryDataSet tarifDataSet;
QueryDataSet tarifListeDataSet;
QueryDataSet detailListeDataSet;
Column colart,colcom,coldate;
ParameterRow paramCode;
ParameterRow paramListePrix;
QueryDataSet lastCodeDataSet;
QueryDataSet lastMouvementDataSet;

/**
 * Acts only when both the product and the client are set, and then refreshes the client discount;
 * any error is printed.
 */
void codeCommandeur_changed(DataSet dataSet, Column column, Variant value) throws
   DataSetException {
try{
    String cprod =  dataSet.getString("CODEPRODUIT");
    if(estNull(cprod)) return;
    String ccprod =  dataSet.getString("CODECOMMANDEUR");
    if(estNull(ccprod)) return;
    updateRemiseCommandeur(dataSet);
}catch(Exception exp){
	exp.printStackTrace();
}
}

  /**
   * The query is bound to this line's CODE_REPRESENTANT and CODEPRODUIT; it is created once, and
   * later calls refresh it so it sees the current values. The first matching rate is copied, or 0
   * when there is none.
   */
  void updateCommissionLivreur(DataSet dataSet ) throws DataSetException {
	  if(commissionRepresentantDataSet==null) {
		  commissionRepresentantDataSet = new QueryDataSet();
		  commissionRepresentantDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select * from commissionrepresentant where CODECOMMERCIAL=:CODE_REPRESENTANT and ZOOM_CODE_14_PRODUIT=:CODEPRODUIT",dataSet));
		  commissionRepresentantDataSet.executeQuery();
	  }
	  else commissionRepresentantDataSet.refresh();
	  if ( commissionRepresentantDataSet.getRowCount() >0){
		  dataSet.setDouble("TAUXCOMMISSION",commissionRepresentantDataSet.getDouble("TAUXCOMMISSION"));
	  }else dataSet.setDouble("TAUXCOMMISSION",0);
  }
  
  /**
   * Looks up a client discount only when the master's TAUX_REMISE is at least 1; a matching row
   * replaces the line's rate, and no match leaves it as it is. Errors, including a missing master,
   * are printed.
   */
  void updateRemiseCommandeur(DataSet dataSet ) throws DataSetException {
	  try{
		  double rem = factureDataSet.getDouble("TAUX_REMISE");
		  if(rem<1) return;
	  if(remiseClientDataSet==null) {
		  remiseClientDataSet = new QueryDataSet();
		  remiseClientDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select * from remiseclient where CODECLIENT=:CODECOMMANDEUR and ZOOM_CODE_14_PRODUIT=:CODEPRODUIT",dataSet));
		  remiseClientDataSet.executeQuery();
	  }
	  else remiseClientDataSet.refresh();
	  if ( remiseClientDataSet.getRowCount() <=0){
		  return;
	  }
		  dataSet.setDouble("TAUX_REMISE",remiseClientDataSet.getDouble("TAUX_REMISE"));
	  }catch(Exception exp){
		  exp.printStackTrace();
	  }
	  
}
  
  
  /**
   * Acts only when both the product and the supplier are set, and then refreshes the commission
   * rate.
   */
  void codeLivreur_changed(DataSet dataSet, Column column, Variant value) throws
  DataSetException {
try{
    String cprod =  dataSet.getString("CODEPRODUIT");
    if(estNull(cprod)) return;
    String ccprod =  dataSet.getString("CODELIVREUR");
    if(estNull(ccprod)) return;
    updateCommissionLivreur(dataSet);
}catch(Exception exp){
exp.printStackTrace();
}
}

  /**
   * Built once and bound to this row set: it matches the bracket with minimum ≤ quantity <
   * maximum, so a quantity of 10 falls in [10,20) and not in [1,10).
   */
  void createTarifDataSet() throws DataSetException
  {
	  if(tarifDataSet!=null) return;
	  tarifDataSet = new QueryDataSet();
	  tarifDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select valeur from tarif where CODEARTICLE=:CODEPRODUIT and QUANTITE_MINIMALE<=:QUANTITE and QUANTITE_MAXIMALE>:QUANTITE",this));
  }
  
  /**
   * Both price list queries read the same ParameterRow, which only prepareTarifs fills; the set is
   * created once.
   */
  void createTarifListeDataSet() throws DataSetException
  {
	  if(tarifListeDataSet!=null) return;

	  paramListePrix= new ParameterRow();
	  paramListePrix.addColumn(new Column("code_code_libelle_listeprix_liste","code_code_libelle_listeprix_liste",Variant.STRING));
	  paramListePrix.addColumn(new Column("CODEPRODUIT","CODEPRODUIT",Variant.STRING));
	  paramListePrix.addColumn(new Column("QUANTITE","QUANTITE",Variant.DOUBLE));
	  tarifListeDataSet = new QueryDataSet();
	  detailListeDataSet = new QueryDataSet();

	  tarifListeDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select valeur from tarifliste where codeliste=:code_code_libelle_listeprix_liste and QUANTITE_MINIMALE<=:QUANTITE and QUANTITE_MAXIMALE>:QUANTITE and CODEARTICLE=:CODEPRODUIT",paramListePrix));
	  detailListeDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select * from detaillisteprix where code_code_libelle_listeprix_liste=:code_code_libelle_listeprix_liste and zoom_code_14_produit=:CODEPRODUIT",paramListePrix));
  }

  /**
   * Loads the list code from the master, the given product and this row's quantity into the shared
   * price list parameters.
   */
  void prepareTarifs(String coprod) throws DataSetException
  {
	  createTarifListeDataSet();
	  paramListePrix.setString("code_code_libelle_listeprix_liste",getFacture().getString("code_code_libelle_listeprix_liste"));
	  paramListePrix.setString("CODEPRODUIT",coprod);
	  paramListePrix.setDouble("QUANTITE",getDouble("QUANTITE"));
  }
  
  /**
   * Built once, guarded by colart: the first query finds the highest code of validated stock
   * movements for an article and warehouse up to a date, and the second reads that movement's
   * average price, taking :cod from the first.
   */
  void initParamsTransfert() throws Exception
  {
	  if(colart!=null) return;
	  colart = fm.createStringColumn("CODE_ARTICLE") ;
	  coldate= fm.createStringColumn("DATE_MOUVEMENT");
	  colcom=fm.createStringColumn("CODECOMMERCIAL");
	  paramCode= new ParameterRow();
	  paramCode.setColumns(new Column[]{coldate,colart,colcom});
	  lastCodeDataSet=new QueryDataSet();
	  lastMouvementDataSet=new QueryDataSet();
	  lastCodeDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select max(code) as cod from mouvementstock where (CODE_ARTICLE=:CODE_ARTICLE and CODECOMMERCIAL=:CODECOMMERCIAL and VALIDE='1' and DATE_MOUVEMENT<=:DATE_MOUVEMENT)",paramCode,true));
	  lastMouvementDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select PA_MOYEN_APMOUVT from mouvementstock where (CODE=:cod)",lastCodeDataSet,true));
	  
  }
  
	  ArithmeticParser ap = new ArithmeticParser();
  Hashtable operationsVerres = new Hashtable();
  private PosteLigneDevisDataSet posteLigneDevisDataSet;

private LocateDataSet variableLigneLocateDataSet;
  
  PreparedStatement statPoste ;
  
  /**
   * True when a gamme row exists for the product; the statement is prepared on the first call and
   * reused.
   */
  boolean initPoste(String coprod) throws Exception{
	  String req ="select code from gamme where codeproduit=?"; 
	  if(statPoste==null) statPoste = fm.getDatabase().createPreparedStatement(req);
	  statPoste.setString(1,coprod);
	  ResultSet rs =statPoste.executeQuery();
	  boolean res = rs.next();
	  rs.close();
	  return res;
  }
  
  /**
   * Chooses a unit price. A price list other than empty or "100" can supply the formula. A sale
   * with a formula evaluates it and adds any glass price. Type "5" and DEPOT take the last
   * movement's average price. Other types take the quantity bracket, or else the product's sale or
   * purchase price.
   */
  void lastInitTarif(DataSet dataSet ) throws DataSetException{
	  Operation o =null;
	  String typef = dataSet.getString("TYPEFACTURE").trim();
      String formuleVente = prodDataSet.getString("formule_prix");
      String listePrix = getFacture().getString("code_code_libelle_listeprix_liste");
      if(!fm.estVide(listePrix)  && listePrix.compareTo("100")!=0){
    	  prepareTarifs(getString("CODEPRODUIT"));
    	  if(detailListeDataSet.isOpen()) detailListeDataSet.refresh();
    	  else detailListeDataSet.executeQuery();
    	  if(detailListeDataSet.getRowCount()!=0){
    		  formuleVente=detailListeDataSet.getString("formule_prix");
    		  detailListeDataSet.getDouble("cout_accessoires");
    		  detailListeDataSet.getDouble("coefficient_prix_largeur");
    		  detailListeDataSet.getDouble("coefficient_prix_hauteur");
    		  detailListeDataSet.getDouble("coefficient_prix_surface");
    		  detailListeDataSet.getDouble("prix_fourniture_pose");
    		  detailListeDataSet.getDouble("prix_fourniture");
    	  }
      }
      String service = getString("code_libelle_service_service");
	  Logger.global.log(Level.INFO,"service "+service);
	// Pose is 0 only when the service code is exactly "0"; any other value, blank included, gives
	// 1.
	int pose = service.compareTo("0")==0 ? 0:1;
	  Logger.global.log(Level.INFO,"formule et pose "+formuleVente +" pose " +pose);

	  if(typef.compareTo(VENTE)==0 && !fm.estVide(formuleVente))
      {
		  try{
		  o = ap.parse(formuleVente);
		  }catch(Exception exp){
			  exp.printStackTrace();
			  throw new DataSetException(exp.getMessage());
		  }
		  o.setVariable("L",getDouble("L"));
		  o.setVariable("H",getDouble("H"));
		  o.setVariable("S",getDouble("S"));
		  o.setVariable("pose",pose);
		  o.setVariable("Acc",prodDataSet.getDouble("cout_accessoires"));
		  o.setVariable("CL",prodDataSet.getDouble("coefficient_prix_largeur"));
		  o.setVariable("CH",prodDataSet.getDouble("coefficient_prix_hauteur"));
		  o.setVariable("cs",prodDataSet.getDouble("coefficient_prix_surface"));
		  o.setVariable("fp",prodDataSet.getDouble("prix_fourniture_pose"));
		  o.setVariable("f",prodDataSet.getDouble("prix_fourniture"));
		  try{
			  Operation surfVerre = ((ProduitDataSet)fm.getDataSet(ProduitDataSet.CODE_CATEGORIE)).getSurfaceVerre(prodDataSet.getString("CODE"));
			  surfVerre.setVariable("L",getDouble("L"));
			  surfVerre.setVariable("H",getDouble("H"));
			  surfVerre.setVariable("H1",getDouble("H1"));
			  surfVerre.setVariable("H2",getDouble("H2"));
			  surfVerre.setVariable("S",getDouble("S"));
			  double surface = surfVerre.getDoubleValue();

			  Operation prixVerre = fixerParamsVenteProduit(null,dataSet.getString("zoom_code_14_verre"),"");
			  if(prixVerre!=null) {
				  prixVerre.setVariable("S",surface);
				  prixVerre.setVariable("comp",1);
			  }
			  // The glass price is added only when a glass formula was found.
			  double puni=prixVerre==null ? o.getDoubleValue(this): o.getDoubleValue(this)+prixVerre.getDoubleValue(this);

			  setDouble("MONTANTUNITAIRE",puni);
			  
		  }catch(Exception exp){
			  exp.printStackTrace();
			  throw new DataSetException(exp.getMessage());
		  }
	   operations.put(dataSet.getString("CODE"),o);
	   Logger.global.log(Level.INFO,"retourne");
	  return;
      }
      	  if(typef.compareTo("5")==0 || typef.compareTo(DEPOT)==0){
		  try{
			  initParamsTransfert();
		  }catch(Exception exp){
			  exp.printStackTrace();
			  return;			  
		  }
		  paramCode.setString("DATE_MOUVEMENT",AwtUtils.dbToday());
		  paramCode.setString("CODE_ARTICLE",dataSet.getString("CODEPRODUIT"));
		  paramCode.setString("CODECOMMERCIAL",dataSet.getString("code_entrepot"));
		  if(lastCodeDataSet.isOpen()) lastCodeDataSet.refresh();
		  else lastCodeDataSet.executeQuery();
		  if(lastCodeDataSet.getRowCount()==0) return;
		  if(lastMouvementDataSet.isOpen()) lastMouvementDataSet.refresh();
		  else lastMouvementDataSet.executeQuery();
          dataSet.setDouble("MONTANTUNITAIRE", lastMouvementDataSet.getDouble("PA_MOYEN_APMOUVT"));

      return;
	  }
      
      createTarifDataSet();
      if(tarifDataSet.isOpen()) tarifDataSet.refresh();
      else tarifDataSet.executeQuery();
      if(tarifDataSet.getRowCount()!=0){
          dataSet.setDouble("MONTANTUNITAIRE", tarifDataSet.getDouble( "VALEUR"));
      }
      else
      {
    	  Logger.global.log(Level.INFO,"vente ou achat");;
    	  if(typef.compareTo(VENTE)==0){
          dataSet.setDouble("MONTANTUNITAIRE", prodDataSet.getDouble("PRIX_VENTE"));
    	  Logger.global.log(Level.INFO,"vente");;
          }else
    	  if(typef.compareTo(ACHAT)==0 || typef.compareTo(ENCOUR)==0){
              dataSet.setDouble("MONTANTUNITAIRE", prodDataSet.getDouble("PRIX_ACHAT"));
        	  Logger.global.log(Level.INFO,"achat");;
    	  }
      }
	  
  }
  Fmouvementstock fmo = new Fmouvementstock();
  
  /**
   * Returns null when there is no surface formula. The glass area is evaluated from the line's
   * dimensions, then the glass product's formula gets that area and comp 1; services "3" and "5"
   * also set pose 0 and u 1. Errors are rethrown as DataSetException.
   */
  Operation fixerParamsVenteVerre(DataSet dataSet,Operation surfVerre,String service) throws DataSetException{
	  if(surfVerre==null) return null;
	  surfVerre.setVariable("L",getDouble("L"));
	  surfVerre.setVariable("H",getDouble("H"));
	  surfVerre.setVariable("H1",getDouble("H1"));
	  surfVerre.setVariable("H2",getDouble("H2"));
	  surfVerre.setVariable("S",getDouble("S"));
	  try{
	  double surface = surfVerre.getDoubleValue();
	  Operation prixVerre = fixerParamsVenteProduit(null,dataSet.getString("zoom_code_14_verre"),"");
	  if(prixVerre!=null) {
		  prixVerre.setVariable("S",surface);
		  prixVerre.setVariable("comp",1);
	  if(service.compareTo("3")==0){
		  prixVerre.setVariable("pose",0);
		  prixVerre.setVariable("u",1);
	  }
	  if(service.compareTo("5")==0){
		  prixVerre.setVariable("pose",0);
		  prixVerre.setVariable("u",1);
	  }
	  
	  }
	  return prixVerre;
  }catch(Exception exp){
	  exp.printStackTrace();
	  throw new DataSetException(exp.getMessage());
  }
  }
  /**
   * Reprices the line. listenParam is false for the whole run, so the dimension writes made here
   * reach fixerParams but return at once; every exit path sets it back to true, including those
   * that throw.
   */
  void initTarif(DataSet dataSet ) throws Exception{
	  Operation o =null;
	  listenParam=false;

	  if(!updateL) {listenParam=true;return;}
	  
	  String coprod = dataSet.getString("CODEPRODUIT");
	  if(fm.estVide(coprod)) {listenParam=true;return;}
	  try{
		  trouverProduit(coprod);
	  }catch(Exception exp){
		  listenParam=true;
		  throw exp;
	  }
	  String typef = dataSet.getString("TYPEFACTURE").trim();
      String formuleVente = prodDataSet.getString("formule_prix");
      String service = getString("code_libelle_service_service");
      String typeTarif = prodDataSet.getString("code_libelle_typetarif_typetarif");
	  Logger.global.log(Level.INFO,"service "+service);
	int pose = service.compareTo("0")==0 ? 0:1;
	  Logger.global.log(Level.INFO,"formule et pose "+formuleVente +" pose " +pose);
	  double lu = prodDataSet.getDouble( "longueur_unite");
	  double hu = prodDataSet.getDouble( "hauteur_unite");
	  // Service "3" takes the product's unit dimensions. Service "5" halves the longer side when
	  // the area differs from half the unit area by more than 0.001: with 2000 × 1000 and a row at
	  // 0 × 0, L and H both become 1000.
	  if(updateL){
		  if(getString("code_libelle_service_service").compareTo("3")==0){
		    	  if(getDouble("L")!=lu) setDouble("L",lu);
		    	  if(getDouble("H")!=hu) setDouble("H",hu);
		  }else
			  if(getString("code_libelle_service_service").compareTo("5")==0){
				  if(hu==0){
					  setDouble("L",lu/2);
					  setDouble("H",0);
				  }

				  double difsurf=lu*hu/2-getDouble("L")*getDouble("H");
				if(difsurf<0) difsurf=-difsurf;
				if(difsurf>0.001){
					  
			    	  if(lu>hu) {
			    		  setDouble("L",lu/2);
			    		  setDouble("H",hu);
			    	  }
			    	  else{
			    		  setDouble("L",lu);
			    		  setDouble("H",hu/2);
			    	  }
				}
			  }
	  }
	  // Rewrites the description as "dim L X H mm " followed by the text after the last " mm " of
	  // the old one: "dim 1000.0 X 500.0 mm porte" with L 1200 becomes "dim 1200.0 X 500.0 mm
	  // porte".
	  if(getDouble("L")!=0){
		  String description=getString("MEMO_DESCRIPTION");
		  if(fm.estVide(description)) description="";
		  StringBuffer bf = new StringBuffer();
		  if(getDouble("L")!=0){
			  bf.append("dim ").append(getDouble("L"));
		  if(getDouble("H")!=0) bf.append(" X ").append(getDouble("H"))
		  .append(" mm ");
		  else bf.append(" mm ");
		  }
		  int i =  description.lastIndexOf(" mm ");
		  if(i!=-1) bf.append(description.substring(i+4));
		  else bf.append(description);
		  description=bf.toString();
		  setString("MEMO_DESCRIPTION", description);
	  }
	  
	  Operation opVente = null;
		  Logger.global.log(Level.INFO, "evalue le prix" );;
	  // A sale with a real formula, one that is not a NoneOperation, ends here: the unit price is
	  // written only when the tariff type is set and is not "1", and the formula is cached under
	  // the line CODE. Otherwise the price falls through to the steps below.
	  if(typef.compareTo(VENTE)==0 )
      {
		  try{
				  o = opVente = fixerParamsVenteProduit(null,coprod,dataSet.getString("zoom_code_3217723_gamme"));
				 if(o!=null && !(o instanceof NoneOperation)){
					  Operation surfVerre = ((ProduitDataSet)fm.getDataSet(ProduitDataSet.CODE_CATEGORIE)).getSurfaceVerre(prodDataSet.getString("CODE"));
					  Operation prixVerre = fixerParamsVenteVerre(dataSet,surfVerre,service);
					  if(prixVerre instanceof NoneOperation) prixVerre=null;
				   	if(!fm.estVide(typeTarif) && typeTarif.compareTo("1")!=0){
					  double puverre = prixVerre==null ? 0 :prixVerre.getDoubleValue(this);
					  double puni=o.getDoubleValue(this)+puverre;

				   	  if(hasPrixUnitaireVerre) setDouble("prix_unitaire_verre",puverre);

					  Logger.global.log(Level.INFO, "prix unitaire pvere" + coprod + " " +puni+" "+puverre);
					  setDouble("MONTANTUNITAIRE",puni);
				   	}
				   operations.put(dataSet.getString("CODE"),o);
				   Logger.global.log(Level.INFO,"retourne vente");
				   listenParam=true;
				   return;
				 }
		  }catch(Exception exp){
			  exp.printStackTrace();
			  listenParam=true;
			  throw new DataSetException(exp.getMessage());
		  }
      }
		  // Type "5" and DEPOT take the average price of the warehouse's last validated movement
		  // up to today; with no movement the price is left unchanged.
		  if(typef.compareTo("5")==0 || typef.compareTo(DEPOT)==0){
			  Logger.global.log(Level.INFO,"transfert sortie");
	  
	  
	  try{
		  initParamsTransfert();
	  }catch(Exception exp){
		  exp.printStackTrace();
		  listenParam=true;
		  return;			  
	  }
	  paramCode.setString("DATE_MOUVEMENT",AwtUtils.dbToday());
	  paramCode.setString("CODE_ARTICLE",dataSet.getString("CODEPRODUIT"));
	  paramCode.setString("CODECOMMERCIAL",dataSet.getString("code_entrepot"));
	  if(lastCodeDataSet.isOpen()) lastCodeDataSet.refresh();
	  else lastCodeDataSet.executeQuery();
	  if(lastCodeDataSet.getRowCount()==0){
		  	  listenParam=true;
		  	  return;
	  }
	  if(lastMouvementDataSet.isOpen()) lastMouvementDataSet.refresh();
	  else lastMouvementDataSet.executeQuery();
      dataSet.setDouble("MONTANTUNITAIRE", lastMouvementDataSet.getDouble("PA_MOYEN_APMOUVT"));

	  listenParam=true;
      return;
	  }
	  // Tariff type "2" on a sale reads the list bracket, whose parameters are those last set by
	  // prepareTarifs; with no matching bracket the type is cleared, so the product price below
	  // applies.
	  if(!fm.estVide(typeTarif) && typeTarif.compareTo("2")==0 && typef.compareTo(VENTE)==0){//plage de prix
		  Logger.global.log(Level.INFO, "plage de prix" );;
		  createTarifListeDataSet();
		  if(tarifListeDataSet.isOpen()) tarifListeDataSet.refresh();
		  else tarifListeDataSet.executeQuery();
		  if(tarifListeDataSet.getRowCount()!=0){
		          dataSet.setDouble("MONTANTUNITAIRE", tarifListeDataSet.getDouble( "VALEUR"));
	      }
		  else
			  typeTarif=null;
	  }
	  
	  // With no tariff type or type "0", a sale takes the formula's pv variable, which is the list
	  // or product price and is halved for service "5", or takes PRIX_VENTE when there is no
	  // formula; purchases and ENCOUR take PRIX_ACHAT.
	  if(fm.estVide(typeTarif) || typeTarif.compareTo("0")==0){
		  Logger.global.log(Level.INFO, "vente ou achat" );;
	  if(typef.compareTo(VENTE)==0 ){
		  try{
			  double pu = opVente==null?
					  prodDataSet.getDouble("PRIX_VENTE"):
						  opVente.getVariable("pv")
					  ;

		  dataSet.setDouble("MONTANTUNITAIRE", pu);
		  Logger.global.log(Level.INFO, "vente " +coprod + " "+pu );;
		  }
		  catch(Exception des){
			  des.printStackTrace();
			  listenParam=true;
			  throw new DataSetException(des.getMessage());
		  }
		  listenParam=true;
		  return;
	  }else
	  if(typef.compareTo(ACHAT)==0 || typef.compareTo(ENCOUR)==0){
          dataSet.setDouble("MONTANTUNITAIRE", prodDataSet.getDouble("PRIX_ACHAT"));
    	  Logger.global.log(Level.INFO,"achat");
	  }
	  listenParam=true;
	  }
	  listenParam=true;
  }

  /**
   * Rebuilds and caches the glass formula for the line's glass code, keyed by that code; errors
   * are printed.
   */
  void verre_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
	  int i =0;
	  try{
		  String codeVerre = dataSet.getString("zoom_code_14_verre");
		  if(!fm.estVide(codeVerre)){
			  Operation o = (Operation)operationsVerres.get(codeVerre);
			  o = fixerParamsVenteProduit(o,codeVerre,"");
			  operationsVerres.put(codeVerre,o);
		  }
	  }catch(Exception exp0){
		  exp0.printStackTrace();
	  }
  }

  public void listProduitsGenerationFacture() throws Exception{
		  prodDataSet .list();
  }
  
  private boolean controlequantite =false;
/**
 * With quantity control on, the quantity must not exceed the product's global stock or its depot
 * stock: a stock of 5 rejects 6. The bracket price then replaces the unit price, and a failure
 * there cancels the row edit and rethrows.
 */
void quantiteDetailFacture_changed(DataSet dataSet, Column column, Variant value) throws
DataSetException {
	int i=0;
	if(!updateL) return;

	try{
	  String cprod =  dataSet.getString("CODEPRODUIT");
	if(fm.estVide(cprod)) return;
	if(controlequantite){
	ProduitDataSet pds = null;
    try {
      pds = (ProduitDataSet) fm.getDataSet(ProduitDataSet.CODE_CATEGORIE);
	}
    catch (Exception exp) {
      exp.printStackTrace();
    }
	try {
		trouverProduit(cprod);
	  }
	  catch (Exception e) {
	  e.printStackTrace();
	  throw new DataSetException(e.getMessage());
	 }
    pds.selectProduct(cprod);
    double d = pds.getDouble( "STOCK_GLOBAL");
    if(d < dataSet.getDouble("QUANTITE"))
    	throw new DataSetException(fm.getDefaultResourceValue("quantite_superieure_au_stock_global"));
    d = pds.getDouble( "STOCK_DEPOT");
    if(d < dataSet.getDouble("QUANTITE"))
    	throw new DataSetException(fm.getDefaultResourceValue("quantite_superieure_au_stock_depot"));
	}
}catch(DataSetException exp){
	throw exp;
}
try{
	createTarifDataSet();
    if(tarifDataSet.isOpen()) tarifDataSet.refresh();
    else tarifDataSet.executeQuery();
    if(tarifDataSet.getRowCount()!=0){
        setDouble("MONTANTUNITAIRE", tarifDataSet.getDouble( "VALEUR"));
    }
	  dbu.print("FACTURE COLUMNS SETTED")		  	;
}catch(DataSetException e){
  dataSet.cancel();
  throw e;
}
}

  /**
   * Sets fixed sample dimensions and coefficients with the given pose and logs the value of the
   * formula.
   */
  public static void prepareVars(Operation o,double pose) throws Exception{
	  o.setVariable("L",1390);
	  o.setVariable("H",2160);
	  o.setVariable("pose",pose);
	  o.setVariable("u",0);
	  o.setVariable("Acc",52000);
	  o.setVariable("CL",27000);
	  o.setVariable("CH",41000);
	  Logger.global.log(Level.INFO,"prix "+pose+" "+o.getDoubleValue());
  }
  
  /**
   * Returns true when the category's row set holds exactly one row after locating the fixed id.
   */
  public static boolean testDetailFacture() throws Exception{
	    LocalFindModule lfm = MainClass.getFindModule();
	  	SimpleDataSet ds = (SimpleDataSet)lfm.getDataSet(CODE_CATEGORIE);
	  	ds.locateById("1200038973",true);
	  	int i = ds.getRowCount();
	  	return (i==1 );
  }
  
  /**
   * Runs the lookup test, then evaluates a sample formula with pose alternating between 1 and 0;
   * pose 1 multiplies the bracket by 1.15.
   */
  public static void  main(String arg[]){
	  try{
	  testDetailFacture();
	  }catch(Exception ex){
	  ex.printStackTrace();
	  }
	  ArithmeticParser ap = new ArithmeticParser();
	  try{
		Operation o = ap.parse("((L*cl+H*ch)/1000+S*cs+Acc)*(1+pose*0.15)");
		prepareVars(o,1);
		prepareVars(o,0);
		prepareVars(o,1);
		prepareVars(o,0);
		prepareVars(o,1);
		prepareVars(o,0);
		prepareVars(o,1);
		prepareVars(o,0);
	  }catch(Exception exp){
		  exp.printStackTrace();
	  }
	  
  }

  /**
   * Moves prodDataSet to the product or throws; callers read prodDataSet right after it.
   */
  void trouverProduit(String codeProduit ) throws Exception
  {
		  if(prodDataSet.locateById(codeProduit, true)==false) throw new DataSetException("Produit inconnu " + codeProduit);
  }

  /**
   * Applies the line's cached formula, or parses the product's formula for a sale, with qte set to
   * the quantity; it writes the rounded unit price and posts the row. It returns without change
   * when there is no formula.
   */
  public void reporterPoste() throws Exception{
      Operation o=(Operation)operations.get(getString("CODE"));
	  String coprod = getString("CODEPRODUIT");
		if(fm.estVide(coprod)) return;
		trouverProduit(coprod);
	if(o==null){
		  String typef = getString("TYPEFACTURE").trim();
	      String formuleVente = prodDataSet.getString("formule_prix");
		  if( typef.compareTo(VENTE)==0 && !fm.estVide(formuleVente))
	      {
			 o = ap.parse(formuleVente);
		   operations.put(getString("CODE"),o);
		  }
	}
	if(o==null) return;
	o.setVariable("qte",getDouble("QUANTITE"));
    setDouble("MONTANTUNITAIRE", ArrondiDouble.getArrondi(o.getDoubleValue(this)));
    post();
}
 /**
  * Full repricing from the product formula: service "3" sets u 1 and pose 0 and takes the unit
  * dimensions; "5" sets u 0.5 and halves the longer side; other services set u 0. The glass price
  * is added and the description is rebuilt after the first "mm".
  */
 void lastFixerParams() throws Exception{
	      Operation o=(Operation)operations.get(getString("CODE"));
		  String coprod = getString("CODEPRODUIT");
			if(fm.estVide(coprod)) return;
			trouverProduit(coprod);

	      String formuleVente = prodDataSet.getString("formule_prix");
		  String service = getString("code_libelle_service_service");
		  Logger.global.log(Level.INFO,"service "+service);
		int pose = service.compareTo("0")==0 ? 0:1;


		if(o==null){
			  String typef = getString("TYPEFACTURE").trim();
		      
			  if( typef.compareTo(VENTE)==0 && !fm.estVide(formuleVente))
		      {
				 o = ap.parse(formuleVente);
			   operations.put(getString("CODE"),o);
			  }
		}
		if(o==null) return;

		  o.setVariable("L",getDouble("L"));
		  o.setVariable("H",getDouble("H"));
		  o.setVariable("H1",getDouble("H1"));
		  o.setVariable("H2",getDouble("H2"));
		  o.setVariable("S",getDouble("S"));
		  o.setVariable("pv",prodDataSet.getDouble("PRIX_VENTE"));
		  o.setVariable("pose",pose);
		  if(getString("code_libelle_service_service").compareTo("3")==0){
			  o.setVariable("u",1);
			  o.setVariable("pose",0);
			
		  	setDouble("L",prodDataSet.getDouble( "longueur_unite"));
		  	setDouble("H",prodDataSet.getDouble( "hauteur_unite"));
			  
		  }else
			  if(getString("code_libelle_service_service").compareTo("5")==0){
				  o.setVariable("u",0.5);
				  o.setVariable("pose",0);
				  double lu = prodDataSet.getDouble( "longueur_unite");
				  double hu = prodDataSet.getDouble( "hauteur_unite");
		    	  if(lu>hu) {
		    		  setDouble("L",lu/2);
		    		  setDouble("H",hu);
		    	  }
		    	  else{
		    		  setDouble("L",lu);
		    		  setDouble("H",hu/2);
		    	  }
				  
			  }else
			  o.setVariable("u",0);
		  o.setVariable("Acc",prodDataSet.getDouble("cout_accessoires"));
		  o.setVariable("CL",prodDataSet.getDouble("coefficient_prix_largeur"));
		  o.setVariable("CH",prodDataSet.getDouble("coefficient_prix_hauteur"));
		  o.setVariable("cs",prodDataSet.getDouble("coefficient_prix_surface"));
		  o.setVariable("fp",prodDataSet.getDouble("prix_fourniture_pose"));
		  o.setVariable("f",prodDataSet.getDouble("prix_fourniture"));
		  Logger.global.log(Level.INFO,"prix unitaire base "+o.getDoubleValue());
		  
		  Operation surfVerre = ((ProduitDataSet)fm.getDataSet(ProduitDataSet.CODE_CATEGORIE)).getSurfaceVerre(prodDataSet.getString("CODE"));
		  surfVerre.setVariable("L",getDouble("L"));
		  surfVerre.setVariable("H",getDouble("H"));
		  surfVerre.setVariable("H1",getDouble("H1"));
		  surfVerre.setVariable("H2",getDouble("H2"));
		  surfVerre.setVariable("S",getDouble("S"));
		  double surface = surfVerre.getDoubleValue();
		  Operation prixVerre = fixerParamsVenteProduit(null,getString("zoom_code_14_verre"),"");
		  if(prixVerre!=null) {
			  prixVerre.setVariable("S",surface);
			  prixVerre.setVariable("comp",1);
		  }
		  if(debug)print("codeverre "+getString("zoom_code_14_verre")+" "+prixVerre);
		  if(debug)print("surface verre "+surface);
		  if(debug && prixVerre!=null)
			  print("valeur verre "+prixVerre.getDoubleValue(this));
		  double puverre = prixVerre==null ? 0 :prixVerre.getDoubleValue(this);
			  ccc++;
			  mpp=pose;
			  double puni=prixVerre==null ? o.getDoubleValue(this): o.getDoubleValue(this)+puverre;
			  Logger.global.log(Level.INFO,"prix unitaire "+puni);
			  setDouble("MONTANTUNITAIRE",puni);
			  if(hasPrixUnitaireVerre) setDouble("prix_unitaire_verre",puverre);
		  String description=getString("MEMO_DESCRIPTION");
		  if(fm.estVide(description)) description="";
		  StringBuffer bf = new StringBuffer();
		  bf.append("dim ").append(getDouble("L")).append(" X ").append(getDouble("H"))
		  .append(" mm ");
		  int i =  description.indexOf("mm");
		  if(i!=-1) bf.append(description.substring(i+2));
		  description=bf.toString();
		  setString("MEMO_DESCRIPTION", description);
  }
    double montanttotalverreetat;
 /**
  * Entry point of the dimension, service and glass listeners; it does nothing while initTarif is
  * running.
  */
 void fixerParams() throws Exception{
	 if(!listenParam) return;
	 initTarif(this);
 }
 
 boolean hasPrixUnitaireVerre;
    /**
     * Sums each line's glass share, unit glass price × TOTAL LIGNE / MONTANTUNITAIRE: 300 × 8500 /
     * 1000 = 2550. Data set events are off during the scan and turned back on before a rethrow.
     * The cursor is left on the last row.
     */
    double getPrixTotalVerre() throws DataSetException{
    	enableDataSetEvents(false);
    	first();
    	double mntligneverre=0,mntverre=0;
    	try{
    	do{
    		mntligneverre =getDouble("prix_unitaire_verre")*getDouble("TOTAL LIGNE")/getDouble("MONTANTUNITAIRE");
    		mntverre+=mntligneverre;
    	}while(next());
    	}catch( DataSetException exp){
    		enableDataSetEvents(true);
    		throw exp;
    	}
    	enableDataSetEvents(true);
    	return mntverre;
    }

  /**
   * Groups the lines by glass code, summing the glass amounts and the L × H areas. Each row shows
   * the area divided by 1E06 to two decimals, the label, the rounded-up unit price and the
   * rounded-up total. Areas of 2,000,000 and an amount of 4500 give 2.00 and 2250. Lines with no
   * glass code are skipped.
   */
  HtmlElement getEtatVerre() throws Exception{
	  	  Hashtable hverres = new Hashtable();
	  enableDataSetEvents(false);
	  first();
	  double mntligneverre=0,mntverre=0;
	  String verre;
	  CompteurEntier ce,ce1;
	  try{
	  do{
		verre = getString("zoom_code_14_verre");
		  ce = (CompteurEntier)hverres.get(verre);
		  mntligneverre =getDouble("prix_unitaire_verre")*getDouble("TOTAL LIGNE")/getDouble("MONTANTUNITAIRE");
		  if(ce==null){
			  ce = new CompteurEntier();
			  ce.setValeur(verre);
			  CompteurEntier ce1_=new CompteurEntier();
			  ce.setValeur2(ce1_);
			  hverres.put(verre,ce);
		  }
		  ce.incNombre(mntligneverre);
		ce1 = (CompteurEntier)ce.getValeur2();
		ce1.incNombre(getDouble("L")*getDouble("H"));
	  }while(next());
	  }catch( DataSetException exp){
		  enableDataSetEvents(true);
		  throw exp;
	  }
	  enableDataSetEvents(true);
	  
	  	  Text t=Text.getText("");
	  Enumeration e = hverres.elements();
	 montanttotalverreetat=0;
	 while(e.hasMoreElements()){
		 ce = (CompteurEntier)e.nextElement();
		 ce1 = (CompteurEntier)ce.getValeur2();
		 verre = (String)ce.getValeur();
		 if(fm.estVide(verre)) continue;
		  HtmlRow hr=HtmlRow.getRow();
		  double qteVerre =	ArrondiDouble.getArrondi(ce1.getNombre()/1E06,2);
		  		hr.addCell(ArrondiDouble.format(qteVerre));
		  		
		  		trouverProduit(verre);
		  		hr.addCell("<B>"+fm.getDefaultResourceValue("m2_")+prodDataSet.getString("LIBELLE")+"</B>");
		  		hr.addCell(ArrondiDouble.format(Math.ceil(ce.getNombre()/qteVerre)));
		  		qteVerre= Math.ceil(ce.getNombre());
		  		montanttotalverreetat+=ce.getNombre();
		  		hr.addCell("<B>"+ArrondiDouble.format(qteVerre)+"</B>");
		  	t.add(hr);
	  }
	  return t;
  }
  /**
   * Each of these accessors moves the shared product cursor before reading; the int variant
   * returns the int value widened to double.
   */
  public double getDoubleProduitField(String coprod,String field) throws Exception
  {
	  trouverProduit(coprod);
	  return prodDataSet.getDouble(field);
  }
  public String getStringProduitField(String coprod,String field) throws Exception
  {
	  trouverProduit(coprod);
	  return prodDataSet.getString(field);
  }
  public double getIntProduitField(String coprod,String field) throws Exception
  {
	  trouverProduit(coprod);
	  return prodDataSet.getInt(field);
  }
  
  /**
   * Shared Operation instance held by this row set.
   */
  Operation noneOp= new Operation();
  
  /**
   * Coefficients come from the price list detail when the list is other than empty or "100" and
   * has a row for the product, and from the product otherwise. The parsed formula is cached under
   * product/list/gamme, and a NoneOperation is cached when there is no formula. Service "5" halves
   * pv: 50000 becomes 25000.
   */
  Operation fixerParamsVenteProduit(Operation o,String coprod,String gamme) throws Exception{
	  if(fm.estVide(coprod)) return null;
      FactureDataSet facture = getFacture();
      String  listePrix = facture.getString("code_code_libelle_listeprix_liste");

      
      o=(Operation)operations.get(coprod+"/"+listePrix+"/"+gamme);
      String formuleVente=null;
      double acc=0,cpl=0,cph=0,cps=0,pfp=0,pp=0,pv=0;
      boolean tp=false;
      if(!fm.estVide(listePrix)  && listePrix.compareTo("100")!=0){
    	  prepareTarifs(coprod);
    	  if(detailListeDataSet.isOpen()) detailListeDataSet.refresh();
    	  else detailListeDataSet.executeQuery();
    	  if(detailListeDataSet.getRowCount()!=0){
    		  formuleVente=detailListeDataSet.getString("formule_prix");
    		   acc = detailListeDataSet.getDouble("cout_accessoires");
    		   cpl = detailListeDataSet.getDouble("coefficient_prix_largeur");
    		   cph = detailListeDataSet.getDouble("coefficient_prix_hauteur");
    		   cps = detailListeDataSet.getDouble("coefficient_prix_surface");
    		   pfp = detailListeDataSet.getDouble("prix_fourniture_pose");
    		   pp = detailListeDataSet.getDouble("prix_fourniture");
    		   pv = detailListeDataSet.getDouble("PRIX_VENTE");
    		   tp=true;
    	  }
      }
      if(!tp){
    	  trouverProduit(coprod);
          formuleVente = prodDataSet.getString("formule_prix");
		   acc = prodDataSet.getDouble("cout_accessoires");
		   cpl = prodDataSet.getDouble("coefficient_prix_largeur");
		   cph = prodDataSet.getDouble("coefficient_prix_hauteur");
		   cps = prodDataSet.getDouble("coefficient_prix_surface");
		   pfp = prodDataSet.getDouble("prix_fourniture_pose");
		   pp = prodDataSet.getDouble("prix_fourniture");
		   pv=prodDataSet.getDouble("PRIX_VENTE");
      }
		  if(o==null){
			  if(!fm.estVide(formuleVente)){
			 o = ap.parse(formuleVente);
			 if (o != null)
				       operations.put(coprod+"/"+listePrix+"/"+getString("zoom_code_3217723_gamme"),o);
      
			  }
			  if(o==null){
				  o=new NoneOperation();
			  operations.put(coprod+"/"+listePrix+"/"+getString("zoom_code_3217723_gamme"),o);
			  }
		  }
      

		  o.setVariable("L",getDouble("L"));
		  o.setVariable("H",getDouble("H"));
		  o.setVariable("H1",getDouble("H1"));
		  o.setVariable("H2",getDouble("H2"));
		  o.setVariable("S",getDouble("S"));
		  o.setVariable("qte",getDouble("QUANTITE"));
		  o.setVariable("pv",pv);
		  o.setVariable("pose",getString("code_libelle_service_service").compareTo("0")==0 ? 0 :1);
		  o.setVariable("u",0);
		  if(getString("code_libelle_service_service").compareTo("3")==0){
			  Logger.global.log(Level.INFO,"unite");
			  o.setVariable("u",1);
			  o.setVariable("pose",0);
				
		  }
		  if(getString("code_libelle_service_service").compareTo("5")==0){
			  Logger.global.log(Level.INFO,"demi unite");
			  o.setVariable("u",1);
			  o.setVariable("pose",0);
			  o.setVariable("pv",pv/2);
				
		  }

		  o.setVariable("Acc",acc);
		  o.setVariable("CL",cpl);
		  o.setVariable("CH",cph);
		  o.setVariable("cs",cps);
		  o.setVariable("fp",pfp);
		  o.setVariable("f",pp);
		  
		return o;
  }
  
  /**
   * Parses the product formula when no operation is given, without caching it, and loads the same
   * variables as lastFixerParams; it returns null when there is no formula.
   */
  Operation lastfixerParamsVenteProduit(Operation o,String coprod) throws Exception{
	  if(fm.estVide(coprod)) return null;
	  

		  if(o==null){
			  trouverProduit(coprod);
			  getString("TYPEFACTURE").trim();
		      String formuleVente = prodDataSet.getString("formule_prix");
		      if( debug)print("formulevente "+formuleVente);
			  if(!fm.estVide(formuleVente))o = ap.parse(formuleVente);
			  
		}
		if(o==null) return null;

		  o.setVariable("L",getDouble("L"));
		  o.setVariable("H",getDouble("H"));
		  o.setVariable("H1",getDouble("H1"));
		  o.setVariable("H2",getDouble("H2"));
		  o.setVariable("S",getDouble("S"));
		  o.setVariable("pv",prodDataSet.getDouble("PRIX_VENTE"));
		  o.setVariable("pose",getString("code_libelle_service_service").compareTo("0")==0 ? 0:1);
		  if(getString("code_libelle_service_service").compareTo("3")==0){
			  o.setVariable("u",1);
			  o.setVariable("pose",0);
		  }else
			  o.setVariable("u",0);
		  o.setVariable("Acc",prodDataSet.getDouble("cout_accessoires"));
		  o.setVariable("CL",prodDataSet.getDouble("coefficient_prix_largeur"));
		  o.setVariable("CH",prodDataSet.getDouble("coefficient_prix_hauteur"));
		  o.setVariable("cs",prodDataSet.getDouble("coefficient_prix_surface"));
		  o.setVariable("fp",prodDataSet.getDouble("prix_fourniture_pose"));
		  o.setVariable("f",prodDataSet.getDouble("prix_fourniture"));
		return o;
  }
  /**
   * The cast to int truncates toward zero, so 1234.99 is written as 1234, and values past the int
   * range saturate at its limits.
   */
  public String montantlettre(double f) {
      int value = (int) f;
      return Convertisseur.
          convert(value);
    }

  /**
   * Reprices after a watched column changes; any error is rethrown as DataSetException, which
   * rejects the change.
   */
  class ParamChangedListener extends ColumnChangeAdapter{
		public void changed(DataSet dataSet, Column column,Variant value) throws DataSetException {
			try {
				fixerParams();
			} catch (Exception ignore) {
				ignore.printStackTrace();
				throw new DataSetException(ignore.getMessage());
			}
		}
  }

  class MUChangeListener extends ColumnChangeAdapter {
    public void changed(DataSet dataSet, Column column,
                        Variant value) throws DataSetException {
    }
  }
  /**
   * Inserts a test row with fixed codes, today's date and a quantity of 6, leaving it unposted.
   */
  public void insert()
  throws Exception {
  dbu.print("debut test");
  this.open();
  this.insertRow(false);
  setString("CODELIVREUR", "10");
  setString("CODECOMMANDEUR", "20");
  setString("CODE_REPRESENTANT", "19");
  setString("code_entrepot", "19");
  setString("DATE_FACTURE", AwtUtils.dbToday());
  setString("CODEFACTURE", "100000");
  setString("TYPEFACTURE", "1");
  setString("VALIDE", "0");
  setString("CODEPRODUIT", "10");
  setDouble("QUANTITE", 6);
  setDouble("TAUX_REMISE", 0);
}


/**
 * Same arithmetic as the fixed tax path, without rounding and without the master's VAT factor: 4 ×
 * 2500 with 15 of discount and 0.18 VAT gives 8500 + 1530 = 10030.
 */
public static double getMontantTtcLigne(DataSet dfds){

      new Fdetailfacture();

      double qte = dfds.getDouble( "QUANTITE");
      double pu = dfds.getDouble( "MONTANTUNITAIRE");
      double mt = qte*pu;
      double tauxRemise=dfds.getDouble("TAUX_REMISE");
      if(tauxRemise>=1) tauxRemise/=100;
      double rem = mt*tauxRemise;
      double prixCession=mt-rem;
      double tva= dfds.getDouble( "TAUXTVA")*prixCession;
     return prixCession+tva;
}

MouvementStockDataSet getMouvementStockDataSet(){
	return mouvementStockDataSet;
}

/**
 * Prints a message for each code that differs from the values insert wrote; it returns true in
 * every case.
 */
public boolean testFields() throws Exception {
    if(getString("CODELIVREUR").compareTo( "10")!=0) System.out.println("mauvais code livreur");
    if(getString("CODECOMMANDEUR").compareTo( "20")!=0) System.out.println( "mauvais code CODECOMMANDEUR");
    if(getString("CODE_REPRESENTANT").compareTo( "19")!=0) System.out.println( "mauvais code REPRESENTANT");
    System.out.println( "OK");
  return true;
}
public void setPosteLigneDevisDataSet(PosteLigneDevisDataSet newPosteLigneDevisDataSet) {
	posteLigneDevisDataSet = newPosteLigneDevisDataSet;
}
public PosteLigneDevisDataSet getPosteLigneDevisDataSet() {
	return posteLigneDevisDataSet;
}
public void setVariableLigneLocateDataSet(LocateDataSet newVariableLigneLocateDataSet) {
	variableLigneLocateDataSet = newVariableLigneLocateDataSet;
}
/**
 * Built on first use over the first detail set, keyed on zoom_code_49_variable.
 */
public LocateDataSet getVariableLigneLocateDataSet() {
	if(variableLigneLocateDataSet==null)
		variableLigneLocateDataSet=new LocateDataSet(getVariableLigneDevisDataSet(),"zoom_code_49_variable");
	return variableLigneLocateDataSet;
}


/**
 * False while initTarif runs, so the watched columns it writes do not start a second repricing.
 */
private boolean listenParam=true;
public void setControlequantite(boolean newControlequantite) {
	controlequantite = newControlequantite;
}
public boolean isControlequantite() {
	return controlequantite;
}
private TaxeLigneDevisDataSet taxeLigneDevisDataSet;
public void setTaxeLigneDevisDataSet(TaxeLigneDevisDataSet newTaxeLigneDevisDataSet) {
	taxeLigneDevisDataSet = newTaxeLigneDevisDataSet;
}
public TaxeLigneDevisDataSet getTaxeLigneDevisDataSet() {
	return taxeLigneDevisDataSet;
}

@Override
public void keyTyped(KeyEvent e) {
	
}
@Override
public void keyPressed(KeyEvent e) {
	
}
/**
 * Each key release asks the master invoice to finalise and insert itself.
 */
@Override
public void keyReleased(KeyEvent e) {
	factureDataSet.finalizeAndInsertFacture(null);
}
}
