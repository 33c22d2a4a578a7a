/*
 * Dataset over the structure table, opened on a query for code '-1' so it starts without a real
 * record. jbInit configures it for category 1010105 through the shared find module: editors, the
 * required columns code, libelle and libelle_reduit, a key provider, and an edit listener that
 * uses both. Changes are resolved by a QueryResolver on the find module's database.
 */
package budget;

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
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

public class StructureDataSet extends QueryDataSet {
  LocalFindModule fm = (LocalFindModule) FindModuleProvider.getFindModule();
  public final static int CODE_CATEGORIE=1010105;
  public final static int CODE_RECHERCHE=1010105;
  public final static String CODE_IND_EMPTY_REQ="'-1'";
  public final static String TABLE_NAME="structure";

  /**
   * Exceptions from jbInit are only printed, so a failed setup still yields an instance that may
   * be only partly configured.
   */
  public StructureDataSet() {
    try {
      jbInit();
    }
    catch (Exception exp) {exp.printStackTrace();}
  }
  private void jbInit() throws Exception {
    setQuery(new QueryDescriptor(fm.getDatabase(),
								 "select * from structure where CODE='-1'",
								 null, true, 0));
	// This sets a static default, so it changes the date separator for every later
	// DateTextFormatter use, not just this dataset.
	DateTextFormatter.setDefaultSep('/');
	fm.setEditors(this,false,CODE_CATEGORIE,true);
	fm.setRequiredColumn(this, new String[] {"code",
										"libelle",
										"libelle_reduit"});
	DistributedKeyProvider keys=new DistributedKeyProvider(
					CODE_CATEGORIE);
	addEditListener(new UpdaterEditListener(keys,fm,CODE_CATEGORIE));

	QueryResolver qr=new QueryResolver();
	qr.setDatabase(fm.getDatabase());
	qr.setUpdateMode(2);
	setResolver(qr);
  }

  class MyCalcListener implements CalcFieldsListener {
	public void calcFields(ReadRow readRow, DataRow dataRow,
		boolean bypassListeners) throws DataSetException  {
	}
  }
}
