/*
 * Presents the besoinstockproduction table as a dataset of category 3216521, optionally a detail
 * of a master dataset. jbInit chooses the find module, loads the empty-request query, sets the
 * editors, the UpdaterEditListener with its DistributedKeyProvider and a QueryResolver, then
 * disables direct editing. setMaster links the master's code and zoom_code_10_devis to
 * codeordreproduction and codedevis and reloads the rows filtered on them.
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

public class BesoinStockProductionDataSet  extends SimpleDataSet {


  public final static int 	CODE_CATEGORIE=3216521 ;
  public final static int 	CODE_RECHERCHE=3216521 ;
  public final static String CODE_IND_EMPTY_REQ="'-1'" ;
  public static final String TABLENAME = "besoinstockproduction";


  public BesoinStockProductionDataSet() {
  try  {
    jbInit();
  }
  catch (Exception exp){
    exp.printStackTrace();}
  }

  /**
   * Unlike the other constructors, this one rethrows a failure as RuntimeException, so a caller
   * gets either a dataset with its master link set or an exception.
   */
  public BesoinStockProductionDataSet(DataSet dataset){
    try
    {
      jbInit();
      setMaster(dataset);

    }
    catch(Exception exp)
    { throw new RuntimeException(exp);}
  }

  public BesoinStockProductionDataSet(LocalFindModule lfm){
    try
    {
      fm=lfm;
      jbInit();
    }
    catch(Exception exp)
    { exp.printStackTrace();}
  }
  public BesoinStockProductionDataSet(DataSet dataset,
  LocalFindModule fm ){
    try
    {
      // Set before jbInit so that this module is used, not the one from FindModuleProvider.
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
  	// The initial query filters on CODE_IND_EMPTY_REQ and is replaced once setMaster runs.
  	String query="select * from "+TABLENAME+ " where code="+CODE_IND_EMPTY_REQ ;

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
      	"codeordreproduction",
      	"codedevis",
      };


      // The master and detail arrays are matched position by position, so reordering one without
      // the other links the wrong columns.
      setMasterLink(new MasterLinkDescriptor(pere,masterCols,detailCols,true,true,true));

	// The where clause comes from the same column pairs, and pere supplies the parameter values of
	// the detail query.
	String query= "select * from "+TABLENAME+ " where "+fm.getQueryCondition(masterCols,detailCols);
	   super.setQuery(new QueryDescriptor(fm.getDatabase(),query,pere));

  }


  class MyColumnChangeListener extends ColumnChangeAdapter {
	    public void changed(DataSet dataSet,Column col,Variant var) throws DataSetException{
	    }
  }
}
