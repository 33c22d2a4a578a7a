// Stand-in for megasoft.util.ImporteurTable (copies tables from another source into the base): own code.
package megasoft.util;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import com.borland.dx.sql.dataset.Database;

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
      SimpleDataSet dest = new SimpleDataSet(fm, tablesDest[t], false, true);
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

  public DataSetMap recupereExcelData(String fichier, String[] feuilles, String[] tables,
                                      String processId) throws Exception {
    // GAP: lire un classeur Excel demande une bibliotheque (Apache POI) qui n'est pas servie.
    throw new Exception("lecture_excel_indisponible " + fichier);
  }

  public DataSetMap getExcelDataMap(String fichier, String[] feuilles, String[] tables,
                                    String processId) throws Exception {
    // GAP: idem, sans enregistrement.
    throw new Exception("lecture_excel_indisponible " + fichier);
  }

  public DataSetMap recupereExcelData(String fichier, String table, String processId) throws Exception {
    return recupereExcelData(fichier, new String[] {table}, new String[] {table}, processId);
  }
}
