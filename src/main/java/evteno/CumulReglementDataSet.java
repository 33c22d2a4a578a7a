/*
 * Registers category 93 and builds read-only cumulative payment data sets from a query on
 * reglement grouped by mode_reglement. The static block configures the shared category: client
 * zoom, default ENTREE/SORTIE sums, empty criteria, join string and provider. Each instance binds
 * its query and adds a per-row balance column and totals columns. An aggregate listener then
 * computes the overall balance and its wording in letters.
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

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.Convertisseur;
import megasoft.util.CumulDataSet;
import megasoft.util.DateTextFormatter;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.TableauCroiseReportWizard;
import megasoft.util.ZoomDescriptor;
import megasoft.util.ui.CumulReportWizard;

public class CumulReglementDataSet extends CumulDataSet {

  public final static int CODE_CATEGORIE = 93;
  public final static int CODE_RECHERCHE = 93; //zoom
  /**
   * REGLEMENTS and ESCOMPTES hold the same names as ENTREES and SORTIES. CUMUL_REG, CUMUL_ESC and
   * CUMUL_SOLDE name the aggregate columns created in jbInit and read by MyAggFieldsListener.
   */
  public static final String REGLEMENTS="ENTREES";
  public static final String ENTREES="ENTREES";
  public static final String REGLEMENTS1="REGLEMENTS1";
  public static final String ESCOMPTES1="ESCOMPTES1";
  public static final String SOLDE="SOLDE";
  public static final String ESCOMPTES="SORTIES";
  public static final String SORTIES="SORTIES";
  public static final String CUMUL_REG="CUMUL_ENTREES";
  public static final String CUMUL_ESC="CUMUL_SORTIES";
  public static final String CUMUL_SOLDE="CUMUL_SOLDES";
  public static final String CODE_IND_EMPTY_REQ ="'-1'";
  public final static String TABLENAME="reglement";


  static {
      // Failures here are only printed, which leaves the category partly configured.
      try {
        Categorie c = Categorie.get(CODE_CATEGORIE);
        
      	ZoomDescriptor zd1 = new ZoomDescriptor("CODE_CLIENT", "CODE", 3219923, "Client");
     	String[] fieldName={"CODE_CLIENT"};
        ZoomDescriptor[] zoom={zd1};
        c.setZoomDescriptor(fieldName,zoom);
        c.setGroupable(true);
 	    
 	    c.setDataSetProvider(new CumulReglementDataSetProvider());
 	    Table t = c.getTable();
 	    // Matches the '-1' filter in the default query, so an empty search returns only rows with
 	    // that code.
 	    t.setEmptyCriteria("reglement.code ='-1'");

  String def = " sum(ENTREE) as ENTREES, sum( SORTIE) as SORTIES";
  	  		t.setDefaultSelectedField(def);

  	  		t.setJoinString(" reglement ");

  } catch(Exception exp)
           {
                exp.printStackTrace();
           }

  }

  /**
   * Default for the no-argument constructors. It totals entries and outflows per payment mode,
   * restricted to the '-1' placeholder code.
   */
  String query="select mode_reglement, sum(ENTREE) as ENTREES, sum( SORTIE) as SORTIES from reglement where ( reglement.code ='-1') group by  mode_reglement";

  String selectPart = "select mode_reglement, sum(ENTREE) as ENTREES, sum( SORTIE) as SORTIES from reglement";
  String finalClause = " group by  mode_reglement";
  
  boolean etat;

  public CumulReglementDataSet() {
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
   * A null module falls back to the global find module, as the other constructors do.
   */
  public CumulReglementDataSet(LocalFindModule lfm) {
    if (lfm != null ) {
    	this.lfm=lfm;
    }else {
	 	this.lfm=(LocalFindModule)FindModuleProvider.getFindModule();
	}

    try
    {
      jbInit();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }
  
   public CumulReglementDataSet(String query) {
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

    this.setQuery(new QueryDescriptor(lfm.getDatabase(),query,null, true, 0));
    	
	DateTextFormatter.setDefaultSep('/');     

    	Column col1=new Column();
    	col1.setColumnName("CUMUL_ENTREES");
    	col1.setDataType(7);
    	col1.setCalcType(2);
    	col1.setAgg(new AggDescriptor(null,"ENTREES", new SumAggOperator()));
    	// CUMUL_SOLDES and Solde_en_lettres get empty AggDescriptors, so no operator sums them;
    	// MyAggFieldsListener writes both.
    	Column colcuso=new Column();
    	colcuso.setColumnName("CUMUL_SOLDES");
    	colcuso.setDataType(7);
    	colcuso.setCalcType(2);
    	colcuso.setAgg(new AggDescriptor(null, null, null));
    	
    	Column colSolde=new Column();
    	colSolde.setColumnName("SOLDE");
    	colSolde.setDataType(7);
    	colSolde.setCalcType(1);
    	
    	Column col2=new Column();
    	col2.setColumnName("CUMUL_SORTIES");
    	col2.setDataType(7);
    	col2.setCalcType(2);
    	col2.setAgg(new AggDescriptor(null,"SORTIES", new SumAggOperator()));

        Column marque=lfm.createMarqueColumn("MARQUE");           	 
  
      	Column cle=lfm.createIntColumn("ID_COLUMN");
     	cle.setRowId(true);
     	cle.setDefault("1");
 
	  	setMetaDataUpdate(0);
    	Column soldeLettre=new Column();
    	soldeLettre.setAgg(new AggDescriptor(null, null, null));
    	soldeLettre.setCalcType(2);
    	soldeLettre.setColumnName("Solde_en_lettres");
    	soldeLettre.setDataType(16);
   	setColumns(new Column[] {colSolde,col1,col2,colcuso, soldeLettre,cle,marque});

   	lfm.setEditors(this,false,CODE_CATEGORIE,true);	

    	   	lfm.setCalcFieldsListener(this,new MyCalcListener());

    	   this.addCalcAggFieldsListener(new MyAggFieldsListener());

		lfm.addRowFilterListener(this,new MarqueurFilterRowListener());
		// Read-only and never resolved, since each row is a grouped total rather than a stored
		// record.
		this.setEditable(false);
    	this.setResolvable(false);
             Categorie c=Categorie.get(CODE_CATEGORIE);
	     // Replaces the shared category's report list each time an instance is built.
	     c.setReports(new Reportable[]{this,new CumulReportWizard(),new TableauCroiseReportWizard()});


  }

  public  int getCodeCategorie() {
  	return CODE_CATEGORIE;
  }

  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow row,DataRow dr,boolean dataOk) throws DataSetException {
     	// Row balance: ENTREES 800 and SORTIES 250 give SOLDE 550.
     	dr.setDouble("SOLDE",row.getDouble("ENTREES")- row.getDouble("SORTIES"));
   }
  }


 class MyAggFieldsListener extends CalcAggFieldsAdapter {
	double coef=100d;
 	public void calcAggAdd(ReadRow ds, ReadWriteRow agg) throws DataSetException {
       // Recomputed from the current totals on every add and delete. For example, CUMUL_ENTREES
       // 5000 and CUMUL_SORTIES 3200 give CUMUL_SOLDES 1800.
       double cumulsolde = agg.getDouble(CUMUL_REG) - agg.getDouble(CUMUL_ESC);
      	agg.setDouble(CUMUL_SOLDE,cumulsolde);
        // Only a strictly positive balance gets the creditor prefix; zero and negative balances
        // get the debtor prefix. The amount text is always built from the absolute value, so -1800
        // converts 1800.
        String pref=cumulsolde > 0 ? " SOLDE CREDITEUR DE " : " SOLDE DEBITEUR DE ";
      	agg.setString("Solde_en_lettres",pref+
      	Convertisseur.convert(cumulsolde < 0 ? -cumulsolde : cumulsolde));
      	

   	  }
    	public void calcAggDelete(ReadRow ds, ReadWriteRow agg) throws DataSetException {
       		// Deleting a row reruns the same recomputation rather than subtracting anything.
       		calcAggAdd(ds,agg);
    	}
  	}
 }
