/*
 * Reads rows of the reglementfacture table filtered on CODEFACTURE equal to CODE_IND_EMPTY_REQ,
 * and registers the set with the find module's editors under category 152. Setup also adds a
 * change listener on DATE_REGLEMENT, an edit listener that draws keys for the category, and a SQL
 * resolver for saving. The set is left non-editable until a caller enables editing.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateChangeListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

public class FactureReglementDataSet extends SimpleDataSet{

 public static final int CODE_CATEGORIE = 152;
  /**
   * Searches use the same numeric code as the category.
   */
  public static final int CODE_RECHERCHE = FactureReglementDataSet.CODE_CATEGORIE;
  public static final String CODE_IND_EMPTY_REQ ="'-1'";

  public final static String TABLE_NAME = "reglementfacture";
  Fmouvementm fmo;

  /**
   * Uses the global find module from FindModuleProvider, which must be a LocalFindModule or the
   * cast throws.
   */
  public FactureReglementDataSet() {
    this((LocalFindModule)FindModuleProvider.getFindModule());
  }

  public FactureReglementDataSet(LocalFindModule lfm) {

    this.fm = lfm;
    // Setup errors are printed and rethrown, so no object is returned without query or resolver.
    try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

  private void jbInit() throws Exception {
    setCodeCategorie(CODE_CATEGORIE);
    setQuery(new QueryDescriptor(fm.getDatabase(),
      "select * from reglementfacture where CODEFACTURE="+CODE_IND_EMPTY_REQ, null, true,
      0));

    // This sets a static default on DateTextFormatter, so it affects every formatter in the
    // process, not just this data set.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this,false,CODE_CATEGORIE, true);

    // If the DATE_REGLEMENT column is missing or the listener cannot be added, the exception is
    // swallowed and the set works without date handling.
    try {
	getColumn("DATE_REGLEMENT").addColumnChangeListener(new DateChangeListener("DATE_REGLEMENT",false,false,false));
    }
    catch (Exception exp) {;}
    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
    UpdaterEditListener iel = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
    addEditListener(iel);
    // The resolver shares the find module's database with the query, so saves go to the same
    // connection the rows were read from.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
    setEditable(false);
  }


  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean changed) throws DataSetException {
    }
  }
}
