// Stand-in for megasoft.util.Importeur (imports the files written by Exporteur): own code.
package megasoft.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.etl.LoadManager;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

public class Importeur {
  LocalFindModule fm;

  public Importeur() {
    this(FindModuleProvider.getFindModule());
  }

  public Importeur(LocalFindModule lfm) {
    fm = lfm;
  }

  static String lit(String s) {
    if ("\\N".equals(s)) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length()) {
        char n = s.charAt(++i);
        sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
      } else sb.append(c);
    }
    return sb.toString();
  }

  /** Ajoute au dataset les lignes d'un fichier texte d'Exporteur, puis les enregistre. */
  public void importer(DataSet ds, String fichier) throws Exception {
    if (!ds.isOpen()) ds.open();
    BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(fichier), "UTF-8"));
    try {
      String l = r.readLine();
      if (l == null) return;
      String[] cols = l.split("\t", -1);
      for (int i = 0; i < cols.length; i++) cols[i] = lit(cols[i]);
      while ((l = r.readLine()) != null) {
        if (l.length() == 0) continue;
        String[] v = l.split("\t", -1);
        ds.insertRow(false);
        for (int i = 0; i < cols.length && i < v.length; i++) {
          if (!ds.hasColumn(cols[i])) continue;
          String s = lit(v[i]);
          if (s == null) ds.setAssignedNull(cols[i]);
          else ds.setString(cols[i], s);
        }
        ds.post();
      }
    } finally {
      r.close();
    }
    ds.saveChanges();
  }

  Map<String, List<Map<String, String>>> lire(String fichier) throws Exception {
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(fichier));
    try {
      in.readObject();
      return (Map<String, List<Map<String, String>>>) in.readObject();
    } finally {
      in.close();
    }
  }

  /** Les lignes d'un fichier de structure, par table, dans des datasets (enregistres si save). */
  public DataSetMap importerObjectDataSets(String fichier, boolean save) throws Exception {
    DataSetMap dsm = new DataSetMap();
    for (Map.Entry<String, List<Map<String, String>>> e : lire(fichier).entrySet()) {
      if (e.getValue().isEmpty()) continue;
      // vide sur sa premiere colonne : une table peut n'avoir pas de colonne code
      Categorie cat = Categorie.getCategorieByTable(e.getKey(), fm);
      SimpleDataSet sds = new SimpleDataSet(fm);
      sds.init(e.getKey(), cat == null ? 0 : cat.getCode(), e.getValue().get(0).keySet().iterator().next(), "NULL", false);
      // les lignes telles que le fichier les donne : ni nouvelle cle ni dates de creation
      sds.removeEditListener(sds.iel);
      sds.setAutoSave(false);
      for (Map<String, String> ligne : e.getValue()) {
        sds.insertRow(false);
        for (Map.Entry<String, String> c : ligne.entrySet()) {
          if (!sds.hasColumn(c.getKey())) continue;
          if (c.getValue() == null) sds.setAssignedNull(c.getKey());
          else sds.setString(c.getKey(), c.getValue());
        }
        sds.post();
      }
      if (save) sds.saveChanges();
      dsm.put(e.getKey(), sds);
    }
    return dsm;
  }

  /**
   * Chaque table passe par le chargeur que le module tient pour le processus du fichier (une ligne
   * de meme cle deja la : update, sinon insert).
   */
  public void importerDataSets(String fichier) throws Exception {
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(fichier));
    String processus;
    try {
      processus = (String) in.readObject();
    } finally {
      in.close();
    }
    DataSetMap dsm = importerObjectDataSets(fichier, false);
    for (Map.Entry<String, DataSet> e : dsm.entrySet()) {
      DataSet src = e.getValue();
      LoadManager lm = fm.getLoadManager(processus, e.getKey());
      QueryDataSet dest = lm.getResolveDataSet(processus, null, e.getKey(), fm, null);
      if (dest == null || src.getRowCount() == 0) continue;
      Column[] cles = LocalFindModule.getIdColumns(dest);
      src.first();
      do {
        if (trouve(dest, src, cles)) lm.update(src, dest);
        else lm.insert(src, dest);
      } while (src.next());
      dest.saveChanges();
    }
  }

  static boolean trouve(DataSet dest, DataSet src, Column[] cles) {
    if (cles.length == 0 || dest.getRowCount() == 0) return false;
    dest.first();
    do {
      boolean egal = true;
      for (Column c : cles) {
        Variant a = new Variant(), b = new Variant();
        dest.getVariant(c.getColumnName(), a);
        src.getVariant(c.getColumnName(), b);
        egal &= String.valueOf(a).equals(String.valueOf(b));
      }
      if (egal) return true;
    } while (dest.next());
    return false;
  }
}
