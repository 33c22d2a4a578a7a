/*
 * Stock rows filtered by product, commercial and dimensions, with columns computed for each row.
 * The main query's parameters start with "-1" codes and zero dimensions and are replaced through
 * setParams. For each row a calculation listener runs two lookup queries, by the row's
 * CODECOMMERCIAL and CODEPRODUIT, to fill the commercial name and the product label. The same
 * listener derives the real and available quantities from ENTREES, SORTIES and SEUIL_ALERTE. Edits
 * go through an UpdaterEditListener built for category 34, and a QueryResolver on the module's
 * database saves them.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.CaptionFinder;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

public class StockDataSet extends SimpleDataSet
{
  public static final int CODE_CATEGORIE=34;
   public final static String TABLE_NAME="stock";

 Column column1 =new Column();
 Column column2 =new Column();
 CaptionFinder cf1,cf2;

 ParameterRow parameterRow = new ParameterRow();
 ParameterRow parameterRow1 = new ParameterRow();
   ParameterRow parameterRow2 = new ParameterRow();

 QueryDataSet nomCommercialDataSet = new QueryDataSet();
 QueryDataSet nomProduitDataSet = new QueryDataSet();

  UpdaterEditListener dbe;

  /**
   * Uses the find module from FindModuleProvider.
   */
  public StockDataSet() throws Exception {
    this((LocalFindModule) FindModuleProvider.getFindModule());
  }
  public StockDataSet(LocalFindModule lfm) throws Exception
  {
    // fm must be set before jbInit, which builds every query on fm.getDatabase(); a failure is
    // printed and rethrown, so no half-built data set is returned.
    this.fm=lfm;
   try
   {
     jbInit();
   }
   catch (Exception exp)
   {
     exp.printStackTrace();
     throw exp;
   }
 }

 public UpdaterEditListener getEditListener()
 {
   return dbe;
 }

 /**
  * The lookup queries and their parameter rows are set up before the calc listener that uses them
  * is attached, which is the last step.
  */
 private void jbInit() throws Exception
 {
   setCodeCategorie(CODE_CATEGORIE);

   Column codeCommercialCol = new Column();
   codeCommercialCol.setColumnName("codecommercial");
   codeCommercialCol.setDataType(16);
   parameterRow1.setColumns(new Column[]
                            {codeCommercialCol});

     Column codeProduitCol = new Column();
     codeProduitCol.setColumnName("codeproduit");
     codeProduitCol.setDataType(16);
     parameterRow2.setColumns(new Column[] {codeProduitCol});


   // Lookup for the commercial's name; the calc listener fills parameterRow1 for each row.
   nomCommercialDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
       "select NOMETPRENOMOURS from intervenant where CODE=:codecommercial",
                                                 parameterRow1, true,
                                                 0));
     nomProduitDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
         "select * from produit where code=:codeproduit",
                                                  parameterRow2, true,
                                                  0));


   Column paramCommercialCol = new Column();
     paramCommercialCol.setColumnName("CODECOMMERCIAL");
     paramCommercialCol.setDataType(16);
     Column paramProduitCol = new Column();
     paramProduitCol.setColumnName("CODEPRODUIT");
     paramProduitCol.setDataType(16);
     Column colL = fm.createDoubleColumn("L");
     Column colH = fm.createDoubleColumn("H");
     Column colS = fm.createDoubleColumn("S");
     Column colDim = fm.createStringColumn("memo_dimensions");
     parameterRow.setColumns(new Column[]
                             {paramCommercialCol, paramProduitCol,colL,colH,colS,colDim});
     // Defaults, so the query has a value for every parameter before setParams is called.
     parameterRow.setString("CODECOMMERCIAL", "-1");
     parameterRow.setString("CODEPRODUIT", "-1");
     parameterRow.setDouble("L",0f);
     parameterRow.setDouble("H",0f);
     parameterRow.setDouble("S",0f);
     parameterRow.setString("memo_dimensions","0");

   column1 =createCalcStringColumn("NOM_COMMERCIAL");
   column2 =createCalcStringColumn("LIBELLE_PRODUIT");


   Column quantiteDisponibleCol=new Column();
   quantiteDisponibleCol.setColumnName("QUANTITE_DISPONIBLE");
   quantiteDisponibleCol.setDataType(7);
   quantiteDisponibleCol.setCalcType(1);

   Column quantiteReelleCol = new Column();
     quantiteReelleCol.setColumnName("QUANTITE_REELLE");
     quantiteReelleCol.setDataType(7);
     quantiteReelleCol.setCalcType(1);

     String[] dimensions= {"L","H","S","memo_dimensions"};


     // The dimension condition comes from LocalFindModule.getQueryCondition, given the same four
     // names as both arguments, matching the L, H, S and memo_dimensions parameters.
     setQuery(new QueryDescriptor(fm.getDatabase(),
                                  "select * from stock where CODEPRODUIT=:CODEPRODUIT  and CODECOMMERCIAL=:CODECOMMERCIAL and "+LocalFindModule.getQueryCondition(dimensions,dimensions),
                                  parameterRow, true,
                                  0));

   // Adds the four calculated columns to those the query returns.
   setColumns(new Column[] {column1, column2,quantiteDisponibleCol,quantiteReelleCol});

   fm.setEditors(this,false,CODE_CATEGORIE,true);
   fm.setRequiredColumn(this,new String[]{"CODE","CODECOMMERCIAL","CODEPRODUIT","SEUIL_ALERTE","SEUIL_SURSTOCKAGE","TAUXCOMMISSION"});

   // ENTREES, SORTIES and STOCK can't be edited here; the calc listener derives the quantities
   // from the first two.
   getColumn("ENTREES").setEditable(false);
   getColumn("SORTIES").setEditable(false);
   getColumn("STOCK").setEditable(false);
   QueryResolver qr = new QueryResolver();
   qr.setDatabase(fm.getDatabase());
   qr.setUpdateMode(2);
   setResolver(qr);

   // The edit listener is built with a distributed key provider for category 34 and is the one
   // getEditListener returns.
   DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
   dbe = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
   addEditListener(dbe);
   cf1=new CaptionFinder("commercial","code","NOM_INTERVENANT");
   cf2=new CaptionFinder("Produit","code","LIBELLE");
  MyCalcListener cfl=new MyCalcListener();
   fm.setCalcFieldsListener(this,cfl);
 }

 /**
  * Only sets parameter values; nothing is queried here.
  */
 public void setParams(String com1,String prod,double l,double h,double s,String dimensions)
 {
    parameterRow.setString("CODECOMMERCIAL", com1);
     parameterRow.setString("CODEPRODUIT", prod);
     parameterRow.setDouble("L",l);
     parameterRow.setDouble("H",h);
     parameterRow.setDouble("S",s);
     parameterRow.setString("memo_dimensions",dimensions);
 }

   /**
    * Builds a calculated column named columnName; it is not part of the data set until setColumns
    * adds it.
    */
   public Column createCalcStringColumn(String columnName) throws Exception{
     Column empNom = new Column();
     empNom.setDataType(16);
     empNom.setCalcType(1);
     empNom.setColumnName(columnName);
     return empNom;
   }

 class MyCalcListener implements CalcFieldsListener{
   /**
    * Runs for each row; parameterRow1 and parameterRow2 are shared, so each call overwrites the
    * lookup parameters before querying.
    */
   public void calcFields(ReadRow readRow, DataRow dataRow,boolean initial)throws DataSetException
   {


     try
     {
          parameterRow1.setString("codecommercial",readRow.getString("CODECOMMERCIAL"));
          parameterRow2.setString("codeproduit",readRow.getString("CODEPRODUIT"));
          // The first call opens the lookup with executeQuery, and later calls refresh it with the
          // new parameter.
          if (nomCommercialDataSet.isOpen())
          {
            nomCommercialDataSet.refresh();
            }
          else {
                 nomCommercialDataSet.executeQuery();
                 }
         if (nomProduitDataSet.isOpen())
        {
             nomProduitDataSet.refresh();
         }
         else {
                  nomProduitDataSet.executeQuery();
                  }

              // Reads the first row of each lookup.
              String nomcom=nomCommercialDataSet.getString("NOMETPRENOMOURS");
              String nomprod=nomProduitDataSet.getString("LIBELLE");

              dataRow.setString("NOM_COMMERCIAL",nomcom);
              dataRow.setString("LIBELLE_PRODUIT",nomprod);
              // Example: ENTREES 50 and SORTIES 12 give a QUANTITE_REELLE of 38.
              dataRow.setDouble("QUANTITE_REELLE",readRow.getDouble("ENTREES")-readRow.getDouble("SORTIES"));
              // With SEUIL_ALERTE 10 that gives a QUANTITE_DISPONIBLE of 28; the comparison is
              // strict, so a real quantity of 10 or less gives 0, never a negative value.
              dataRow.setDouble("QUANTITE_DISPONIBLE",dataRow.getDouble("QUANTITE_REELLE")>readRow.getDouble("SEUIL_ALERTE")?dataRow.getDouble("QUANTITE_REELLE")-readRow.getDouble("SEUIL_ALERTE"):0);
     }
     catch(Exception exp)
     {
      exp.printStackTrace();
            throw new  DataSetException(exp.getMessage());
     }
   }
 }

}
