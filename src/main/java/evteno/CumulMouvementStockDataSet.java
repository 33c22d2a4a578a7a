/*
 * Registers category 94 with the search framework when the class loads, then builds read-only
 * cumulative stock-movement data sets from a grouped query on mouvementstock. The static block
 * configures the shared Categorie: zoom links, default aggregate fields, empty criteria, join
 * string and this class's provider. Each instance binds its query to the find module's database,
 * adds margin and sum columns, and sets itself and two wizards as the category's reports.
 * Purchases are quantity × average purchase price, sales are quantity × net sale price, and the
 * margin is their difference.
 */
package evteno;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Statement;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.CumulDataSet;
import megasoft.util.DateTextFormatter;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.TableauCroiseReportWizard;
import megasoft.util.ZoomDescriptor;
import megasoft.util.ui.CumulReportWizard;

public class CumulMouvementStockDataSet extends CumulDataSet {

  public final static int CODE_CATEGORIE = 94;
  public final static int CODE_RECHERCHE = 94; //zoom
  public static final String CODE_IND_EMPTY_REQ ="'-1'";
  public final static String TABLENAME="mouvementstock";


  static {
      // Any exception here is only printed, so the class still loads with a partly configured
      // category.
      try {
        Categorie c = Categorie.get(CODE_CATEGORIE);
        c.setGroupable(true);
        ZoomDescriptor zd1 = new ZoomDescriptor("CODE_PARTENAIRE", "CODE", 3219923,"Client");
      	ZoomDescriptor zd2 = new ZoomDescriptor("CODECOMMERCIAL", "CODE", 3219923,"Depot");
        ZoomDescriptor zd3 = new ZoomDescriptor("CODE_REPRESENTANT", "CODE", 3219923,"Commercial");
      	ZoomDescriptor zd4 = new ZoomDescriptor("CODE_ARTICLE", "CODE", 14,"Produit");
      	ZoomDescriptor zd5 = new ZoomDescriptor("CATEGORIE_CLIENT", "CODE", 6,"Categorie client");
      	ZoomDescriptor zd6 = new ZoomDescriptor("CATEGORIE_PRODUIT", "CODE", 43,"Categorie produit");
     	// Each field name pairs by position with the zoom descriptor at the same index in zoom, so
     	// both arrays must keep the same order and length.
     	String[] fieldName={"CODE_PARTENAIRE",
     	                    "CODECOMMERCIAL",
                            "CODE_REPRESENTANT",
                            "CODE_ARTICLE",
                            "CATEGORIE_CLIENT",
                            "CATEGORIE_PRODUIT"};

		ZoomDescriptor[] zoom={zd1,zd2,zd3,zd4,zd5,zd6};
        c.setZoomDescriptor(fieldName,zoom);
 	    c.setDataSetProvider(new CumulMouvementStockDataSetProvider());
 	    Table t = c.getTable();
 	    // Uses the same '-1' placeholder as the default query, so an empty search matches only
 	    // rows with that code.
 	    t.setEmptyCriteria(" CODECOMMERCIAL='-1'");

  // Must stay in step with the aggregate expressions in query and selectPart, because
  // MyCalcListener and the CUMUL columns read MONTANT_ACHATS and MONTANT_VENTES by name.
  String def = "sum(QUANTITE_ACHAT*PA_MOYEN_APMOUVT) as MONTANT_ACHATS, "+
	            "sum(QUANTITE_VENTE*PRIX_VENTE_HT) as MONTANT_VENTES";
  	  		t.setDefaultSelectedField(def);

  	  		t.setJoinString(" mouvementstock ");
  	  		String joinCondition =" CODECOMMERCIAL=CODECOMMERCIAL";	
  	  		t.setJoinCondition(joinCondition);
  	  		
      } catch(Exception exp)
           {
                exp.printStackTrace();
           }

  }

  /**
   * Default for the no-argument constructor. It yields one row per CODECOMMERCIAL value,
   * restricted to the '-1' placeholder used by the empty criteria.
   */
  String query="select CODECOMMERCIAL, sum(QUANTITE_ACHAT*PA_MOYEN_APMOUVT) as MONTANT_ACHATS, sum(QUANTITE_VENTE*PRIX_VENTE_HT) as MONTANT_VENTES from mouvementstock where (CODECOMMERCIAL='-1') group by  CODECOMMERCIAL";
  String selectPart = "select CODECOMMERCIAL, sum(QUANTITE_ACHAT*PA_MOYEN_APMOUVT) as MONTANT_ACHATS, sum(QUANTITE_VENTE*PRIX_VENTE_HT) as MONTANT_VENTES from mouvementstock";
  String finalClause = " CODECOMMERCIAL";
  UpdaterEditListener iel;
  public Statement statement;
  boolean etat;

  public CumulMouvementStockDataSet() {
    lfm=(LocalFindModule)FindModuleProvider.getFindModule();
    try
    {
      jbInit();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }
   /**
    * Used by the provider with a query built elsewhere; that query replaces the default before
    * jbInit binds it.
    */
   public CumulMouvementStockDataSet(String query) {
 	lfm=(LocalFindModule)FindModuleProvider.getFindModule();
	this.query=query;
  System.out.println(query);
    try
    {
      jbInit();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
  System.out.println(query);

    // The query runs against the find module's database, so lfm must be set before jbInit.
    this.setQuery(new QueryDescriptor(lfm.getDatabase(),query,null, true, 0));
    	
	DateTextFormatter.setDefaultSep('/');     
	
	// MARGES is filled per row by MyCalcListener, while the CUMUL columns carry SumAggOperator
	// descriptors. For example, rows with margins 300 and -50 give CUMUL_MARGES 250.
	Column col=new Column();
    	col.setColumnName("MARGES");
    	col.setDataType(7);
    	col.setCalcType(1);
 
    	Column col1=new Column();
    	col1.setColumnName("CUMUL_ACHATS");
    	col1.setDataType(7);
    	col1.setCalcType(2);
    	col1.setAgg(new AggDescriptor(null,"MONTANT_ACHATS", new SumAggOperator()));
    	
    	
    	Column col2=new Column();
    	col2.setColumnName("CUMUL_VENTES");
    	col2.setDataType(7);
    	col2.setCalcType(2);
    	col2.setAgg(new AggDescriptor(null,"MONTANT_VENTES", new SumAggOperator()));

    	Column col3=new Column();
    	col3.setColumnName("CUMUL_MARGES");
    	col3.setDataType(7);
    	col3.setCalcType(2);
    	col3.setAgg(new AggDescriptor(null,"MARGES", new SumAggOperator()));

        Column marque=lfm.createMarqueColumn("MARQUE");           	 
  
      	Column cle=lfm.createIntColumn("ID_COLUMN");
     	cle.setRowId(true);
     	cle.setDefault("1");
 
	  	setMetaDataUpdate(0);

   	setColumns(new Column[] {col,col1,col2,col3,cle,marque});

   	lfm.setEditors(this,false,CODE_CATEGORIE,true);	

       	// The calc listener is looked up after setEditors, so an existing
       	// ChangeurLibelleCalcFieldListener keeps its place and delegates to MyCalcListener. Any
       	// other listener type makes the cast throw ClassCastException; the constructor catches and
       	// prints it, leaving no margin listener.
       	ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener)this.getCalcFieldsListener();
       	MyCalcListener cfl = new MyCalcListener();
       	if (clfl == null) {
         this.addCalcFieldsListener(cfl);
       } else {
	         clfl.setCustumCalcFieldListener(cfl);
    	}

		lfm.addRowFilterListener(this,new MarqueurFilterRowListener());
		// The data set is read-only and is never resolved back to the database.
		this.setEditable(false);
    	this.setResolvable(false);
             Categorie c=Categorie.get(CODE_CATEGORIE);
	     // Overwrites the shared category's report list on each construction, so the latest
	     // instance becomes the reportable one.
	     c.setReports(new Reportable[]{this,new CumulReportWizard(),new TableauCroiseReportWizard()});


  }

  public  int getCodeCategorie() {
  	return CODE_CATEGORIE;
  }

  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow row,DataRow dr,boolean dataOk) throws DataSetException {
     	// Example: MONTANT_VENTES 1500 and MONTANT_ACHATS 1200 give MARGES 300; a loss gives a
     	// negative margin.
     	dr.setDouble("MARGES",row.getDouble("MONTANT_VENTES")- row.getDouble("MONTANT_ACHATS"));
   }
  }


 class MyAggFieldsListener extends CalcAggFieldsAdapter {
	double coef=100d;
 	public void calcAggAdd(ReadRow ds, ReadWriteRow agg) throws DataSetException {
      	agg.setDouble("CUMUL_RENDEMENT",(ds.getDouble("CUMUL_UNITES")*coef)/ds.getDouble("CUMUL_ATTENDU"));

   	  }
    	public void calcAggDelete(ReadRow ds, ReadWriteRow agg) throws DataSetException {
       		calcAggAdd(ds,agg);
    	}
  	}
 }
