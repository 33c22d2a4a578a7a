/*
 * Holds the stock-movement table as a DataExpress dataset that can rebuild stock totals and merge
 * one depot into another. jbInit sets up queries, columns, defaults, listeners, a key provider, a
 * resolver and the find module's processes, before any other use. Regularisation takes back the
 * stock totals of the validated movements that match a condition, sets those movements aside as
 * 'R', then reloads them and posts each one back as validated. The depot transfer runs a series of
 * JDBC updates and ends with such a regularisation on the destination depot. Column listeners keep
 * quantities and prices in line with the movement type while rows are edited.
 */
package evteno;

import InterGest.util.Messager;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.datasets.BordereaumaterielDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.erp.ffiles.Fbordereaumateriel;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateChangeListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;
import megasoft.util.ui.CumulReportWizard;
import megasoft.util.ui.ParametersFrame;
import megasoft.web.HtmlElement;

import evteno.util.MigrationStockSaari;

public  class MouvementStockDataSet extends SimpleDataSet {
  
  /**
   * Shared translation dictionary that supplies the captions and messages shown by this dataset
   * and its processes.
   */
  static Dictionnary res = Dictionnary.getDictionnary();
 public static final int 		CODE_CATEGORIE  = 16;
 /**
  * Search code used by FicheStock to fetch its dataset from the find module; it equals the
  * category code.
  */
 public static final int		CODE_RECHERCHE = CODE_CATEGORIE;
 public static final String CODE_IND_EMPTY_REQ="'-1'";
 public static final  String TABLE_NAME="mouvementstock";
 /**
  * Decides in jbInit whether the calculated columns, the article listener and the calc listener
  * are added; the two column listeners also read it on every change.
  */
 boolean             doCalc=true;
 DistributedKeyProvider keys;
 /**
  * The product query bound to this dataset's own CODE_ARTICLE column when doCalc is on;
  * ArticleChangeListener runs or refreshes it.
  */
 QueryDataSet        commercialDataSet=new QueryDataSet();
 QueryDataSet	 	 produitDataSet=new QueryDataSet();
 QueryDataSet	 	 libelleDataSet=new QueryDataSet();		
 QueryDataSet	 	 libelleComDataSet=new QueryDataSet();	
 
 /**
  * Its single string column feeds the :codeproduit parameter of libelleDataSet.
  */
 ParameterRow parameterRow=new ParameterRow();
 /**
  * Its single string column feeds the :code parameter of libelleComDataSet; MyCalcListener sets it
  * to the row's depot code.
  */
 ParameterRow parameterRow1=new ParameterRow();  
 
  DistributedKeyProvider getKeys() {
   return keys;
 }


  /**
   * Takes the find module from the global provider; a failing jbInit is only printed, so the
   * object can come back only partly set up.
   */
  public MouvementStockDataSet( ) {
     fm=(LocalFindModule) FindModuleProvider.getFindModule();
    try {
     jbInit();
     Categorie.get(CODE_CATEGORIE);
    
    }
    catch(Exception exp) {
      exp.printStackTrace();
    }
  }
   public MouvementStockDataSet(LocalFindModule lfm) {
    this(lfm,true);
  }

  /**
   * Stores doCalc before jbInit because jbInit reads it to decide which columns and listeners to
   * add.
   */
  public MouvementStockDataSet(LocalFindModule lfm,boolean doCalc) {
    fm=lfm;
    this.doCalc=doCalc;
    try {
     jbInit();
     Categorie.get(CODE_CATEGORIE);
    
    }
    catch(Exception exp) {
      exp.printStackTrace();
    }
  }
  /**
   * Regularises every movement dated on or after dbDate; the date must be in the same string form
   * as the stored DATE_MOUVEMENT.
   */
  public void regulariser(String dbDate) throws Exception{
        regulariserStock(fmo.DATE_MOUVEMENT+">=?", new String[]{dbDate});
  }
  public void regulariserStockDepot(String commercial) throws Exception{
        regulariserStock(fmo.CODECOMMERCIAL+"=?", new String[]{commercial});
  }
    /**
     * The parameter holds an article code, matched against CODE_ARTICLE.
     */
    public void regulariserStockProduit(String commercial) throws Exception{
        regulariserStock(fmo.CODE_ARTICLE+"=?", new String[]{commercial});
  }
  public void regulariserStockProduitDepot(String commercial,String article) throws Exception{
        // Values are given in the order of the two '?' markers: article first, then depot.
        regulariserStock(fmo.CODE_ARTICLE+"=? and "+fmo.CODECOMMERCIAL+"=?", new String[]{article,commercial});
       
  }
  /**
   * The condition gets no bound values, so it must hold no '?' markers.
   */
  public void regulariserStock( String condition) throws Exception{
        regulariserStock(condition, new String[0]);
  }
  /**
   * Binds each value as a string at position k+1 and returns the update count; the statement is
   * closed in finally even when execution throws.
   */
  private int executerMiseAJour(String sql, String... valeurs) throws Exception {
    PreparedStatement ps=fm.getDatabase().getJdbcConnection().prepareStatement(sql);
    try {
      for(int k=0;k<valeurs.length;k++) ps.setString(k+1,valeurs[k]);
      return ps.executeUpdate();
    }
    finally {
      ps.close();
    }
  }
  /**
   * Counts the rows already set aside (valide 'R') that match the condition.
   */
  private int compterMisDeCote(String condition, String[] valeurs) throws Exception {
    PreparedStatement ps=fm.getDatabase().getJdbcConnection().prepareStatement("select count(*) from "+TABLE_NAME+" where VALIDE='R' and "+condition);
    try {
      for(int k=0;k<valeurs.length;k++) ps.setString(k+1,valeurs[k]);
      ResultSet rs=ps.executeQuery();
      // Gives 0 when the count query returns no row.
      return rs.next()?rs.getInt(1):0;
    }
    finally {
      ps.close();
    }
  }
  /**
   * Builds one string column per value, named p0, p1 and so on, in the order of the '?' markers;
   * it returns null when there are no values, so the query descriptor gets no parameters.
   */
  private ParameterRow parametres(String[] valeurs) {
    if(valeurs.length==0) return null;
    ParameterRow row=new ParameterRow();
    Column[] cols=new Column[valeurs.length];
    for(int k=0;k<valeurs.length;k++) {
      cols[k]=new Column();
      cols[k].setColumnName("p"+k);
      cols[k].setDataType(Variant.STRING);
    }
    row.setColumns(cols);
    for(int k=0;k<valeurs.length;k++) row.setString("p"+k,valeurs[k]);
    return row;
  }
  /**
   * The stock subtraction groups validated movements by article, depot, L, H, S and
   * memo_dimensions, and changes only the stock rows matching all six. For example, purchases of
   * 10 and sales of 4 give e=10 and o=4, so ENTREES drops by 10, SORTIES by 4 and STOCK by 6.
   */
  private void regulariserStock( String condition, String[] valeurs) throws Exception{
        System.out.println("conditionregul "+condition);
        // The stock totals give back what the validated movements had added: replaying them adds it again.
        executerMiseAJour("update stock s, (select CODE_ARTICLE a, CODECOMMERCIAL c, L l, H h, S d, memo_dimensions m,"
          +" sum(QUANTITE_ACHAT+QUANTITE_ENTREE_TRANSFERT) e, sum(QUANTITE_VENTE+QUANTITE_SORTIE_TRANSFERT) o from "+TABLE_NAME
          +" where VALIDE='1' and "+condition+" group by 1,2,3,4,5,6) x set s.ENTREES=s.ENTREES-x.e, s.SORTIES=s.SORTIES-x.o,"
          +" s.STOCK=s.STOCK-x.e+x.o where s.CODEPRODUIT=x.a and s.CODECOMMERCIAL=x.c and s.L=x.l and s.H=x.h and s.S=x.d"
          +" and s.memo_dimensions=x.m", valeurs);
        // First sets the validated matching rows aside (valide 'R') in one JDBC update: the others,
        // such as an unvalidated slip's lines, stay out. The returned count decides whether there
        // is anything to replay.
        int i=executerMiseAJour("update "+TABLE_NAME+" set valide='R' where VALIDE='1' and "+condition, valeurs);
        // Nothing matched and nothing was already set aside, so the dataset is left as it was and is not reopened.
        if(i==0 && compterMisDeCote(condition, valeurs)==0) return;
        // The dataset is closed before its query is replaced, so that the reload reads only the
        // set-aside rows under the same condition.
        close();
        // Marks CODE as the row identifier that the resolver uses to locate each row when changes
        // are saved.
        getColumn(fmo.CODE).setRowId(true);
        setMetaDataUpdate(0);
        // The same values bind the condition's markers here as in the two JDBC updates, so the
        // reload matches exactly the rows that were set aside.
        setQuery(new QueryDescriptor(fm.getDatabase(),
                                  "select * from "+TABLE_NAME+" where VALIDE='R' and "+condition+" order by code", parametres(valeurs), true,
                                  0
      ));
    executeQuery();
    System.out.println("nombreregul "+getRowCount());
    // The early return ensures at least one 'R' row matches, so the do-while starts on a real row;
    // each post goes through the edit listeners added in jbInit.
    do{
    setString(fmo.VALIDE,"1");
    post();
    }while(next());
  }
 
  /**
   * Same setup as the default constructor but with doCalc chosen by the caller; Categorie.get is
   * not called here.
   */
  public MouvementStockDataSet(boolean calc) {
     fm=(LocalFindModule) FindModuleProvider.getFindModule();
     doCalc=calc;
    try {
     jbInit();
    }
    catch(Exception exp) {
      exp.printStackTrace();
    }
  }
  public MouvementStockDataSet(DataSet tache) {
    fm=(LocalFindModule) FindModuleProvider.getFindModule();
    try {
     jbInit();
     Categorie.get(CODE_CATEGORIE);
    }
    catch(Exception exp) {
      exp.printStackTrace();
    }
  }
  Fmouvementstock  fmo=new Fmouvementstock();
  MouvementStockEditListener iel;
  private SimpleDataSet embeddedMaster;
  /**
   * Order matters: the parameter rows and queries are set before the columns are added, and the
   * editors are set before columns are fetched by name.
   */
  private  void jbInit() throws Exception {
    setCodeCategorie(CODE_CATEGORIE);
    setTableName(TABLE_NAME);
    Column col1=new Column();
    col1.setColumnName("codeproduit");
    col1.setDataType(16);
    parameterRow.setColumns(new Column[] {col1});
    Column colo=new Column();
    colo.setColumnName("code");
    colo.setDataType(16);
    parameterRow1.setColumns(new Column[] {colo});
    libelleComDataSet.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from personne where CODE=:code", parameterRow1, true,
                              0));
    libelleDataSet.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from produit where CODE=:codeproduit", parameterRow, true,
                              0));
    // The start query selects only rows with CODE '-1'; regulariserStock later replaces it.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                  "select * from "+TABLE_NAME+" where CODE='-1'", null, true,
                                  0
      ));
    DateTextFormatter.setDefaultSep('/');
    // The quantity column is not resolvable, so it is never written to the table;
    // QuantiteChangeListener copies it into one of the four stored quantity columns.
    Column colqte=fm.createDoubleColumn(fmo.quantite);
     colqte.setResolvable(false);
    colqte.addColumnChangeListener(new QuantiteChangeListener());
    if(doCalc) {
    Column colqtemvt=fm.createCalcDoubleColumn(Fmouvementstock.quantite_mouvement);
    Column colentree=fm.createCalcDoubleColumn("entrees");
    Column colsortie=fm.createCalcDoubleColumn("sorties");
    // Passing this dataset as the parameter source binds :CODE_ARTICLE to the current row's
    // article code each time the query runs.
    produitDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select * from produit where code=:"+fmo.CODE_ARTICLE, this));
    setColumns(new Column[]{colqte,colqtemvt,colentree,colsortie});
    
    }
    fm.setEditors(this, false,CODE_CATEGORIE,doCalc);
    getColumn(fmo.VALIDE).setEditable(false);
  String  nolhm[]= {fmo.PA_MOYEN_APMOUVT,fmo.PA_MOYEN_AVMOUVT,fmo.ACHATS_APRES_MOUVEMENT, 
   fmo.ETRANSFERTS_APRES_MOUVEMENT,fmo.STRANSFERTS_APRES_MOUVEMENT,fmo.STOCK,fmo.VENTES_APRES_MOUVEMENT};
   String[] noneditables=nolhm ;
   // Columns missing from the table are skipped silently by the empty catch.
   for(String field:noneditables){
    try{
     getColumn(field).setEditable(false);
    }catch(Exception ex) {
    }
   }
  
    getColumn(fmo.VALIDE).setDefault("0");
    getColumn(fmo.memo_dimensions).setDefault("0");
    Column col=getColumn(fmo.CODE_ARTICLE);
    if(doCalc) col.addColumnChangeListener(new ArticleChangeListener());
    // Partner, depot and representative columns get fixed default codes for new rows.
    col=getColumn(fmo.CODE_PARTENAIRE);
    col.setDefault("1010000001");
    col=getColumn(fmo.CODECOMMERCIAL);
    col.setDefault("1020000001");
    col=getColumn(fmo.CODE_REPRESENTANT);
    col.setDefault("1020000001");
    // The CODECOMMERCIAL column holds the depot code, as the transfer and stock queries show,
    // hence the depot caption.
    col=getColumn("codecommercial");
    col.setCaption(res.getString("CODE_DEPOT"));
    getColumn(fmo.DATE_MOUVEMENT).addColumnChangeListener(new DateChangeListener(fmo.DATE_MOUVEMENT,false,false,false,this));
    fm.setDefaultNumericColumnValuesToZero(this);
    col=getColumn(fmo.STOCK);
    col.setEditable(false);
    if(doCalc){
    // If a labelling calc listener is already installed, MyCalcListener is chained into it instead
    // of being added a second time.
    ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener)getCalcFieldsListener();
    MyCalcListener cfl=new MyCalcListener();
    if(clfl==null) addCalcFieldsListener(cfl);
    else clfl.setCustumCalcFieldListener(cfl);
    }
    // The key provider is shared with the edit listener, which is attached to this dataset so that
    // it sees every insert and post.
    keys=new DistributedKeyProvider(CODE_CATEGORIE);
    iel=new MouvementStockEditListener(keys,fm,CODE_CATEGORIE);
    iel.setDataSet(this);
    addEditListener(iel);
    QueryResolver qr=new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
    fm.getCategorie(CODE_CATEGORIE);
    
    // Processes and reports are registered on the find module only while it has no dataset under
    // this category code, so a second instance does not register them again.
    if(!fm.hasDataSet(CODE_CATEGORIE+"")) {
          fm.setProcesses(new Traitement[]{new TraitementRegularisation(),new TransfertDepot()
          ,new MigrationStockSaari(fm)}, CODE_CATEGORIE+"");
         fm.setReports(new Reportable[] {new CumulReportWizard()}, CODE_CATEGORIE+"");
      }
    }
     /**
      * Wraps the value in single quotes with no escaping; transfererDepot uses it only for the
      * query it prints.
      */
     String wrap(String st) {
     return "'"+st+"'" ;
    
    }
  /**
   * Moves all of the origin depot's references to the destination, deletes the origin depot, stock
   * and client, and then regularises the destination. The raw codes stay in dest and or for the
   * bound updates, while the quoted copies serve only the printed query.
   */
  public void transfererDepot(String origine,String  destination) throws Exception {
    
    String dest=destination;
    String or=origine;
    destination=wrap(destination);
    origine=wrap(origine);
    String datereg="1900/01/01";
    ResultSet rs=null;
   
    PersonneDataSet clientDataSet=(PersonneDataSet)fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
    clientDataSet.open();
    clientDataSet.searchClient(dest);
     
    String query=("update facture set code_entrepot="+destination
    +" where code_entrepot="+origine);
     System.out.println("query "+query);
    // Invoices, invoice lines and lots are moved to the destination before the origin depot and
    // its stock rows are deleted.
    executerMiseAJour("update facture set code_entrepot=?"+
    " where code_entrepot=?",dest,or);
    executerMiseAJour("update detailfacture set code_entrepot=?"+
                    " where code_entrepot=?",dest,or);
    executerMiseAJour("update lot set CODEDEPOT=?"+
                    " where CODEDEPOT=?",dest,or);
 
    executerMiseAJour("delete from stock where CODECOMMERCIAL=?",or);
    // its validated movements leave the stock with it, set aside: the destination's regularisation adds them there
    executerMiseAJour("update mouvementstock set "+fmo.VALIDE+"='R' where "+fmo.VALIDE+"='1' and "+fmo.CODECOMMERCIAL+"=?",or);
    executerMiseAJour("delete from depot where CODE=?",or);
    // Movements are moved to the destination depot and partner only after they were set aside, so
    // the final regularisation picks them up under the destination code.
    executerMiseAJour("update mouvementstock set "+fmo.CODECOMMERCIAL+
    "=? where "+fmo.CODECOMMERCIAL+"=?",dest,or);
    executerMiseAJour("update mouvementstock set "+fmo.CODE_PARTENAIRE+
    "=? where "+fmo.CODE_PARTENAIRE+"=?",dest,or);
    //on migre les champs aggreges du client
    try {
    // Errors while merging the client's aggregated fields are printed and the transfer carries on.
    clientDataSet.searchClient(or);
    // Copies each aggregated value of the origin client; when the destination client also exists,
    // its values become the sum, for example 100 plus 40 gives 140.
    double aggreges[]=new double[clientDataSet.getChampsAggreges().length];
    QueryDataSet das=clientDataSet.getSearchClient();
    if(das.getRowCount()>0) {
    for(int i=0;i<aggreges.length;i++) aggreges[i]=das.getDouble(clientDataSet.getChampsAggreges()[i]);
    //on cumule vers le nouveau client
    clientDataSet.searchClient(dest);
    if(das.getRowCount()>0){
    for(int i=0;i<aggreges.length;i++) {
    double val=das.getDouble(clientDataSet.getChampsAggreges()[i])+aggreges[i];
    das.setDouble(clientDataSet.getChampsAggreges()[i],val);
    }
    das.saveChanges();
    }
    else {
    //sinon l'ancien client prend le code du depot de destination
    executerMiseAJour("update  client set CODE=? where CODE=?",dest,or);
    }
    }
    }
    catch(Exception exp) {
     exp.printStackTrace();
    }
    // Deletes whatever client row still carries the origin code after the merge.
    executerMiseAJour("delete from client where CODE=?",or);
    //on retrouve la date minimale de mouvementstock pour le depot
    PreparedStatement st=fm.getDatabase().getJdbcConnection().prepareStatement("select min("+fmo.DATE_MOUVEMENT+") from "+TABLE_NAME+" where "
                  +fmo.CODECOMMERCIAL+"=?");
    try {
    st.setString(1,or);
    rs=st.executeQuery();
    if(rs.next()){
     datereg=rs.getString(1);
     if(fm.estVide(datereg)) datereg="1900/01/01";
     }
    }
    catch(Exception exp) {
     exp.printStackTrace();
    }
    finally {
      if(rs!=null) rs.close();
      st.close();
    }
    // Regularises the destination depot from that date, which also posts back the movements set
    // aside above.
    regulariserStock(fmo.DATE_MOUVEMENT+">=? and "+fmo.CODECOMMERCIAL+"=?", new String[]{datereg,dest});
  }
  public void setDoCalc(boolean newDoCalc)  {
    doCalc=newDoCalc;
  }
  public boolean isDoCalc()  {
    return doCalc;
  }
      
   /**
    * Report that fills the stock-card HTML template from the product of the current row of the
    * search dataset.
    */
   class FicheStock  extends ReportableAdapter
   {
   			Dictionnary res=Dictionnary.getDictionnary();
            DataSet dataset;
			FicheStock(DataSet ds) {
				setLibelle(res.getString("Fiche_de_stock"));
				setDescription(res.getString("Fiche_de_stock_en"));	
				dataset=ds;
			}			
            
		public void doReport() throws Exception  {
           
		try {
			dataset=(fm.getDataSet(CODE_RECHERCHE));
			open();
			first();
			// Dataset events are switched off while the report runs and switched back on in
			// finally, even when it fails.
			enableDataSetEvents(false);
			int i=0;
			first();
			
		
		String sep=System.getProperty("file.separator");
		String nomfichier="."+sep+"modelesetats"+sep+"FicheStock.html";
		HtmlElement hp=Reporter.getHtmlElement(nomfichier,CODE_RECHERCHE);
		// Only the product of the current row is looked up; its nomenclature number, folio,
		// packaging code and label fill the template variables.
		String codeProduit=dataset.getString(fmo.CODE_ARTICLE);
		String requete="select * from produit where CODE=?";
		QueryDataSet qd=new QueryDataSet();
		qd.setQuery(new QueryDescriptor(fm.getDatabase(),requete,parametres(new String[]{codeProduit}),true,0));
		qd.executeQuery();
		String numns=qd.getString("numero_nomenclature_sommaire");
		String numfs=qd.getString("numero_folio");
		String espece=qd.getString("CODE_CODE_LIBELLE_CONDITIONNEMENT_EMBALLAGEVENTE");
		String designation=qd.getString("LIBELLE");
		hp.setVariable("numns",numns);
		hp.setVariable("numfs",numfs);
		hp.setVariable(res.getString("espece"),espece);
		hp.setVariable(res.getString("designation"),designation);
			
		Reporter.showPage(res.getString("recapmensuelmateriel"),hp);
			}
			catch(Exception exp) {
			exp.printStackTrace();
			}
			finally {
			enableDataSetEvents(true);
			}
		
  }	
  }
  
  /**
   * Fills the calculated columns: entrees is purchases plus transfers in, sorties is sales plus
   * transfers out, and quantite_mouvement is their sum. For example, 10 bought, 2 in, 3 sold and 0
   * out give 12, 3 and 15.
   */
  class MyCalcListener implements CalcFieldsListener{
   StringBuffer libMouvement;
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean modified) throws DataSetException {
            Logger.global.info ("DANS calc listener");

      // Points libelleComDataSet's :code parameter at the row's depot code.
      parameterRow1.setString("code",readRow.getString(fmo.CODECOMMERCIAL));
      dataRow.setDouble("entrees",readRow.getDouble(fmo.QUANTITE_ACHAT)+readRow.getDouble(fmo.QUANTITE_ENTREE_TRANSFERT));
      dataRow.setDouble("sorties",readRow.getDouble(fmo.QUANTITE_VENTE)+readRow.getDouble(fmo.QUANTITE_SORTIE_TRANSFERT));
      String nomQuantiteMouvement=Fmouvementstock.quantite_mouvement;
       dataRow.setDouble(nomQuantiteMouvement,dataRow.getDouble("entrees")+dataRow.getDouble("sorties"));
	    }
          
   }
  
   /**
    * Fills the price from the product when the article changes: type "6" writes the sale price to
    * PRIX_VENTE_HT, and any other type writes the purchase price to PRIX_ACHAT_HT.
    */
   class ArticleChangeListener extends  ColumnChangeAdapter{
    QueryDataSet prodDataset;
    public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException  {
        if(!doCalc) return;
        try {
        Logger.global.info("DANS produit cahnge listener");
        // The find module's product dataset is fetched once and kept for later changes.
        if(prodDataset==null){
        prodDataset=fm.getDataSet(ProduitDataSet.CODE_CATEGORIE);
        }
        if(prodDataset.isOpen()){
        	// When that product dataset is open and already on the chosen article, its prices are
        	// used directly without a query.
        	if(prodDataset.getString("CODE").compareTo(dataSet.getString(fmo.CODE_ARTICLE))==0){
        			if(dataSet.getString(fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE).trim().compareTo("6")==0){
        				dataSet.setDouble(fmo.PRIX_VENTE_HT,prodDataset.getDouble("PRIX_VENTE"));
        			}
                    else  dataSet.setDouble(fmo.PRIX_ACHAT_HT,prodDataset.getDouble("PRIX_ACHAT"));
           return;
        	}
        }
        // Otherwise the bound produit query is run or refreshed so that it reads the row's new
        // article.
        if(produitDataSet.isOpen()) produitDataSet.refresh();
        else produitDataSet.executeQuery();
        if(dataSet.getString(fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE).trim().compareTo("6")==0){
            dataSet.setDouble(fmo.PRIX_VENTE_HT,produitDataSet.getDouble("PRIX_VENTE"));
         }
         else {
          dataSet.setDouble(fmo.PRIX_ACHAT_HT,produitDataSet.getDouble("PRIX_ACHAT"));
              
        }
         return;
        }
        
        catch(Exception exp) {
         exp.printStackTrace();
        }
    }
   }
  /**
   * Process that asks for a date, a product and a depot, and regularises the movements matching
   * whichever of them are filled in.
   */
  class TraitementRegularisation extends TraitementAdapter implements Validable{
 Dictionnary res=Dictionnary.getDictionnary();
   
   TraitementRegularisation() {
    super();
    setLibelle(res.getString("regulariser_les_stocks"));
   }
  public String getDescription() {
    return  res.getString("Permet_de_corriger"); 
  }
   public void doAction(ActionEvent e) {
    // The parameter frame is built on first use and reused afterwards.
    if(pf==null) pf=new ParametersFrame(res.getString("Regularisation_des_stocks"),res.getString("Entrez_la_date_de_regularisation")
    ,new String[]{"date_regularisation","zoom_code_14_produit","zoom_code_41_depot"},this,true);
    pf.setVisible(true);
   }
  public void okPerformed(ActionEvent e) {
    try{
    // A filled date is turned into database order by reverse before it is used.
    String date=pf.get(0).trim();
    if(!fm.estVide(date)) date=reverse(date);
    String condition="";
    // Values are added in the same order as the '?' markers appended to the condition; for
    // example, product P and depot D give CODE_ARTICLE=? and CODECOMMERCIAL=? with [P, D].
    java.util.List<String> valeurs=new java.util.ArrayList<String>();
    if(!fm.estVide(date)) {
     condition=fmo.DATE_MOUVEMENT+">=?";
     valeurs.add(date);
    }
    String produit= pf.get(1).trim();
    if(!fm.estVide(produit))  {
     if(fm.estVide(condition)) condition=fmo.CODE_ARTICLE+"=?";
     else condition+=" and "+fmo.CODE_ARTICLE+"=?"; 
     valeurs.add(produit);
    }
    String commrercial= pf.get(2).trim();
    if(!fm.estVide(commrercial))  {
     if(fm.estVide(condition)) condition=fmo.CODECOMMERCIAL+"=?";
     else condition+=" and "+fmo.CODECOMMERCIAL+"=?"; 
     valeurs.add(commrercial);
    }
    // With every field empty, the condition matches all validated movements.
    if(fm.estVide(condition)) condition="1=1";
   // A fresh dataset without calculated columns does the work, so the process never moves the
   // cursor of the dataset being edited.
   MouvementStockDataSet mds=new MouvementStockDataSet(false);
     mds.regulariserStock(condition, valeurs.toArray(new String[valeurs.size()]));
   Messager.messageDlg(res.getString("Flicitations_"),res.getString("Regularisation_achev"),JOptionPane.INFORMATION_MESSAGE);
   }
   catch(Exception exp) {
   exp.printStackTrace();
   Messager.messageDlg("Erreur !",exp.getMessage(),JOptionPane.INFORMATION_MESSAGE);
   }
   }
  public void cancelPerformed(ActionEvent e) {
 
  }
  /**
   * Expects DD/MM/YYYY at the fixed positions and returns YYYY/MM/DD; a shorter string throws, and
   * okPerformed reports the error in a dialog.
   */
  String reverse(String date) {
   String dbDate=date.substring(6,10)+"/"+date.substring(3,5)+"/"+date.substring(0,2);
   return dbDate;
  }
 }
   /**
    * Copies the entered quantity into the stored column for the movement type: "1" purchase, "2"
    * transfer in, "5" transfer out, "6" sale. An empty or other type writes nothing.
    */
   class QuantiteChangeListener extends  ColumnChangeAdapter{
    QueryDataSet prodDataset;
    public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException  {
        if(!doCalc) return;
        try {
        String type=dataSet.getString(fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE);
        if(type==null ||type.trim().length()==0)
        return;
         if(type.equals("2"))  dataSet.setDouble(fmo.QUANTITE_ENTREE_TRANSFERT,dataSet.getDouble(fmo.quantite));
         else if (type.equals("1"))  dataSet.setDouble(fmo.QUANTITE_ACHAT,dataSet.getDouble(fmo.quantite));
         else if (type.equals("6"))  dataSet.setDouble(fmo.QUANTITE_VENTE,dataSet.getDouble(fmo.quantite));
         else if (type.equals("5"))  dataSet.setDouble(fmo.QUANTITE_SORTIE_TRANSFERT,dataSet.getDouble(fmo.quantite));
         else return;
         
        return;
        }
        
        catch(Exception exp) {
         exp.printStackTrace();
        }
    }
   }
  
  /**
   * Marks this dataset as detail of an embedded master, which is the bordereau linked by
   * CODE_FACTURE.
   */
  public boolean isMasterEmbedded() {
   return true;
  }
  
 /**
  * True only for an open bordereau master whose Valide is "1" and whose Code equals the row's
  * CODE_FACTURE.
  */
 public boolean isMasterAndFinalState(DataSet masterDataSet,ReadWriteRow newRow) {
  if((masterDataSet instanceof BordereaumaterielDataSet)&&masterDataSet.isOpen() 
  &&masterDataSet.getString(Fbordereaumateriel.Valide).equals("1")
  &&masterDataSet.getString(Fbordereaumateriel.Code).equals(newRow.getString("CODE_FACTURE"))) 
   return true;
  return false; 
 }
 /**
  * Process that asks for the depot to remove and the depot that receives it, then runs
  * transfererDepot on a fresh dataset.
  */
 class TransfertDepot extends TraitementAdapter implements Validable {
  Dictionnary res=Dictionnary.getDictionnary();
  
  ParametersFrame pfTransfert;
  
   TransfertDepot() {
    super();
    setLibelle(res.getString("Transf_rer_un_depot_"));
   }
  public String getDescription() {
    return  res.getString("Permet_de_transferer_un_depot"); 
  }
   public void doAction(ActionEvent e) {
    if(pfTransfert==null) pfTransfert=new ParametersFrame(res.getString("Transfert_de_depot"),res.getString("Entrez_d_abord_le_code_depot_a_supprimer")
    ,new String[]{"zoom_code_41_de","zoom_code_41_vers"},this,true);
    pfTransfert.setVisible(true);
   }
  public void okPerformed(ActionEvent e) {
    try{
     String depotSupp=pfTransfert.get(0).trim();
     String depotTrans= pfTransfert.get(1).trim();
     // A fresh dataset without calculated columns runs the transfer, and it is closed afterwards
     // if the final regularisation left it open.
     MouvementStockDataSet mds=new MouvementStockDataSet(false);
     mds.transfererDepot(depotSupp,depotTrans);
     if(mds.isOpen())
     	mds.close();
    pfTransfert.setVisible(false);
    Messager.messageDlg(res.getString("Flicitations_"),res.getString("Transfert_achev_"),JOptionPane.INFORMATION_MESSAGE);
    }
    catch(Exception exp) {
    exp.printStackTrace();
    Messager.messageDlg("Erreur !",exp.getMessage(),JOptionPane.INFORMATION_MESSAGE);
    }
  }
  public void cancelPerformed(ActionEvent e) {
  
  }
 }
 /**
  * When set, hasMasterInFinalState always answers false.
  */
 private boolean detailFactureMvt=false ;
 public void setDetailFactureMvt(boolean bool){
   detailFactureMvt=bool;
 }
/*embeddedMaster est cree une seule fois puis reutilise pour les recherches suivantes*/
  public boolean hasMasterInFinalState(ReadWriteRow newRow) throws Exception {
  // Looks the bordereau up by the row's CODE_FACTURE; the answer is true only when a row is found
  // and its valide is "1".
  if(detailFactureMvt) return false;
  if(embeddedMaster==null) embeddedMaster=new SimpleDataSet(fm,"bordereaumateriel",false,false);
  embeddedMaster.select("code", new String[]{newRow.getString("CODE_FACTURE")});
  if(embeddedMaster.getRowCount()!=0) return embeddedMaster.getString("valide").equals("1");
  else return false;
 }
 /**
  * Names the column that links each movement to its bordereau master.
  */
 public String getMasterColumn() throws Exception {
  return "CODE_FACTURE";
 }
 }
