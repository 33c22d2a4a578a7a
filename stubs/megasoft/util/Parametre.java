// Stand-in for megasoft.util.Parametre (one parameter of a process or report: its column): own code.
package megasoft.util;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

/** Un parametre saisi avant un traitement : une colonne (nom, libelle, type, valeur par defaut). */
public class Parametre {
  Column column;

  public Parametre(String nom) {
    this(nom, Dictionnary.getString(nom));
  }

  public Parametre(String nom, String libelle) {
    this(nom, libelle, Variant.STRING);
  }

  public Parametre(String nom, String libelle, int type) {
    this(nom, libelle, type, null);
  }

  public Parametre(String nom, String libelle, int type, String defaut) {
    column = new Column(nom, libelle, type);
    if (defaut != null) column.setDefault(defaut);
  }

  public Column getColumn() {
    return column;
  }

  public String getName() {
    return column.getColumnName();
  }
}
