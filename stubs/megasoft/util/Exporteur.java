// Stand-in for megasoft.util.Exporteur (exports datasets and the base to files): own code.
package megasoft.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.talvalix.etl.AllExtractorListener;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * Texte : une ligne d'en-tete (noms des colonnes) puis une ligne par ligne du dataset, les
 * valeurs separees par des tabulations (\t, \n et \ echappes). Structure (.obj) : les lignes d'un
 * dataset et de ses details, par table, en objets Java.
 */
public class Exporteur {
  LocalFindModule fm;

  public Exporteur() {
    this(FindModuleProvider.getFindModule());
  }

  public Exporteur(LocalFindModule lfm) {
    fm = lfm;
  }

  static String echappe(String s) {
    if (s == null) return "\\N";
    return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
  }

  /** Toutes les lignes de la table du dataset (a defaut, les lignes du dataset) dans un fichier texte. */
  public void exporter(DataSet donnees, String fichier) throws Exception {
    String table = donnees.getTableName();
    DataSet ds = table != null && table.matches("[A-Za-z_][A-Za-z0-9_]*")
        ? new DefaultDao(fm).list(null, table, false) : donnees;
    if (!ds.isOpen()) ds.open();
    BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fichier), "UTF-8"));
    try {
      List<String> cols = new ArrayList<String>();
      for (int i = 0; i < ds.getColumnCount(); i++)
        if (ds.getColumn(i).getCalcType() == 0) cols.add(ds.getColumn(i).getColumnName());
      for (int i = 0; i < cols.size(); i++) w.write((i == 0 ? "" : "\t") + echappe(cols.get(i)));
      w.newLine();
      if (ds.getRowCount() > 0) {
        ds.first();
        do {
          for (int i = 0; i < cols.size(); i++) {
            Variant v = new Variant();
            ds.getVariant(cols.get(i), v);
            w.write((i == 0 ? "" : "\t") + echappe(v.isNull() ? null : v.toString()));
          }
          w.newLine();
        } while (ds.next());
      }
    } finally {
      w.close();
    }
  }

  static void lignes(DataSet ds, Map<String, List<Map<String, String>>> tables) {
    String t = ds.getTableName();
    List<Map<String, String>> l = tables.get(t);
    if (l == null) tables.put(t, l = new ArrayList<Map<String, String>>());
    if (!ds.isOpen()) ds.open();
    if (ds.getRowCount() == 0) return;
    ds.first();
    do {
      Map<String, String> ligne = new LinkedHashMap<String, String>();
      for (int i = 0; i < ds.getColumnCount(); i++) {
        if (ds.getColumn(i).getCalcType() != 0) continue;
        Variant v = new Variant();
        ds.getVariant(i, v);
        ligne.put(ds.getColumn(i).getColumnName(), v.isNull() ? null : v.toString());
      }
      l.add(ligne);
      DataSet[] d = ds.getDetails();
      for (int i = 0; i < d.length; i++) lignes(d[i], tables);
    } while (ds.next());
  }

  public void exporterStructure(DataSet ds, String fichier, String processId) throws Exception {
    Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
    lignes(ds, tables);
    ecrire(tables, fichier, processId);
  }

  public void exporterStructure(DataSet ds, String fichier, AllExtractorListener l, String processId)
      throws Exception {
    exporterStructure(ds, fichier, processId);
  }

  void ecrire(Map<String, List<Map<String, String>>> tables, String fichier, String processId) throws Exception {
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fichier));
    try {
      out.writeObject(processId);
      out.writeObject(new LinkedHashMap<String, List<Map<String, String>>>(tables));
    } finally {
      out.close();
    }
  }

  /** Toutes les tables de la base, hors exclues, dans un fichier de structure. */
  public void exportDatabase(String fichier, Set<String> exclues, boolean triees, String processId)
      throws Exception {
    Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
    DefaultDao dao = new DefaultDao(fm);
    for (String t : dao.getTables(fm.getDatabase(), exclues, triees))
      lignes(dao.list(null, t, false), tables);
    ecrire(tables, fichier, processId);
  }
}
