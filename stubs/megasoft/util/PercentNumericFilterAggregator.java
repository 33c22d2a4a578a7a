// Stand-in for megasoft.util.PercentNumericFilterAggregator (keeps the rows whose numeric columns meet conditions): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;

import megasoft.search.LocalFindModule;

/** Filtre : champ[i] operateur[i] valeur[i] (=, <>, <, <=, >, >=), toutes (et) ou l'une (ou). */
public class PercentNumericFilterAggregator implements RowFilterListener {
  String[] champs;
  String[] operateurs;
  String[] valeurs;
  boolean et;
  int aggType;

  public PercentNumericFilterAggregator(DataSet ds, String[] champs, String[] operateurs,
                                        String[] valeurs, LocalFindModule lfm, boolean et, int aggType) {
    this.champs = champs;
    this.operateurs = operateurs;
    this.valeurs = valeurs;
    this.et = et;
    this.aggType = aggType;
  }

  boolean vrai(ReadRow row, int i) {
    if (champs[i] == null || valeurs[i] == null) return et;
    double a = row.getDouble(champs[i]), b = Double.parseDouble(valeurs[i]);
    String o = operateurs[i] == null ? "=" : operateurs[i];
    if (o.equals("<")) return a < b;
    if (o.equals("<=")) return a <= b;
    if (o.equals(">")) return a > b;
    if (o.equals(">=")) return a >= b;
    if (o.equals("<>") || o.equals("!=")) return a != b;
    return a == b;
  }

  public void filterRow(ReadRow row, RowFilterResponse response) {
    boolean r = et;
    for (int i = 0; i < champs.length; i++) r = et ? r && vrai(row, i) : r || vrai(row, i);
    if (r) response.add();
    else response.ignore();
  }
}
