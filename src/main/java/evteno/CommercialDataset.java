/*
 * Query dataset over the personne table, registered under a single category code. It starts on a
 * placeholder query, and searchCommercial swaps in a query for one code and runs it. A separate
 * parameterised dataset, filled by searchClient and read through getSearchClient, looks up one row
 * by code. At setup the find module assigns editors and required columns. Edits pass through an
 * UpdaterEditListener keyed for the category, a QueryResolver writes changes to the find module's
 * database, and a commission dataset is related on CODE to CODECOMMERCIAL.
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

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

public class CommercialDataset extends QueryDataSet {
  LocalFindModule fm ;
  public static final int CODE_CATEGORIE = 3219923;
  public static final int CODE_RECHERCHE = 3219923;
  /**
   * Quoted text used as the first parameter value and as the commission dataset's query argument.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";

   public static final String TABLE_NAME="personne";

  Fmouvementm fmo ;
   QueryDataSet searchClientDataSet = new QueryDataSet();

    QueryDataSet commercialDataSet = new QueryDataSet();
   QueryDataSet produitDataSet = new QueryDataSet();   
   QueryDataSet libelleDataSet = new QueryDataSet();

    ParameterRow parameterRow = new ParameterRow();
   ParameterRow parameterRow1 = new ParameterRow();
  public CommercialDataset(){
        fm = (LocalFindModule)FindModuleProvider.getFindModule();
        try{ jbInit();} catch (Exception exp) { exp.printStackTrace(); } 
  } 

  public void searchClient(String codeClient)throws Exception{
    // The parameter row is bound to searchClientDataSet, so setting it changes what the next run
    // returns.
    parameterRow1.setString("codeclient", codeClient);
    
    // An open dataset is refreshed so it reruns with the new value; a closed one is executed for
    // the first time.
    if(searchClientDataSet.isOpen())
        searchClientDataSet.refresh();      
    else
        searchClientDataSet.executeQuery();        
  }
  
  public QueryDataSet getSearchClient()throws Exception{
  return searchClientDataSet;
  }
  
  public void searchCommercial(String depot)throws Exception{
    
    // Closed first so the new query can replace the current one.
    this.close();
    
    // quotes are doubled so the code cannot break out of the SQL literal
    String code = depot == null ? null : depot.replace("'", "''");
    // A null depot becomes the text null here, so the query reads code='null'.
    this.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from personne where code='" + code + "'"));   
    this.executeQuery();
  }

  private void jbInit() throws Exception { 
  
    Column column = new Column();      
    column.setColumnName("codeclient");
    column.setDataType(com.borland.dx.dataset.Variant.STRING);
    parameterRow1.setColumns(new Column[] { column });
    // Bound as a parameter, so the value is the constant's text with its quote marks included.
    parameterRow1.setString("codeclient", CODE_IND_EMPTY_REQ);
    String sqlClient = "select * from personne where CODE=:codeclient";
    searchClientDataSet.setQuery(new QueryDescriptor(fm.getDatabase(), sqlClient ,  parameterRow1, true, 0));

    // Placeholder query on personne; it must be set before getColumn("nom") below, which needs
    // this dataset's columns.
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from personne where CODE='-1'", null, true, 0));

    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false, CODE_CATEGORIE, true);
    getColumn("nom").setCaption(" Nom et Prenoms ou Raison Sociale ");
    
      Column col2  = new Column();
      col2.setColumnName("CODECOMMERCIAL"); 
      
      Column col3  = new Column();
      col3.setColumnName("CODE_ARTICLE");
//---------
    fm.setRequiredColumn(this,new String[] {"CODE", "CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE", "nom",             
"CODE_LIBELLE_TITRE_TITRE", "CODE_CODE_LIBELLE_ZONE_ZONE"}); 
//---------

//---------------------------------------
     ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener)this.getCalcFieldsListener();
     MyCalcListener m1 = new MyCalcListener(); 

// *******************************
    DistributedKeyProvider keys  = new DistributedKeyProvider(CODE_CATEGORIE);

    // Edits go through this listener, with a key provider for the same category.
    this.addEditListener(new UpdaterEditListener(keys, fm, CODE_CATEGORIE));

    // Changes made in this dataset are written back through the find module's database.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    this.setResolver(qr);

    SimpleDataSet commis = new SimpleDataSet("commissionrepresentant",144,CODE_IND_EMPTY_REQ);
    // Relates the commission dataset to this one, from CODE to CODECOMMERCIAL.
    commis.createRelation(this,"CODE","CODECOMMERCIAL");
    
  }
  
  class MyCalcListener implements CalcFieldsListener{
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean calcOnlyVisible) throws DataSetException {
    }
  }
  
  
}
