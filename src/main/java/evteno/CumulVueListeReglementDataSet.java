/*
 * Builds a read-only cumul dataset over the vuelistereglements view that totals ENTREE and SORTIE
 * per mode_reglement under search category 8890033. The static block sets the category's zoom,
 * grouping, provider and default query parts once per class load. Each constructor picks a search
 * module and a query, then calls jbInit, which binds the query, adds calculated and aggregate
 * columns and attaches the listeners. Per row MyCalcListener derives SOLDE, and over the whole set
 * MyAggFieldsListener turns the two running sums into a balance and its wording.
 */
package evteno;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.CalcType;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Load;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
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

public class CumulVueListeReglementDataSet extends CumulDataSet{

  public static final int CODE_CATEGORIE = 8890033;
  public static final int CODE_RECHERCHE = 8890033;
  
  /**
   * REGLEMENTS and ENTREES share one value, as do ESCOMPTES and SORTIES, so either name reaches
   * the same query alias.
   */
  public static final String REGLEMENTS = "ENTREES";
  public static final String ENTREES="ENTREES";
  public static final String REGLEMENTS1 = "REGLEMENTS1";
   public static final String ESCOMPTES1="ESCOMPTES1";
  public static final String SOLDE = "SOLDE";
  public static final String ESCOMPTES= "SORTIES";
  public static final String SORTIES= "SORTIES";
  public static final String CUMUL_REG = "CUMUL_ENTREES";
  public static final String CUMUL_ESC = "CUMUL_SORTIES";
  public static final String CUMUL_SOLDE = "CUMUL_SOLDES";
  public static final String CODE_IND_EMPTY_REQ="'-1'";
   public static final String TABLENAME = "vuelistereglements";
   boolean etat;
  /**
   * Default query for the constructors without a query argument; its where clause is the same
   * condition given to setEmptyCriteria in the static block.
   */
  String query="select mode_reglement, sum(ENTREE) as ENTREES, sum( SORTIE) as SORTIES from "+
 TABLENAME+" where ( "+TABLENAME+".code ="+CODE_IND_EMPTY_REQ+") group by "+
  " mode_reglement";
  String selectPart= "select mode_reglement, sum(ENTREE) as ENTREES, sum( SORTIE) as SORTIES from "+
 TABLENAME;
  String finalClause=" group by "+
  " mode_reglement";

  static {
  // Failures here are only printed, so the class still loads with the category partly configured.
  try {
    Categorie c=Categorie.get(CODE_CATEGORIE);

    ZoomDescriptor zd= new ZoomDescriptor("CODE_CLIENT", "CODE", 3219923, "Client");
    c.setZoomDescriptor(new String[] {"CODE_CLIENT"}, new ZoomDescriptor[] {zd});

    c.setGroupable(true);
    c.setDataSetProvider(new CumulReglementDataSetProvider());
    Table t=c.getTable();
    String myQuery = TABLENAME+".code "+"="+CODE_IND_EMPTY_REQ;
    t.setEmptyCriteria(myQuery);
    // The default selection reuses the query's aliases, so searches built from the category yield
    // the ENTREES and SORTIES columns the listeners read.
    String def = " sum(ENTREE) as "+ENTREES+", sum("+" SORTIE) as "+SORTIES+"";
    t.setDefaultSelectedField(def);
    String joinS = " "+TABLENAME+" ";
    t.setJoinString(joinS);
    }
  catch(Exception exp) {exp.printStackTrace();
    }
    }

    public CumulVueListeReglementDataSet() {
  lfm=(LocalFindModule)FindModuleProvider.getFindModule();
  try {
    jbInit();
    }
  catch(Exception exp) {exp.printStackTrace();
    }
    }

  public CumulVueListeReglementDataSet(LocalFindModule lfm) {
    // A null module falls back to the one from FindModuleProvider, as in the no-argument
    // constructor.
    if (lfm!=null) this.lfm=lfm; else this.lfm=(LocalFindModule)FindModuleProvider.getFindModule();
    try {
      jbInit();
    }
    catch(Exception exp) {exp.printStackTrace();
    }
    }

  public CumulVueListeReglementDataSet(String query)
  {
      lfm=(LocalFindModule)FindModuleProvider.getFindModule();
      // Must be set before jbInit, which binds whatever query holds at that moment.
      this.query= query;
      System.out.println(query);
      try {
          jbInit();
      }
      catch(Exception exp) {exp.printStackTrace();
      }
  }

  private void jbInit() throws Exception {
  System.out.println(query);
  // Load.ALL fetches every row of the grouped result; the query yields mode_reglement, ENTREES and
  // SORTIES, which the columns below build on.
  this.setQuery(new QueryDescriptor(lfm.getDatabase(), query,null, true, Load.ALL));
  DateTextFormatter.setDefaultSep('/');


   Column col1= new Column();
   col1.setColumnName(CUMUL_REG);
   col1.setDataType(Variant.DOUBLE);
   col1.setCalcType(CalcType.AGGREGATE);
   col1.setAgg(new AggDescriptor(null,ENTREES, new SumAggOperator()));

      Column colcuso= new Column();
   colcuso.setColumnName(CUMUL_SOLDE);
   colcuso.setDataType(Variant.DOUBLE);
   colcuso.setCalcType(CalcType.AGGREGATE);
   // No source column or operator is given, so in this code the total is set only by
   // MyAggFieldsListener.
   colcuso.setAgg(new AggDescriptor(null,null,null));




   Column colSolde= new Column();
   colSolde.setColumnName(SOLDE);
   colSolde.setDataType(Variant.DOUBLE);
   colSolde.setCalcType(CalcType.CALC);

     Column col2= new Column();
   col2.setColumnName(CUMUL_ESC);
   col2.setDataType(Variant.DOUBLE);
   col2.setCalcType(CalcType.AGGREGATE);
   col2.setAgg(new AggDescriptor(null,SORTIES, new SumAggOperator()));



    Column marque=lfm.createMarqueColumn("MARQUE");
	Column cle=lfm.createIntColumn("ID_COLUMN");
    cle.setRowId(true);
   
    cle.setDefault("1");
    this.setMetaDataUpdate(0);
     Column soldeLettre= new Column();
   soldeLettre.setAgg(new AggDescriptor(null,null,null));
   soldeLettre.setCalcType(CalcType.AGGREGATE);
   soldeLettre.setColumnName("Solde_en_lettres");
   soldeLettre.setDataType(Variant.STRING);

    // These columns sit beside the query's columns; the listeners refer to them by name, so
    // renaming one means updating the constants too.
    this.setColumns(new Column[] {colSolde,col1,col2,colcuso,soldeLettre,cle,marque});

    lfm.setEditors(this,false, CODE_CATEGORIE,true);
    lfm.setCalcFieldsListener(this,new MyCalcListener());
    addCalcAggFieldsListener(new MyAggFieldsListener());
    lfm.addRowFilterListener(this,new MarqueurFilterRowListener());
    this.setEditable(false);
    this.setResolvable(false);
    Categorie c=Categorie.get(CODE_CATEGORIE);
    c.setReports(new Reportable[] {this,new CumulReportWizard(),new TableauCroiseReportWizard()});
    }

  class MyCalcListener implements CalcFieldsListener {

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean forced) throws DataSetException {

     // Example: ENTREES 1500 and SORTIES 400 give SOLDE 1100.
     dataRow.setDouble(SOLDE, readRow.getDouble(ENTREES) - readRow.getDouble(SORTIES));

    }
  }
  public int getCodeCategorie()
  {
      return CODE_CATEGORIE;
  }



  class MyAggFieldsListener extends CalcAggFieldsAdapter {
    double coef=100.0;


    public void calcAggAdd(ReadRow readRow, ReadWriteRow readWriteRow) throws DataSetException {
    // Reads the running totals held in the aggregate row, not the row being added, so the balance
    // covers every row summed so far; e.g. 1000 in and 1200 out give -200.
    double cumulsolde = readWriteRow.getDouble(CUMUL_REG) - readWriteRow.getDouble(CUMUL_ESC);

      readWriteRow.setDouble(CUMUL_SOLDE,cumulsolde );
      String pref= " SOLDE CREDITEUR DE ";
      // Zero counts as debiteur; the amount handed to Convertisseur is made positive, so -200 is
      // worded from 200 after the debiteur prefix.
      if (cumulsolde <=0) pref= " SOLDE DEBITEUR DE ";
      readWriteRow.setString("Solde_en_lettres",pref+Convertisseur.convert( cumulsolde <0?-cumulsolde:cumulsolde ));
      }

      
    public void calcAggDelete(ReadRow readRow, ReadWriteRow readWriteRow) throws DataSetException {
     // Removing a row recomputes balance and wording the same way from the updated totals.
     calcAggAdd(readRow, readWriteRow);
       }
  }
}
