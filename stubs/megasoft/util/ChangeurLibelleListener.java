// Stand-in for megasoft.util.ChangeurLibelleListener (copies the caption of a chosen code into another column): own code.
package megasoft.util;

import java.util.Map;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

/** Quand la colonne de code change, la colonne cible recoit le libelle du code (table de libelles). */
public class ChangeurLibelleListener extends ColumnChangeAdapter {
  Map<String, String> libelles;
  String colonneCible;

  public ChangeurLibelleListener(Map<String, String> libelles, String colonneCible) {
    this.libelles = libelles;
    this.colonneCible = colonneCible;
  }

  public void changed(DataSet ds, Column column, Variant valeur) {
    String code = valeur == null || valeur.isNull() ? null : valeur.toString();
    String l = code == null ? null : libelles.get(code);
    if (l == null) ds.setAssignedNull(colonneCible);
    else ds.setString(colonneCible, l);
  }
}
