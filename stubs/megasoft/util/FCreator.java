// Stand-in for megasoft.util.FCreator (writes the F<table> classes of column-name constants): own code.
package megasoft.util;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/** Pour chaque table ("*" : toutes), une classe F<table> de constantes des noms de colonnes. */
public class FCreator {
  public void createFile(String table, String paquet, String dossier, String valeurVide) throws Exception {
    LocalFindModule lfm = FindModuleProvider.getFindModule();
    Connection c = lfm.getDatabase().getJdbcConnection();
    ResultSet tables = c.getMetaData().getTables(c.getCatalog(), null, "*".equals(table) ? "%" : table, new String[] {"TABLE", "VIEW"});
    File d = new File(dossier == null ? "." : dossier, paquet.replace('.', File.separatorChar));
    d.mkdirs();
    while (tables.next()) {
      String t = tables.getString("TABLE_NAME");
      String classe = "F" + t.toLowerCase();
      StringBuffer sb = new StringBuffer("package " + paquet + ";\n\npublic class " + classe + " {\n");
      if (valeurVide != null) sb.append("  public final static String CODE_IND_EMPTY_REQ=\"" + valeurVide + "\";\n");
      ResultSet cols = c.getMetaData().getColumns(c.getCatalog(), null, t, "%");
      while (cols.next()) {
        String n = cols.getString("COLUMN_NAME");
        sb.append("  public final static String ").append(n.substring(0, 1).toUpperCase())
            .append(n.substring(1).toLowerCase().replaceAll("[^a-z0-9_]", "_")).append("=\"").append(n).append("\";\n");
      }
      cols.close();
      FileWriter fw = new FileWriter(new File(d, classe + ".java"));
      fw.write(sb.append("}\n").toString());
      fw.close();
    }
    tables.close();
  }
}
