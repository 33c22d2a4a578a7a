/*
 * Hands the search framework a new CumulReglementFacture for each query string, and returns null
 * as its Afficheur.
 */
package evteno;

import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.util.Afficheur;
import megasoft.util.DataSetProvider;

public class CumulReglementFactureDataSetProvider  implements DataSetProvider {

  public QueryDataSet getDataSet(String query) {
  	return new CumulReglementFacture(query);
  }

  public Afficheur getAfficheur() {
  	return null;
  }


}
