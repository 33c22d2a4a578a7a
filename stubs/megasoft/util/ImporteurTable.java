// Stand-in for megasoft.util.ImporteurTable (copies tables from another source into the base): own code.
package megasoft.util;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.etl.DefaultLoadManager;
import com.talvalix.etl.LoadManager;
import com.talvalix.util.ExcelProvider;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

public class ImporteurTable {
  LocalFindModule fm;

  public ImporteurTable() {
    this(FindModuleProvider.getFindModule());
  }

  public ImporteurTable(LocalFindModule lfm) {
    fm = lfm;
  }

  /**
   * Copie chaque table source de la base source dans la table destination du module, par le
   * chargeur du processus pour la table destination (ses colonnes appariees) : une ligne de meme
   * cle deja la est mise a jour, les autres sont ajoutees.
   */
  public DataSetMap recupereData(Database source, String[] tablesSource, String[] tablesDest,
                                 String processId) throws Exception {
    DataSetMap dsm = new DataSetMap();
    for (int t = 0; t < tablesSource.length; t++) {
      LoadManager lm = fm.getLoadManager(processId, tablesDest[t]);
      QueryDataSet dest = lm.getResolveDataSet(processId, null, tablesDest[t], fm, null);
      if (dest == null) continue;
      QueryDataSet src = new QueryDataSet();
      src.setQuery(new QueryDescriptor(source, "select * from " + DefaultDao.nom(tablesSource[t])));
      src.executeQuery();
      src.setTableName(tablesSource[t]);
      Column[] cles = LocalFindModule.getIdColumns(dest);
      if (src.getRowCount() > 0) {
        src.first();
        do {
          if (trouve(dest, src, cles, lm, tablesSource[t], tablesDest[t])) lm.update(src, dest);
          else lm.insert(src, dest);
        } while (src.next());
      }
      dest.saveChanges();
      dsm.put(tablesDest[t], dest);
    }
    return dsm;
  }

  /** dest sur la ligne dont la cle est celle que la ligne source lui donne. */
  static boolean trouve(DataSet dest, DataSet src, Column[] cles, LoadManager lm, String tsrc, String tdest) {
    if (cles.length == 0 || dest.getRowCount() == 0) return false;
    dest.first();
    do {
      boolean egal = true;
      for (Column c : cles) {
        String de = lm instanceof DefaultLoadManager ? ((DefaultLoadManager) lm).colonneSource(tsrc, tdest, c.getColumnName()) : c.getColumnName();
        if (de == null || !src.hasColumn(de)) return false;
        Variant a = new Variant(), b = new Variant();
        dest.getVariant(c.getColumnName(), a);
        src.getVariant(de, b);
        egal &= String.valueOf(a).equals(String.valueOf(b));
      }
      if (egal) return true;
    } while (dest.next());
    return false;
  }

  /** Les feuilles enregistrees (objets Java) d'un fichier deja converti. */
  public SerializableVector readExcelData(String fichier, String[] feuilles) throws Exception {
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(fichier));
    try {
      return (SerializableVector) in.readObject();
    } finally {
      in.close();
    }
  }

  /** Les feuilles d'un classeur Excel (.xlsx, lu par ExcelProvider), une par table. */
  DataSetMap lireExcel(String fichier, String[] feuilles, String[] tables) {
    DataSetMap dsm = new DataSetMap();
    for (int i = 0; i < feuilles.length; i++) {
      StorageDataSet ds = new StorageDataSet();
      ds.setProvider(new ExcelProvider(fm, fichier, feuilles[i], tables[i], null));
      ds.open();
      dsm.put(tables[i], ds);
    }
    return dsm;
  }

  /** Copie les lignes de chaque feuille dans sa table (colonnes de meme nom) et les enregistre. */
  public DataSetMap recupereExcelData(String fichier, String[] feuilles, String[] tables,
                                      String processId) throws Exception {
    DataSetMap lues = lireExcel(fichier, feuilles, tables), dsm = new DataSetMap();
    for (int t = 0; t < tables.length; t++) {
      DataSet src = lues.get(tables[t]);
      SimpleDataSet dest = new SimpleDataSet(fm, tables[t], false, false);
      dest.setAutoSave(false);
      if (src.getRowCount() > 0) {
        src.first();
        do {
          dest.insertRow(false);
          for (Column c : src.getColumns()) {
            if (!dest.hasColumn(c.getColumnName())) continue;
            Variant v = new Variant();
            src.getVariant(c.getColumnName(), v);
            if (v.isNull()) dest.setAssignedNull(c.getColumnName());
            else dest.setString(c.getColumnName(), v.toString());
          }
          dest.post();
        } while (src.next());
      }
      dest.saveChanges();
      dsm.put(tables[t], dest);
    }
    return dsm;
  }

  /** Les feuilles lues, sans les enregistrer. */
  public DataSetMap getExcelDataMap(String fichier, String[] feuilles, String[] tables,
                                    String processId) throws Exception {
    return lireExcel(fichier, feuilles, tables);
  }

  public DataSetMap recupereExcelData(String fichier, String table, String processId) throws Exception {
    return recupereExcelData(fichier, new String[] {table}, new String[] {table}, processId);
  }
}
