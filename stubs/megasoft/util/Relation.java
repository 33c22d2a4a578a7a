// Stand-in for megasoft.util.Relation (a link from a child table's code column to its father table): own code.
package megasoft.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * Les liens sont lus dans les noms des colonnes de la base (convention code_<champ>_<Table>_<col>,
 * voir ChangeurLibelleCalcFieldListener) : la table fille porte la colonne, la table pere le code.
 */
public class Relation {
  static Vector<Relation> toutes;
  String tablePere;
  String tableFils;
  String[] champsFils;

  Relation(String tablePere, String tableFils, String champFils) {
    this.tablePere = tablePere;
    this.tableFils = tableFils;
    this.champsFils = new String[] {champFils};
  }

  public String getTablePere() {
    return tablePere;
  }

  public String getTableFils() {
    return tableFils;
  }

  public String[] getChampsFils() {
    return champsFils;
  }

  static synchronized Vector<Relation> toutes() throws Exception {
    if (toutes != null) return toutes;
    toutes = new Vector<Relation>();
    LocalFindModule lfm = FindModuleProvider.getFindModule();
    Connection c = lfm.getDatabase().getJdbcConnection();
    Map<String, String> tables = new HashMap<String, String>();
    ResultSet rs = c.getMetaData().getTables(c.getCatalog(), null, "%", new String[] {"TABLE"});
    while (rs.next()) tables.put(rs.getString("TABLE_NAME").toLowerCase(), rs.getString("TABLE_NAME"));
    rs.close();
    rs = c.getMetaData().getColumns(c.getCatalog(), null, "%", "%");
    while (rs.next()) {
      String fils = rs.getString("TABLE_NAME");
      if (!tables.containsKey(fils.toLowerCase())) continue;
      String[] l = ChangeurLibelleCalcFieldListener.lien(rs.getString("COLUMN_NAME"));
      if (l != null && l[0] != null && tables.containsKey(l[0].toLowerCase()))
        toutes.add(new Relation(tables.get(l[0].toLowerCase()), fils, rs.getString("COLUMN_NAME")));
    }
    rs.close();
    return toutes;
  }

  /** Les relations dont la table est le pere. */
  public static Vector getDbChildren(String table) throws Exception {
    Vector<Relation> v = new Vector<Relation>();
    for (Relation r : toutes()) if (r.tablePere.equalsIgnoreCase(table)) v.add(r);
    return v;
  }

  /** Les relations dont la table est la fille. */
  public static Vector getDbFathers(String table) throws Exception {
    Vector<Relation> v = new Vector<Relation>();
    for (Relation r : toutes()) if (r.tableFils.equalsIgnoreCase(table)) v.add(r);
    return v;
  }

  public String toString() {
    return tableFils + "." + champsFils[0] + " -> " + tablePere;
  }
}
