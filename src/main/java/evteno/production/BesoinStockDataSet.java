/*
 * Presents the besoinstock table as a dataset of category 3215519, optionally a detail of a master
 * dataset. Every constructor runs jbInit, which picks a find module, loads a query on the
 * empty-request code and registers editors. It also adds an UpdaterEditListener keyed by a
 * DistributedKeyProvider and a QueryResolver, then turns off direct editing. setMaster then links
 * to the master and swaps the query for one filtered on the master's columns.
 */
package evteno.production;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

public class BesoinStockDataSet  extends SimpleDataSet {


  public final static int 	CODE_CATEGORIE=3215519 ;
  public final static int 	CODE_RECHERCHE=3215519 ;
  public final static String CODE_IND_EMPTY_REQ="'-1'" ;
  public static final String TABLENAME = "besoinstock";


  public BesoinStockDataSet() {
  try  {
    jbInit();
  }
  catch (Exception exp){
    exp.printStackTrace();}
  }

  /**
   * jbInit has to run before setMaster, which needs the find module it sets. Failures are printed
   * and swallowed, so the dataset may be left partly configured.
   */
  public BesoinStockDataSet(DataSet dataset){
    try
    {
      jbInit();
      setMaster(dataset);

    }
    catch(Exception exp)
    { exp.printStackTrace();}
  }

  public BesoinStockDataSet(LocalFindModule lfm){
    try
    {
      fm=lfm;
      jbInit();
    }
    catch(Exception exp)
    { exp.printStackTrace();}
  }
  public BesoinStockDataSet(DataSet dataset,
  LocalFindModule fm ){
    try
    {
      // Assigned before jbInit so that its null check keeps this module instead of fetching the
      // provider's.
      this.fm=fm;
      jbInit();
      setMaster(dataset);
    }
    catch(Exception exp)
    { exp.printStackTrace();}
  }


  private void jbInit() throws Exception {
    if (fm==null) fm=(LocalFindModule)FindModuleProvider.getFindModule();
  	setCodeCategorie(CODE_CATEGORIE);
  	// Starts on the CODE_IND_EMPTY_REQ key until a master link replaces this query.
  	String query="select * from besoinstock where code="+CODE_IND_EMPTY_REQ ;

    super.setQuery(new QueryDescriptor(fm.getDatabase(),query,null,true,Load.ALL));
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false,CODE_CATEGORIE,true);



    DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);
    iel = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
    addEditListener(iel);

    QueryResolver qr=new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
    setEditable(false);
  }
  public void doReport() throws Exception{

  }
  class MyCalcListener implements CalcFieldsListener {

    public MyCalcListener(){}
    public void calcFields(ReadRow row, DataRow calcBuff, boolean post) throws DataSetException {
    }
  }


  public void setMaster(DataSet pere) throws Exception{


       String[] masterCols={
      "code",
       "zoom_code_10_devis",
      };

      String[] detailCols={
      "zoom_code_3215514_productiondevis",
      "zoom_code_10_devis",
      };


      // The column arrays pair by index: code links to zoom_code_3215514_productiondevis and
      // zoom_code_10_devis to the detail column of that name, so both arrays must stay aligned.
      setMasterLink(new MasterLinkDescriptor(pere,masterCols,detailCols,true,true,true));

	// The condition is built from the same pairs, with the master dataset given as the parameter
	// row of the detail query.
	String query= "select * from besoinstock where "+fm.getQueryCondition(masterCols,detailCols);
	   super.setQuery(new QueryDescriptor(fm.getDatabase(),query,pere));

  }


  class MyColumnChangeListener extends ColumnChangeAdapter {
	    public void changed(DataSet dataSet,Column col,Variant var) throws DataSetException{
	    }
  }
}
