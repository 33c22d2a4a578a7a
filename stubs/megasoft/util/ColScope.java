// Stand-in for megasoft.util.ColScope (reads a column of the current row as a number): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public class ColScope {
  /** La valeur numerique de la colonne (0 si vide ; un texte est lu comme nombre). */
  public double getValue(DataSet ds, String colonne) {
    Variant v = new Variant();
    ds.getVariant(colonne, v);
    if (v.isNull()) return 0;
    if (v.getType() == Variant.STRING) {
      String s = v.getString().trim();
      return s.length() == 0 ? 0 : Double.parseDouble(s);
    }
    return v.getDouble();
  }
}
