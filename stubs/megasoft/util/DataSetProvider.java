// Stand-in for megasoft.util.DataSetProvider (builds the dataset of a category): own code.
package megasoft.util;

import com.borland.dx.sql.dataset.QueryDataSet;

public interface DataSetProvider {
  QueryDataSet getDataSet(String query);

  Afficheur getAfficheur();
}
