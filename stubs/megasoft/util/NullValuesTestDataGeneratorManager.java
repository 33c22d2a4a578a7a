// Stand-in for megasoft.util.NullValuesTestDataGeneratorManager (test values pointing at the "empty" rows): own code.
package megasoft.util;

import com.borland.dx.dataset.Column;

import megasoft.search.LocalFindModule;

/** Les codes lies prennent l'identifiant vide de leur table ; les autres colonnes, les valeurs par defaut. */
public class NullValuesTestDataGeneratorManager extends DefaultTestDataGeneratorManager {
  LocalFindModule fm;

  public NullValuesTestDataGeneratorManager(LocalFindModule lfm) {
    fm = lfm;
  }

  public String getValue(String table, Column colonne, int n) {
    String[] l = ChangeurLibelleCalcFieldListener.lien(colonne.getColumnName());
    if (l != null && l[0] != null) return NullValuesTestDataProvider.getEmptyValueId(l[0], colonne.getPrecision());
    if (colonne.getColumnName().equalsIgnoreCase("code"))
      return n == 0 ? NullValuesTestDataProvider.getEmptyValueId(table, colonne.getPrecision())
          : NullValuesTestDataProvider.getUnknownId(table, colonne.getPrecision());
    return super.getValue(table, colonne, n);
  }
}
