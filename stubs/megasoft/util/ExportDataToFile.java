// Stand-in for megasoft.util.ExportDataToFile (writes chosen columns of a dataset to a delimited text file): own code.
package megasoft.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.search.LocalFindModule;

/** Une ligne par ligne du dataset ; chaque valeur passe par le format de sa colonne. */
public class ExportDataToFile {
  String[] columnNames;
  String delimiteur = "\t";
  LocalFindModule fm;

  public ExportDataToFile(DataSet ds, LocalFindModule lfm) {
    fm = lfm;
  }

  public void setColumnNames(String[] noms) {
    columnNames = noms;
  }

  public void setDelimiteur(String d) {
    delimiteur = d;
  }

  public void saveToFile(DataSet ds, String fichier) throws Exception {
    if (!ds.isOpen()) ds.open();
    String[] cols = columnNames != null ? columnNames : ds.getColumnNames(ds.getColumnCount());
    BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fichier), "UTF-8"));
    try {
      if (ds.getRowCount() == 0) return;
      ds.first();
      do {
        for (int i = 0; i < cols.length; i++) {
          Column c = ds.getColumn(cols[i]);
          Variant v = new Variant();
          ds.getVariant(cols[i], v);
          w.write((i == 0 ? "" : delimiteur) + (v.isNull() ? "" : c.getFormatter().format(v)));
        }
        w.newLine();
      } while (ds.next());
    } finally {
      w.close();
    }
  }
}
