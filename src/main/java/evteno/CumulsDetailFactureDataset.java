/*
 * Builds a read-only query dataset of per-product totals from the detail-invoice view, grouped by
 * CODEPRODUIT: quantity, pre-tax amount, discount, commission, VAT, deductible VAT and approach
 * costs. A static block runs once at class load and registers category 91 with the search
 * framework. That registration covers zoom descriptors, the provider, empty criteria, default
 * selected fields and join string. Each constructor chooses a find module and calls jbInit. jbInit
 * attaches the query, adds CUMUL_ columns that sum each total over rows sharing a MARQUE value,
 * adds a row-id column and a marker filter, and registers reports while the find module has no
 * dataset for this category.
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
import megasoft.util.CumulDataSet;
import megasoft.util.DateTextFormatter;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.TableauCroiseReportWizard;
import megasoft.util.ZoomDescriptor;
import megasoft.util.ui.CumulReportWizard;

public class CumulsDetailFactureDataset extends CumulDataSet {



    /**
     * Category code under which the search framework files this dataset; CODE_RECHERCHE reuses it
     * as the search code.
     */
    public static final int CODE_CATEGORIE=91;

      public static final int  CODE_RECHERCHE=CODE_CATEGORIE;
    public static final String CODE_IND_EMPTY_REQ="'-1'";
    public static final String TABLENAME = "vuedetailfacture";
  UpdaterEditListener iel;
    boolean etat;
    /**
     * Each alias is a per-product sum. For a line with MONTANTUNITAIRE 10, QUANTITE 3, TAUX_REMISE
     * 0.1 and TAUXCOMMISSION 0.05, TOTAL_HT is 30, REMISE is 3 and COMMISSION is 0.9*30*0.05 =
     * 1.35. The CUMUL_ columns in jbInit refer to these aliases by name.
     */
    String selectPart ="select CODEPRODUIT, sum(QUANTITE) as QUANTITE_TOTALE, sum( MONTANTUNITAIRE*QUANTITE) as TOTAL_HT, sum(TAUX_REMISE*MONTANTUNITAIRE*QUANTITE) as REMISE, sum((1-TAUX_REMISE)*MONTANTUNITAIRE*QUANTITE*TAUXCOMMISSION) as COMMISSION, sum(TAUXTVA*MONTANTUNITAIRE*QUANTITE) as TVA, sum(TAUXTVA*MONTANTUNITAIRE*QUANTITE*TAUX_TVA_DEDUCTIBLE) as TVA_DEDUCTIBLE, sum(FRAIS_APPROCHE) as frais  from " + TABLENAME;
    /**
     * Default query keeps only rows whose code is '-1', the same condition the table uses as its
     * empty criteria. The String constructor replaces this before jbInit runs.
     */
    String query =selectPart+  " where ( " +TABLENAME+".code ='-1'  ) group by  "+"CODEPRODUIT" ;


    String finalClause = " group by CODEPRODUIT";

     /**
      * Alias of the approach-cost sum; it must match "as frais" in the select so that
      * CUMUL_FRAIS_APPROCHE finds its source column.
      */
     public static final String  FRAIS="frais";

    static {
        // Any exception during registration is printed and swallowed, so class loading continues
        // with whatever settings were applied before the failure.
        try
        {
            Categorie c =Categorie.get(CODE_CATEGORIE);
          c.setGroupable(true);
           // Each descriptor links a view column, through a CODE field, to a numbered category and
           // a display label.
           ZoomDescriptor zd1=new ZoomDescriptor("CODECOMMANDEUR","CODE",3219923,"Client");
           ZoomDescriptor zd2=new ZoomDescriptor("CODELIVREUR","CODE",3219923,"Livreur");
           ZoomDescriptor zd3=new ZoomDescriptor("CODE_REPRESENTANT","CODE",3219923,"Commercial");
           ZoomDescriptor zd4=new ZoomDescriptor("CODEPRODUIT","CODE",14,"Produit");
           ZoomDescriptor zd5=new ZoomDescriptor("CATEGORIE_CLIENT","CODE",6,"Categorie client");
           ZoomDescriptor zd6=new ZoomDescriptor("CATEGORIE_PRODUIT","CODE",43,"Categorie produit");
           ZoomDescriptor zd7=new ZoomDescriptor("TYPEFACTURE","CODE",3215004,"Type facture");
           // The name array and descriptor array are matched by position, so both must keep the
           // same order.
           c.setZoomDescriptor(new String[]{"CODECOMMANDEUR","CODELIVREUR","CODE_REPRESENTANT","CODEPRODUIT","CATEGORIE_CLIENT","CATEGORIE_PRODUIT","TYPEFACTURE"},
                               new ZoomDescriptor[]{zd1,zd2,zd3,zd4,zd5,zd6,zd7});
           // Lets the framework build a dataset for this category from a query string, through the
           // String constructor.
           c.setDataSetProvider(new CumulsDetailFactureDatasetProvider());
           Table t=c.getTable();
            t.setEmptyCriteria(TABLENAME+".code='-1'");
      // Same aggregate list as selectPart without CODEPRODUIT; keep the two in step because the
      // cumulative columns depend on these aliases.
      String def="sum(QUANTITE) as QUANTITE_TOTALE, sum( MONTANTUNITAIRE*QUANTITE) as TOTAL_HT, sum(TAUX_REMISE*MONTANTUNITAIRE*QUANTITE) as REMISE, sum((1-TAUX_REMISE)*MONTANTUNITAIRE*QUANTITE*TAUXCOMMISSION) as COMMISSION, sum(TAUXTVA*MONTANTUNITAIRE*QUANTITE) as TVA, sum(TAUXTVA*MONTANTUNITAIRE*QUANTITE*TAUX_TVA_DEDUCTIBLE) as TVA_DEDUCTIBLE, sum(FRAIS_APPROCHE) as frais";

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
     * A null module falls back to the shared find module. Errors from jbInit are printed, not
     * thrown, so the constructor always returns.
     */
    public CumulsDetailFactureDataset( LocalFindModule lfm ) {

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

   public CumulsDetailFactureDataset() {

      lfm=(LocalFindModule)FindModuleProvider.getFindModule();
       try {
           jbInit();
       }
       catch(Exception exp){
           exp.printStackTrace();
       }

   }
   /**
    * The given query replaces the default before jbInit, so it is the one loaded; it is also
    * echoed to standard output.
    */
   public CumulsDetailFactureDataset(String query) {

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

        System.out.println(query);
        // Null parameters, execute-on-open enabled and Load.ALL, so every result row is fetched
        // when the dataset opens.
        this.setQuery(new QueryDescriptor(lfm.getDatabase(),query,null,true, Load.ALL) );
        DateTextFormatter.setDefaultSep('/');
         // Each CUMUL_ column is a double that sums the named query alias over all rows having the
         // same MARQUE value.
         Column col1 = new Column();
        col1.setColumnName("CUMUL_QUANTITE_TOTALE");
     col1.setDataType(Variant.DOUBLE);
     col1.setCalcType(2);
     col1.setAgg(new AggDescriptor(new String[]{"MARQUE"},"QUANTITE_TOTALE",new SumAggOperator() ));

       Column col2 = new Column();
        col2.setColumnName("CUMUL_TOTAL_HT");
     col2.setDataType(Variant.DOUBLE);
     col2.setCalcType(2);
     col2.setAgg(new AggDescriptor(new String[]{"MARQUE"},"TOTAL_HT",new SumAggOperator() ));
   Column col3 = new Column();
        col3.setColumnName("CUMUL_REMISE");
     col3.setDataType(Variant.DOUBLE);
     col3.setCalcType(2);
     col3.setAgg(new AggDescriptor(new String[]{"MARQUE"},"REMISE",new SumAggOperator() ));

  Column col4 = new Column();
        col4.setColumnName("CUMUL_TVA");
     col4.setDataType(Variant.DOUBLE);
     col4.setCalcType(2);
     col4.setAgg(new AggDescriptor(new String[]{"MARQUE"},"TVA",new SumAggOperator() ));

 Column colTvaDeductible = new Column();
        colTvaDeductible.setColumnName("CUMUL_TVA_DEDUCTIBLE");
     colTvaDeductible.setDataType(Variant.DOUBLE);
     colTvaDeductible.setCalcType(2);
     colTvaDeductible.setAgg(new AggDescriptor(new String[]{"MARQUE"},"TVA_DEDUCTIBLE",new SumAggOperator() ));



 Column colFrais = new Column();
        colFrais.setColumnName("CUMUL_FRAIS_APPROCHE");
     colFrais.setDataType(Variant.DOUBLE);
     colFrais.setCalcType(2);
     colFrais.setAgg(new AggDescriptor(new String[]{"MARQUE"},  FRAIS,new SumAggOperator() ));




                 // The aggregates group on MARQUE, so this column must be part of the columns set
                 // below.
                 Column marque=lfm.createMarqueColumn("MARQUE");
  Column cle=lfm.createIntColumn("ID_COLUMN");
     
     // ID_COLUMN serves as the row id and defaults to 1 on each row.
     cle.setRowId(true);
     cle.setDefault("1");
     // Keeps the column definitions given here as they are instead of refreshing them from the
     // database.
     this.setMetaDataUpdate(MetaDataUpdate.NONE);
     this.setColumns(new Column[]{col1,col2,col3,col4,colTvaDeductible,colFrais,cle,marque});
   
     lfm.setEditors(this,false,CODE_CATEGORIE, true);
 
     lfm.addRowFilterListener(this,new MarqueurFilterRowListener());

      // The dataset is read-only and its rows are never written back to the database.
      this.setEditable(false);
      this.setResolvable(false);
      Categorie c=Categorie.get(CODE_CATEGORIE);
      // Reports are set only while the find module holds no dataset under this category code.
      if(!lfm.hasDataSet(""+CODE_CATEGORIE))
              {
              c.setReports(new Reportable[]{this,new CumulReportWizard(),new TableauCroiseReportWizard()});
              }
      
    }

class MyCalcListener implements CalcFieldsListener{
   
    double coef=100;
  
    public void calcFields(ReadRow readRow,DataRow dataRow,boolean affichage) throws DataSetException{
        // TOTAL_PRINCIPAL_REGLE is the pre-tax total minus the principal still due, for example
        // 1000 - 400 = 600. TVA_REGLEE is net paid minus that, for example 720 - 600 = 120. The
        // second line reads the first result back from dataRow, so their order matters.
        dataRow.setDouble("TOTAL_PRINCIPAL_REGLE",readRow.getDouble("TOTAL_HORS_TAXES")-readRow.getDouble("TOTAL_A_REGLER"));
        dataRow.setDouble("TVA_REGLEE",readRow.getDouble("NET_REGLE")-dataRow.getDouble("TOTAL_PRINCIPAL_REGLE"));
    }
    
}
  
  /**
   * Computes a percentage ratio of units to the expected amount; for example, 45 units of 60
   * expected give 75. An expected value of zero yields an infinite or NaN double rather than an
   * exception.
   */
  class MyAggFieldsListener extends CalcAggFieldsAdapter {
  
     double coef=100;
     
  public void calcAggAdd(ReadRow row, ReadWriteRow aggs) throws DataSetException {
    aggs.setDouble("CUMUL_RENDEMENT",row.getDouble("CUMUL_UNITES")*coef/row.getDouble("CUMUL_ATTENDU"));
   
    }
  /**
   * Removal recomputes from the row exactly as addition does.
   */
  public void calcAggDelete(ReadRow row, ReadWriteRow aggs) throws DataSetException {
    // Use calcAggAdd() to do all of the calculations.
    calcAggAdd(row, aggs);
  }
}
  
}
