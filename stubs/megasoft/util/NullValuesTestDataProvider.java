// Stand-in for megasoft.util.NullValuesTestDataProvider (the "empty" and "unknown" rows every table gets for tests and migrations): own code.
package megasoft.util;

import com.borland.dx.dataset.Column;

import megasoft.search.Categorie;

/**
 * Chaque table a deux lignes conventionnelles : la valeur vide (code 0...0) et la valeur inconnue
 * (code 9...9), a la precision de sa cle (au plus 10 chiffres).
 */
public class NullValuesTestDataProvider {
  Column keyColumn;
  Categorie categorie;

  public NullValuesTestDataProvider(Column keyColumn, Categorie c) {
    this.keyColumn = keyColumn;
    categorie = c;
  }

  static String repete(char c, int precision) {
    int n = precision <= 0 || precision > 10 ? 10 : precision;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < n; i++) sb.append(c);
    return sb.toString();
  }

  public static String getEmptyValueId(String table, int precision) {
    return repete('0', precision);
  }

  public static String getUnknownId(String table, int precision) {
    return repete('9', precision);
  }

  /** Donne a la colonne de la ligne courante une valeur de test (le numero, ou DEL:n pour un texte). */
  public void setValue(SimpleDataSet ds, String colonne, int n, Categorie c) {
    Column col = ds.getColumn(colonne);
    if (col.getDataType() == com.borland.dx.dataset.Variant.STRING) ds.setString(colonne, "DEL:" + n);
    else ds.setInt(colonne, n);
  }
}
