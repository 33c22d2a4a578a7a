/*
 * Builds a read-only query dataset of invoice totals per sales representative (CODE_REPRESENTANT)
 * from the facture table. A static block registers category 90 with zoom descriptors, provider,
 * empty criteria, default fields and join string. In jbInit, a calc listener first derives
 * principal paid and VAT paid for each row. CUMUL_ columns then sum those values and the query
 * aliases over rows sharing a MARQUE value. After each successful jbInit the category's reports
 * are replaced, this time including LiasseEtats.
 */
package evteno;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Load;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;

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

public class CumulsFacturesDataset extends CumulDataSet {



    /**
     * Category code for this dataset in the search framework, also used as the search code.
     */
    public static final int CODE_CATEGORIE=90;

      public static final int  CODE_RECHERCHE=CODE_CATEGORIE;
    public static final String CODE_IND_EMPTY_REQ="'-1'";
    public static final String TABLENAME = "facture";
  UpdaterEditListener iel;
    boolean etat;
    /**
     * TVA_DEDUCTIBLE is the remaining VAT scaled by its deductible proportion. NET_REGLE is the
     * amount to pay minus what remains, for example 1200 - 480 = 720.
     */
    String selectPart ="select CODE_REPRESENTANT, sum(TOTAL_HT) as TOTAL_HORS_TAXES, sum( PRINCIPAL_A_REGLER) as TOTAL_A_REGLER, sum(TVA_A_REGLER) as TVA_RESTANTE, sum(TVA_A_REGLER*PROP_TVA_DEDUCTIBLE) as TVA_DEDUCTIBLE, sum(NET_A_MANDATER-RESTE_A_REGLER) as NET_REGLE  from facture";
    String finalClause = " group by CODE_REPRESENTANT";
    /**
     * Default query keeps only rows whose code is '-1', matching the empty criteria, and groups by
     * representative through finalClause.
     */
    String query =selectPart+  "  where ( "+TABLENAME+".code ='-1') " +finalClause;

    static {
        try
        {
            // Runs once at class load; any exception is printed and class loading continues.
            Categorie c =Categorie.get(CODE_CATEGORIE);
            c.setGroupable(true);
            c.setDataSetProvider(new CumulsFacturesDataSetProvider());
           ZoomDescriptor zd1=new ZoomDescriptor("CODECOMMANDEUR","CODE",3219923,"Commandeur");
           ZoomDescriptor zd2=new ZoomDescriptor("CODELIVREUR","CODE",3219923,"Livreur");
           ZoomDescriptor zd3=new ZoomDescriptor("CODE_REPRESENTANT","CODE",3219923,"Commercial");
           // Names and descriptors are matched by position.
           c.setZoomDescriptor(new String[]{"CODECOMMANDEUR","CODELIVREUR","CODE_REPRESENTANT",},
                               new ZoomDescriptor[]{zd1,zd2,zd3});
           Table t=c.getTable();
            t.setEmptyCriteria(TABLENAME+".code='-1'");
      // Same aggregate list as selectPart without the grouping column; keep them in step.
      String def="sum(TOTAL_HT) as TOTAL_HORS_TAXES, sum( PRINCIPAL_A_REGLER) as TOTAL_A_REGLER, sum(TVA_A_REGLER) as TVA_RESTANTE, sum(TVA_A_REGLER*PROP_TVA_DEDUCTIBLE) as TVA_DEDUCTIBLE, sum(NET_A_MANDATER-RESTE_A_REGLER) as NET_REGLE";

     t.setDefaultSelectedField(def);
     t.setJoinString(" "+TABLENAME+" ");
         }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }

    }


    @Override
    public int getCodeCategorie(){
        return CODE_CATEGORIE;
    }
    /**
     * Uses the shared find module; jbInit failures are printed, so the constructor always returns.
     */
    public CumulsFacturesDataset( ) {
        lfm=(LocalFindModule)FindModuleProvider.getFindModule();
       try {
           jbInit();
       }
        catch(Exception exp){

        exp.printStackTrace();
       }

   }
    /**
     * A null module falls back to the shared find module.
     */
    public CumulsFacturesDataset( LocalFindModule lfm ) {

        if(lfm!=null){
            this.lfm=lfm;
           }else{
            this.lfm=(LocalFindModule)FindModuleProvider.getFindModule();
        }
        try {
            jbInit();
        }
        catch(Exception exp){
        exp.printStackTrace();
        }

    }

   /**
    * The given query replaces the default before jbInit loads it.
    */
   public CumulsFacturesDataset(String query) {

      lfm=(LocalFindModule)FindModuleProvider.getFindModule();
       this.query=query;
       System.out.println(query);
       try {
           jbInit();
       }
       catch(Exception exp){
           exp.printStackTrace();
       }

   }

    private void jbInit() throws Exception {
// Any failure in this block is passed to the caller, and the reports below are then not registered.
try{
        System.out.println(query);
        this.setQuery(new QueryDescriptor(lfm.getDatabase(),query,null,true, Load.ALL) );
        DateTextFormatter.setDefaultSep('/');
                   

         Column col1 = new Column();
        // The string has no spaces, so replace changes nothing and the column is named
        // CUMUL_TOTAL_A_REGLER_ with a trailing underscore; anything that looks the column up must
        // use that exact name.
        col1.setColumnName("CUMUL_"+"TOTAL_A_REGLER_".replace(' ','_') );
     col1.setDataType(Variant.DOUBLE);
     col1.setCalcType(2);
     col1.setAgg(new AggDescriptor(new String[]{"MARQUE"},"TOTAL_A_REGLER",new SumAggOperator() ));


       Column col2 = new Column();
        // Also ends in an underscore (CUMUL_TVA_A_REGLER_) and sums the TVA_RESTANTE alias.
        col2.setColumnName("CUMUL_"+"TVA_A_REGLER_".replace(' ','_'));
     col2.setDataType(Variant.DOUBLE);
     col2.setCalcType(2);
     col2.setAgg(new AggDescriptor(new String[]{"MARQUE"},"TVA_RESTANTE",new SumAggOperator() ));

    Column  colTvaDeductible = new Column();
        colTvaDeductible.setColumnName("CUMUL_"+"TVA_DEDUCTIBLE".replace(' ','_'));
     colTvaDeductible.setDataType(Variant.DOUBLE);
     colTvaDeductible.setCalcType(2);
     colTvaDeductible.setAgg(new AggDescriptor(new String[]{"MARQUE"},"TVA_DEDUCTIBLE",new SumAggOperator() ));


Column  col5 = new Column();
        // Sums TOTAL_PRINCIPAL_REGLE, which comes from MyCalcListener rather than from the query.
        col5.setColumnName("CUMUL_"+"TOTAL_REGLE".replace(' ','_'));
     col5.setDataType(Variant.DOUBLE);
     col5.setCalcType(2);
     col5.setAgg(new AggDescriptor(new String[]{"MARQUE"},"TOTAL_PRINCIPAL_REGLE",new SumAggOperator() ));

Column col3 = new Column();
        // Sums TVA_REGLEE, also produced by MyCalcListener.
        col3.setColumnName("CUMUL_"+"TVA_REGLE".replace(' ','_'));
     col3.setDataType(Variant.DOUBLE);
     col3.setCalcType(2);
     col3.setAgg(new AggDescriptor(new String[]{"MARQUE"},"TVA_REGLEE",new SumAggOperator() ));

 // The aggregates group on MARQUE, so it must be among the columns set below.
 Column marque=lfm.createMarqueColumn("MARQUE");
  Column cle=lfm.createIntColumn("ID_COLUMN");
     
     cle.setRowId(true);
     cle.setDefault("1");
     // Keeps the column definitions given here rather than refreshing them from the database.
     this.setMetaDataUpdate(MetaDataUpdate.NONE);

 Column col4 = new Column();
        col4.setColumnName("CUMUL_"+"NET_REGLE".replace(' ','_'));
     col4.setDataType(Variant.DOUBLE);
     col4.setCalcType(2);
     col4.setAgg(new AggDescriptor(new String[]{"MARQUE"},"NET_REGLE",new SumAggOperator() ));





// Colonnes calculées par MyCalcListener, sommées par les cumuls ci-dessus
 Column c6 = new Column();
 c6.setColumnName("TOTAL_PRINCIPAL_REGLE");
  c6.setDataType(Variant.DOUBLE);
    c6.setCalcType(1);

 Column c7 = new Column();
 c7.setColumnName("TVA_REGLEE");
  c7.setDataType(Variant.DOUBLE);
    c7.setCalcType(1);
    this.addColumn(c7);
 // All calculated and cumulative columns must be in place before the calc listener is attached,
 // because it writes TOTAL_PRINCIPAL_REGLE and TVA_REGLEE by name.
 this.setColumns(new Column[]{c7,c6,col1,col2,colTvaDeductible,col5,col3,col4,cle,marque});
   
     lfm.setEditors(this,false,CODE_CATEGORIE, true);
 // Read after setEditors. If a ChangeurLibelleCalcFieldListener is present, the custom listener is
 // chained into it rather than added. Any other listener type makes the cast throw; the catch
 // below passes it on.
 ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener) this.getCalcFieldsListener();
   MyCalcListener cfl=new MyCalcListener();
 if(clfl==null){
     this.addCalcFieldsListener(cfl) ;}
     else{
     clfl.setCustumCalcFieldListener(cfl);
     }
     lfm.addRowFilterListener(this,new MarqueurFilterRowListener());

      // Read-only; rows are never written back to the database.
      this.setEditable(false);
      this.setResolvable(false);
}
catch(Exception exp){
     
           throw exp;
          }
     // Runs on every successful construction and replaces the category's reports each time.
     Categorie c=Categorie.get(CODE_CATEGORIE);
      
              // Registers this dataset, the two report wizards and LiasseEtats as the category's
              // reports.
              c.setReports(new Reportable[]{this,new CumulReportWizard(),new TableauCroiseReportWizard(),new LiasseEtats()});
      

    }

class MyCalcListener implements CalcFieldsListener{
   
    double coef=100;
  
    public void calcFields(ReadRow readRow,DataRow dataRow,boolean affichage) throws DataSetException{
        // Principal paid is the pre-tax total minus the principal due, for example 1000 - 400 =
        // 600. VAT paid is net paid minus that, for example 720 - 600 = 120. It is read back from
        // dataRow, so this line must come first.
        dataRow.setDouble("TOTAL_PRINCIPAL_REGLE",readRow.getDouble("TOTAL_HORS_TAXES")-readRow.getDouble("TOTAL_A_REGLER"));
        dataRow.setDouble("TVA_REGLEE",readRow.getDouble("NET_REGLE")-dataRow.getDouble("TOTAL_PRINCIPAL_REGLE"));


    }
    
}
  
  class MyAggFieldsListener extends CalcAggFieldsAdapter {
  
     double coef=100;
     
  public void calcAggAdd(ReadRow row, ReadWriteRow aggs) throws DataSetException {
    // Percentage of units over expected, for example 45 * 100 / 60 = 75. A zero expected value
    // gives an infinite or NaN double.
    aggs.setDouble("CUMUL_RENDEMENT",row.getDouble("CUMUL_UNITES")*coef/row.getDouble("CUMUL_ATTENDU"));
   
    }
  /**
   * Removal recomputes exactly as addition does.
   */
  public void calcAggDelete(ReadRow row, ReadWriteRow aggs) throws DataSetException {
    // Use calcAggAdd() to do all of the calculations.
    calcAggAdd(row, aggs);
  }
}
  
}
