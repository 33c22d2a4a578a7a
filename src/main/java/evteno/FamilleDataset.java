/*
 * A query data set over the famille table, reading rows whose code equals NONE_MAT. It registers
 * with the find module's editors under its own category, and adds a key-drawing edit listener and
 * a SQL resolver. Both constructors run the same setup and turn any failure into an
 * IllegalStateException, so a built instance always has its listener. enaBleVerifDoublons passes
 * the duplicate-check switch on to that listener.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DistributedKeyProvider;

public class FamilleDataset extends QueryDataSet {
  LocalFindModule fm;
  public static final int CODE_CATEGORIE = 3217823;
  String TABLENAME = "famille";
  /**
   * Placed into the SQL without quotes, giving "code=-1", unlike the quoted CODE_IND_EMPTY_REQ.
   */
  String NONE_MAT = "-1";
  public static final int CODE_RECHERCHE = CODE_CATEGORIE;
  public static final String CODE_IND_EMPTY_REQ ="'-1'";

  public final static String TABLE_NAME = "famille";
  /**
   * Kept as a field so enaBleVerifDoublons can reach the listener after setup.
   */
  UpdaterEditListener iel;

  public FamilleDataset(LocalFindModule lfm) {

    // Setup errors are rethrown unchecked, so no object is left without a query, resolver or listener.
    try{
      this.fm = lfm;
      jbInit();


    }
    catch (Exception exp) {
      throw new IllegalStateException("FamilleDataset setup failed", exp);
    }

  }

  /**
   * Uses the global find module, which must be a LocalFindModule or the cast fails, and that
   * failure also becomes an IllegalStateException.
   */
  public FamilleDataset() {
    try {
       fm = (LocalFindModule)FindModuleProvider.getFindModule();
	   jbInit();
    }
    catch (Exception exp) {
      throw new IllegalStateException("FamilleDataset setup failed", exp);
    }
  }




    /**
     * Needs a finished constructor, since iel is assigned in jbInit.
     */
    public void enaBleVerifDoublons(boolean verif) {
       iel.setVerifDoublons(verif);
    }







  private void jbInit() throws Exception {

    setQuery(new QueryDescriptor(fm.getDatabase(),
        "select * from " + TABLENAME + " where code=" + NONE_MAT, null, true, 0));
    fm.setEditors(this, false, CODE_CATEGORIE, true);

    // Keys for new rows are drawn for this class's category, the same code passed to setEditors
    // and the listener.
    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
    iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
    addEditListener(iel);

    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

  }



  public void testInsert() throws Exception {

  }

  public void testUpdate() throws Exception
  {

  }
  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow,
                           boolean changed) throws DataSetException {
    }
  }

}
