// Stand-in for megasoft.util.LocateDataSet (a view of a dataset positioned by the value of one column): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import megasoft.search.LocalFindModule;

/** Une vue sur les lignes d'un dataset, qui se place sans deplacer la ligne courante du dataset. */
public class LocateDataSet extends DataSetView {
  String colonne;
  LocalFindModule fm;

  public LocateDataSet(DataSet base, String colonne, LocalFindModule lfm) {
    this.colonne = colonne;
    fm = lfm;
    setStorageDataSet(base.getStorageDataSet());
  }

  /** Se place sur la premiere ligne ou la colonne vaut valeur ; ignorerCasse compare sans la casse. */
  public boolean locate(String valeur, boolean ignorerCasse) {
    if (!isOpen()) open();
    if (valeur == null || getRowCount() == 0) return false;
    first();
    do {
      String v = getString(colonne);
      if (v != null && (ignorerCasse ? v.trim().equalsIgnoreCase(valeur.trim()) : v.equals(valeur))) return true;
    } while (next());
    return false;
  }
}
