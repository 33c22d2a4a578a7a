// Stand-in for megasoft.search.FindModule (what a data module offers its datasets): own code.
package megasoft.search;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

public interface FindModule {

    Database getDatabase();

    QueryDataSet getDataSet(Categorie c);

    void notifyEdit(String tableName);
}
