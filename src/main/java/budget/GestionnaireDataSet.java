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

/**
 * This data set reads and writes the gestionnaire table, with journal columns filled on edit.
 */
public class GestionnaireDataSet extends QueryDataSet {
  LocalFindModule fm=(LocalFindModule)FindModuleProvider.getFindModule();

  /**
   * The category code and the search code hold the same value, 1010104.
   */
  public static final int CODE_CATEGORIE=1010104;
  public static final int CODE_RECHERCHE=1010104;
  /**
   * The value carries its own quotes so it can be spliced straight into the SQL text.
   */
  public static final String CODE_IND_EMPTY_REQ="'-1'";
  public static final String TABLE_NAME="gestionnaire";

  public GestionnaireDataSet() {
    // A failure here is printed and rethrown, so no partially set up object is returned.
    try {
      jbInit();

    }
    catch(Exception exp) {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }

  }

  /** Sets the query of the QueryDataSet, its editors, required columns,
   *  journal edit listener and resolver.
   *  @throws Exception
 */
private void jbInit() throws Exception {
                           // The opening query filters on CODE = '-1', so the set starts with only
                           // rows having that code.
                           setQuery(new QueryDescriptor(fm.getDatabase(),"select * from " + TABLE_NAME+" where CODE="+CODE_IND_EMPTY_REQ,
                                                          null, true, 0));

                           // This call is static, so it sets the default separator for the
                           // formatter class, not just for this data set.
                           DateTextFormatter.setDefaultSep('/');
                           fm.setEditors(this, false, CODE_RECHERCHE, true);
                           // Code, libelle and libelle_reduit must be filled before a row can be
                           // posted.
                           fm.setRequiredColumn(this, new String[]{Fgestionnaire.code,"libelle","libelle_reduit"});
                           // Keys come from the same search code used for the editors.
                           DistributedKeyProvider keys=new DistributedKeyProvider(CODE_RECHERCHE);
                           // Ajoute un UpdaterEditListener pour ecouter les modifications et remplir les colonnes
                           // de journal
                           addEditListener(new UpdaterEditListener(keys,fm,CODE_RECHERCHE));
                           // Without this resolver, edits would not be written back to the
                           // database.
                           QueryResolver qr=new QueryResolver();
                           qr.setDatabase(fm.getDatabase());
                           qr.setUpdateMode(2);
                           this.setResolver(qr);
  }

  class MyCalcListener implements CalcFieldsListener{

    /**
     * No calculated columns are set.
    */

    public void calcFields(ReadRow row, DataRow row1, boolean row2) throws DataSetException {
    }
  }
}
