// Stand-in for megasoft.util.StatistiqueRatioLigne (the share of each row in the totals of a cumul dataset): own code.
package megasoft.util;

import java.util.ArrayList;
import java.util.List;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;

/** Pour chaque ligne, la part (%) de chaque cumul dans le total de sa colonne. */
public class StatistiqueRatioLigne extends ReportableAdapter {
  CumulDataSet cumul;

  public StatistiqueRatioLigne(CumulDataSet cds) {
    cumul = cds;
    setLibelle(Dictionnary.getString("Ratios_par_ligne"));
  }

  public void doReport() throws Exception {
    if (!cumul.isOpen()) cumul.open();
    List<Column> textes = new ArrayList<Column>(), nombres = new ArrayList<Column>();
    for (Column c : cumul.getColumns()) {
      if (c.isHidden() || c.isRowId()) continue;
      if (c.getDataType() == Variant.DOUBLE) nombres.add(c);
      else if (c.getDataType() == Variant.STRING) textes.add(c);
    }
    double[] totaux = new double[nombres.size()];
    if (cumul.getRowCount() > 0) {
      cumul.first();
      do {
        for (int i = 0; i < totaux.length; i++) totaux[i] += cumul.getDouble(nombres.get(i).getColumnName());
      } while (cumul.next());
    }
    List<Column> cols = new ArrayList<Column>();
    for (Column c : textes) cols.add(new Column(c.getColumnName(), c.getCaption(), Variant.STRING));
    for (Column c : nombres) cols.add(new Column("% " + c.getColumnName(), "% " + c.getCaption(), Variant.DOUBLE));
    StorageDataSet r = new StorageDataSet();
    r.setColumns(cols.toArray(new Column[cols.size()]));
    r.open();
    if (cumul.getRowCount() > 0) {
      cumul.first();
      do {
        r.insertRow(false);
        for (Column c : textes) r.setString(c.getColumnName(), cumul.getString(c.getColumnName()));
        for (int i = 0; i < totaux.length; i++) {
          double v = cumul.getDouble(nombres.get(i).getColumnName());
          r.setDouble("% " + nombres.get(i).getColumnName(), totaux[i] == 0 ? 0 : ArrondiDouble.getArrondi(100 * v / totaux[i], 2));
        }
        r.post();
      } while (cumul.next());
    }
    String[] noms = new String[cols.size()], titres = new String[cols.size()];
    for (int i = 0; i < noms.length; i++) {
      noms[i] = cols.get(i).getColumnName();
      titres[i] = cols.get(i).getCaption();
    }
    HtmlPage hp = HtmlPage.getHtmlPage(getLibelle());
    hp.addBodyPart(HtmlGrid.getDetailGridModel(r, noms, titres), "center");
    showPage(getLibelle(), hp);
  }
}
