// Stand-in for megasoft.util.DefaultTestDataGeneratorManager (test values from the column type and the row number): own code.
package megasoft.util;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

/** Nombres : n ; dates : aujourd'hui ; textes : <colonne><n>, coupe a la precision. */
public class DefaultTestDataGeneratorManager implements TestDataGeneratorManager {
  public String getValue(String table, Column colonne, int n) {
    int t = colonne.getDataType();
    if (t == Variant.STRING) {
      String s = colonne.getColumnName() + n;
      int p = colonne.getPrecision();
      return p > 0 && s.length() > p ? s.substring(s.length() - p) : s;
    }
    if (t == Variant.DATE || t == Variant.TIMESTAMP) return AwtUtils.dbToday().replace('/', '-');
    return String.valueOf(n);
  }
}
