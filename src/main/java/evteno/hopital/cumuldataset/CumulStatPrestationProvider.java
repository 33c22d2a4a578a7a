/*
 * Hands the search category a new prestation-statistics dataset for each query string, built with
 * the find module given at construction.
 */
package evteno.hopital.cumuldataset;

import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DataSetProvider;

public class CumulStatPrestationProvider
    implements DataSetProvider {

  LocalFindModule lfm;

  public CumulStatPrestationProvider(LocalFindModule fm) {
    lfm = fm;
  }

  public QueryDataSet getDataSet(String query) {
    // A null module, as left by the no-argument constructor, makes the dataset fall back to the
    // shared find module.
    return new CumulStatPrestationDataSet(query, lfm);
  }

  public Afficheur getAfficheur() {
    return null;
  }

  public CumulStatPrestationProvider() {
  }

}
