// Stand-in for megasoft.util.LocateDataSet (a view of a dataset positioned by the value of one column): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import megasoft.search.LocalFindModule;

/** Une vue sur les lignes d'un dataset, qui se place, et place le dataset, sur la ligne cherchee. */
public class LocateDataSet extends DataSetView {
  String colonne;
  LocalFindModule fm;
  DataSet base;

  public LocateDataSet(DataSet base, String colonne, LocalFindModule lfm) {
    this.colonne = colonne;
    this.base = base;
    fm = lfm;
    setStorageDataSet(base.getStorageDataSet());
  }

  /**
   * Se place sur la premiere ligne ou la colonne vaut valeur ; ignorerCasse compare sans la casse.
   * Le dataset suit, sur la ligne de cette valeur : ses appelants la lisent sur lui.
   */
  public boolean locate(String valeur, boolean ignorerCasse) {
    if (!isOpen()) open();
    if (valeur == null || getRowCount() == 0) return false;
    first();
    do {
      String v = getString(colonne);
      if (v != null && (ignorerCasse ? v.trim().equalsIgnoreCase(valeur.trim()) : v.equals(valeur))) {
        if (!v.equals(base.getString(colonne))) {
          base.first();
          while (!v.equals(base.getString(colonne)) && base.next()) ;
        }
        return true;
      }
    } while (next());
    return false;
  }
}
