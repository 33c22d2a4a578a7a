// Stand-in for megasoft.util.ListEditorDescriptor (an editor given as a list of code=label choices): own code.
package megasoft.util;

import java.util.LinkedHashMap;
import java.util.Map;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;

/** Editeur "liste" : les choix code=libelle separes par des ; (ex. "1=Oui;0=Non"), apres un eventuel prefixe "liste:". */
public class ListEditorDescriptor {
  Map<String, String> choix = new LinkedHashMap<String, String>();

  public ListEditorDescriptor(String editeur) {
    String e = editeur.indexOf(':') >= 0 ? editeur.substring(editeur.indexOf(':') + 1) : editeur;
    String[] paires = e.split(";");
    for (int i = 0; i < paires.length; i++) {
      int j = paires[i].indexOf('=');
      if (j > 0) choix.put(paires[i].substring(0, j).trim(), paires[i].substring(j + 1).trim());
    }
  }

  public ChangeurLibelleListener getChangeurLibelleListener(DataSet ds, String colonneCode,
                                                            String colonneLibelle, LocalFindModule lfm) {
    return new ChangeurLibelleListener(choix, colonneLibelle);
  }
}
