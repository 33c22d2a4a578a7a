// Stand-in for megasoft.util.MatrixReportWizard (the cross table of a cumul dataset: its first column against its second): own code.
package megasoft.util;

import java.util.ArrayList;
import java.util.List;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

/** Lignes : la premiere colonne texte du cumul ; colonnes : la deuxieme ; valeurs : ses cumuls. */
public class MatrixReportWizard extends TableauCroiseReportWizard {
  CumulDataSet cumul;

  public MatrixReportWizard(CumulDataSet cds) {
    cumul = cds;
    setLibelle(Dictionnary.getString("Matrice"));
  }

  public void doReport() throws Exception {
    if (!cumul.isOpen()) cumul.open();
    List<String> textes = new ArrayList<String>(), nombres = new ArrayList<String>();
    Column[] cols = cumul.getColumns();
    for (int i = 0; i < cols.length; i++) {
      if (cols[i].isHidden() || cols[i].isRowId()) continue;
      if (cols[i].getDataType() == Variant.STRING) textes.add(cols[i].getColumnName());
      else if (cols[i].getDataType() == Variant.DOUBLE) nombres.add(cols[i].getColumnName());
    }
    if (textes.size() < 2 || nombres.isEmpty()) throw new Exception(trans("Matrice_impossible"));
    montrer(cumul, new String[] {textes.get(0)}, textes.get(1), nombres.toArray(new String[nombres.size()]));
  }
}
