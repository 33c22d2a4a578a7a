// Stand-in for megasoft.util.DateChangeListener (checks a date column and keeps its day, month and year columns in step): own code.
package megasoft.util;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

/**
 * Refuse une date qui n'existe pas ; apres un changement, remplit les colonnes jour, mois et annee
 * demandees (noms par defaut "jour", "mois", "annee", si le dataset les a).
 */
public class DateChangeListener extends ColumnChangeAdapter {
  String colonne;
  String dayColumn;
  String monthColumn;
  String yearColumn;
  DataSet dataSet;

  public DateChangeListener(String colonne, boolean jour, boolean mois, boolean annee) {
    this(colonne, jour, mois, annee, null);
  }

  public DateChangeListener(String colonne, boolean jour, boolean mois, boolean annee, DataSet ds) {
    this.colonne = colonne;
    dayColumn = jour ? "jour" : null;
    monthColumn = mois ? "mois" : null;
    yearColumn = annee ? "annee" : null;
    dataSet = ds;
  }

  public static DateChangeListener getDateChangeListener(DataSet ds, String colonne) {
    return new DateChangeListener(colonne, false, false, false, ds);
  }

  public void setDayColumn(String s) {
    dayColumn = s;
  }

  public void setMonthColumn(String s) {
    monthColumn = s;
  }

  public void setYearColumn(String s) {
    yearColumn = s;
  }

  public void validate(DataSet ds, Column column, Variant valeur) throws Exception {
    if (valeur == null || valeur.isNull() || valeur.toString().trim().length() == 0) return;
    new DateTextFormatter().parse(valeur.toString());
  }

  public void changed(DataSet ds, Column column, Variant valeur) {
    if (valeur == null || valeur.isNull()) return;
    String[] p = AwtUtils.parts(AwtUtils.getDbDate(valeur.toString()));
    if (p == null) return;
    remplir(ds, dayColumn, p[2]);
    remplir(ds, monthColumn, p[1]);
    remplir(ds, yearColumn, p[0]);
  }

  static void remplir(DataSet ds, String colonne, String valeur) {
    if (colonne == null || !ds.hasColumn(colonne)) return;
    if (ds.getColumn(colonne).getDataType() == Variant.STRING) ds.setString(colonne, valeur);
    else ds.setInt(colonne, Integer.parseInt(valeur));
  }
}
