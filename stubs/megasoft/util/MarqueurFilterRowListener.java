// Stand-in for megasoft.util.MarqueurFilterRowListener (shows only the marked rows when asked): own code.
package megasoft.util;

import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;

/** Filtre des lignes : toutes, ou (si actif) celles dont la colonne MARQUE vaut 1. */
public class MarqueurFilterRowListener implements RowFilterListener {
  boolean actif;

  public void setActif(boolean b) {
    actif = b;
  }

  public void filterRow(ReadRow row, RowFilterResponse response) {
    if (!actif || !row.hasColumn("MARQUE") || "1".equals(row.getString("MARQUE"))
        || "true".equalsIgnoreCase(row.getString("MARQUE"))) response.add();
    else response.ignore();
  }
}
