// Stand-in for megasoft.util.TestDataGeneratorManager (gives the values of generated test rows): own code.
package megasoft.util;

import com.borland.dx.dataset.Column;

public interface TestDataGeneratorManager {
  /** La valeur (texte) de la colonne pour la ligne de test numero n de la table. */
  String getValue(String table, Column colonne, int n);
}
