/*
 * Configures a query dataset over the entite table. It gets a placeholder query, find-module
 * editors, a key-providing edit listener and a resolver, all on the find module's database. Unlike
 * the attestation sets, it installs no calc-fields listener and has no detail set. Errors from
 * jbInit are printed rather than rethrown, so construction returns even when configuration fails.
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

/**
 * DataSet des entites metiers
 */
public class EntiteDataSet extends QueryDataSet {

      LocalFindModule fm = (LocalFindModule) FindModuleProvider.getFindModule();
      public static final int CODE_CATEGORIE = 1010112,
              CODE_RECHERCHE = 1010112;
      public static final String CODE_IND_EMPTY_REQ = "'-1'", TABLE_NAME = "entite";

      /**
       * constructeur par defeut
       */
      public EntiteDataSet() {
            try {
                  jbInit();
            } catch (Exception exp) {
                  exp.printStackTrace();
            }
      }

      private void jbInit() throws Exception {

            // Matches only rows whose CODE is '-1'; the quotes come from CODE_IND_EMPTY_REQ.
            this.setQuery(new QueryDescriptor(fm.getDatabase(),
                    "select * from " + TABLE_NAME + " "
                    + "where CODE=" + EntiteDataSet.CODE_IND_EMPTY_REQ
                    , null, true, 0));

            //initialisation des proprietes
            DateTextFormatter.setDefaultSep('/');
            // Editors, key provider and edit listener all use CODE_RECHERCHE, which equals
            // CODE_CATEGORIE here (1010112).
            fm.setEditors(this, false, CODE_RECHERCHE, true);

            DistributedKeyProvider dkp = new DistributedKeyProvider(CODE_RECHERCHE);
            this.addEditListener(new UpdaterEditListener(dkp, fm, CODE_RECHERCHE));

            //mise a jour de la base de donnees
            QueryResolver qr = new QueryResolver();
            qr.setDatabase(fm.getDatabase());
            qr.setUpdateMode(2);
            this.setResolver(qr);
      }

      class MyCalcListener implements CalcFieldsListener {

            public MyCalcListener() {
            }

            @Override
            public void calcFields(ReadRow readRow, DataRow dataRow, boolean afterReload) throws DataSetException {
            }
      }
}
