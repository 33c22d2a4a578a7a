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
import com.talvalix.util.ExcelProvider;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

public class ImporteurTable {
  LocalFindModule fm;

  public ImporteurTable() {
    this((LocalFindModule) FindModuleProvider.getFindModule());
  }

  public ImporteurTable(LocalFindModule lfm) {
    fm = lfm;
  }

  /** Copie chaque table source de la base source dans la table destination du module. */
  public DataSetMap recupereData(Database source, String[] tablesSource, String[] tablesDest,
                                 String processId) throws Exception {
    DataSetMap dsm = new DataSetMap();
    for (int t = 0; t < tablesSource.length; t++) {
      SimpleDataSet dest = new SimpleDataSet(fm, tablesDest[t], false, false);
      dest.setAutoSave(false);
      Statement st = source.getJdbcConnection().createStatement();
      try {
        ResultSet rs = st.executeQuery("select * from " + DefaultDao.nom(tablesSource[t]));
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
          dest.insertRow(false);
          for (int i = 1; i <= md.getColumnCount(); i++) {
            String c = md.getColumnLabel(i);
            if (!dest.hasColumn(c)) continue;
            String v = rs.getString(i);
            if (v == null) dest.setAssignedNull(c);
            else dest.setString(c, v);
          }
          dest.post();
        }
        rs.close();
      } finally {
        st.close();
      }
      dest.saveChanges();
      dsm.put(tablesDest[t], dest);
    }
    return dsm;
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
