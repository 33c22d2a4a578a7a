/*
 * Builds a query dataset over the ordresortie table, first opened with a query for CODE '-1', and
 * wires it to the shared find module: editors, required columns, a calc-fields listener, a
 * DetailOrdreSortieDataSet linked to it, an UpdaterEditListener keyed by category 1010203, and a
 * QueryResolver on the same database. All setup runs once in the constructor through jbInit;
 * setAutoSave then forwards to the edit listener.
 */
package materiel;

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

public class OrdreSortieDataSet extends QueryDataSet{
    LocalFindModule fm;
    Fordresortie fmo = new Fordresortie();
    UpdaterEditListener iel;
    DetailOrdreSortieDataSet dods;


    public static final int CODE_CATEGORIE = 1010203;

    /**
     * Holds the same number as CODE_CATEGORIE.
     */
    public static final int CODE_RECHERCHE = 1010203;
    /**
     * Same quoted text as the literal in the query set in jbInit.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";

    public static final String TABLE_NAME = "ordresortie";

    /**
     * A failure in jbInit is rethrown as a RuntimeException, so the caller never gets an object
     * whose setup stopped partway.
     */
    public OrdreSortieDataSet() {
 fm =(LocalFindModule)FindModuleProvider.getFindModule();

        try {
            jbInit();
        }
        catch(Exception exp) {
            throw new RuntimeException(exp);
        }
    }

    private void jbInit() throws Exception {
this.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from ordresortie where CODE='-1'", null, true, 0));

        DateTextFormatter.setDefaultSep('/');

        fm.setEditors(this,false,CODE_CATEGORIE,true);

 this.fm.setRequiredColumn(this,
                                  new String[] {fmo.code, fmo.budget, fmo.chapitre, fmo.date_ordre, fmo.code_depositaire_comptable});

        fm.setCalcFieldsListener(this,new MyCalcListener());

    dods = new DetailOrdreSortieDataSet(this);
        
   // Key provider and edit listener use the same category number as the editors and
   // required-column setup.
   DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
  iel = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
        addEditListener(iel);
     




QueryResolver resolver = new QueryResolver();

  resolver.setDatabase(fm.getDatabase());

resolver.setUpdateMode(2);
setResolver(resolver);
    }

    public void setAutoSave(boolean state){

        // iel is set in jbInit, which the constructor always runs, so it is not null once
        // construction returns.
        iel.setAutoSave(state);
       
    }

class MyCalcListener implements CalcFieldsListener{
   public void calcFields(ReadRow readRow, DataRow dataRow, boolean bool)
                                throws DataSetException {
      }
}
}
