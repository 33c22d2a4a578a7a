/*
 * Data set over the donneesmhr table for category 26, with editors, an edit listener keyed on that
 * category and a query resolver, all wired in by jbInit.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Traitement;

public class DonneesGeneralesDataset extends QueryDataSet {
  LocalFindModule fm;
  public static final int CODE_CATEGORIE = 26;

  String TABLENAME = "donneesmhr";
  String NONE_MAT = "-1";

  /**
   * Setup failures are rethrown unchecked, so no partially set up object is returned.
   */
  public DonneesGeneralesDataset(LocalFindModule lfm)
  {
  try {
      fm = lfm;
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }
  /**
   * Same setup as the other constructor, but with the find module taken from FindModuleProvider.
   */
  public DonneesGeneralesDataset() {
    try {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
      jbInit();

    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

  private void jbInit() throws Exception {
    // The initial query filters on code = NONE_MAT, so the set starts from that filter rather than
    // from the whole table.
    setQuery(new QueryDescriptor(fm.getDatabase(),"select * from " + TABLENAME + " where code=" + NONE_MAT, null, true, 0));

    // The MARQUE column built by the find module is declared on the set.
    Column marque = fm.createMarqueColumn("MARQUE");
    setColumns(new Column[] {marque});


    fm.setEditors(this, false, CODE_CATEGORIE, true);

    // Keys, edit listener, editors and the TraitementBD process all use CODE_CATEGORIE, so
    // changing it moves all of them to another category.
    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
    iel = new UpdaterEditListener(keys, fm,CODE_CATEGORIE);
     addEditListener(iel);

    Categorie c = Categorie.get(CODE_CATEGORIE);
    c.setProcesses(new Traitement[]{new TraitementBD()});
    // Changes are saved through a QueryResolver on the find module's database, with update mode 2.
    QueryResolver qr=new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
  }

  UpdaterEditListener iel;



  public void testInsert() throws Exception {
   }


  public void testUpdate() throws Exception {
   }


  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean modified) throws DataSetException {
    }
  }
}
