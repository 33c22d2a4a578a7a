/*
 * Factory registered by CumulsFacturesDataset for category 90; it builds that dataset from a query
 * string and returns no display object.
 */
package evteno;

import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.util.Afficheur;
import megasoft.util.DataSetProvider;

public class CumulsFacturesDataSetProvider implements DataSetProvider {

    public QueryDataSet getDataSet(String query) {
        return new CumulsFacturesDataset(query) ;
    }

    public Afficheur getAfficheur() {
        return null;
    }
}
