// Stand-in for megasoft.util.DefaultDao (the module's SQL helpers over JDBC): own code.
package megasoft.util;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;

/** Les valeurs vont toujours en parametres (?) ; les noms de tables et colonnes sont verifies. */
public class DefaultDao implements Dao {
  LocalFindModule fm;

  public DefaultDao() {
  }

  public DefaultDao(LocalFindModule lfm) {
    fm = lfm;
  }

  public void setFindModule(LocalFindModule lfm) {
    fm = lfm;
  }

  LocalFindModule module() {
    if (fm == null) fm = FindModuleProvider.getFindModule();
    return fm;
  }

  static String nom(String s) {
    if (s == null || !s.trim().matches("[A-Za-z_][A-Za-z0-9_.]*")) throw new IllegalArgumentException("nom " + s);
    return s.trim();
  }

  /** Execute la requete dans qds (un nouveau dataset si qds est null) ; ? devient :p0, :p1... */
  QueryDataSet executer(QueryDataSet qds, String sql, List<Object> valeurs, String table,
                        boolean resolvable) {
    if (qds == null) qds = new QueryDataSet();
    ParameterRow pr = null;
    StringBuffer q = new StringBuffer();
    int n = 0;
    for (int i = 0; i < sql.length(); i++) {
      char c = sql.charAt(i);
      if (c == '?') {
        if (pr == null) pr = new ParameterRow();
        String p = "p" + n;
        pr.addColumn(p, Variant.STRING);
        Object v = valeurs.get(n++);
        pr.setString(p, v == null ? null : v.toString());
        q.append(':').append(p);
      } else q.append(c);
    }
    if (qds.isOpen()) qds.close();
    qds.setQuery(new QueryDescriptor(module().getDatabase(), q.toString(), pr, true, 0));
    if (resolvable && table != null) {
      qds.setTableName(table);
      QueryResolver qr = new QueryResolver();
      qr.setDatabase(module().getDatabase());
      qr.setUpdateMode(2);
      qds.setResolver(qr);
    }
    qds.executeQuery();
    return qds;
  }

  /** " where condition" du terme, ou rien s'il est vide. */
  String where(LogicalTerm lt, List<Object> valeurs) {
    String c = lt == null ? null : lt.getCondition(valeurs);
    return c == null || c.trim().length() == 0 ? "" : " where " + c;
  }

  public QueryDataSet executeQuery(DataSet qds, LogicalTerm lt, Table t, boolean resolvable) {
    return executeQuery(qds, lt, t, null, resolvable);
  }

  /**
   * Les lignes qui repondent au terme (toutes s'il est vide), dans qds (un QueryDataSet, ou null :
   * un nouveau). Avec une Table, sa requete (colonnes choisies, jointure, clause finale) ; champs
   * remplace les colonnes choisies.
   */
  public QueryDataSet executeQuery(DataSet qds, LogicalTerm lt, Table t, String[] champs,
                                   boolean resolvable) {
    List<Object> v = new ArrayList<Object>();
    String c = lt == null ? null : lt.getCondition(v);
    if (c == null || c.trim().length() == 0) c = "1=1";
    String table = t != null ? t.getName() : lt.getTableName();
    String sql;
    if (champs != null && champs.length > 0) {
      StringBuffer sb = new StringBuffer("select ");
      for (int i = 0; i < champs.length; i++) sb.append(i == 0 ? "" : ", ").append(champs[i]);
      sql = sb.append(" from ").append(nom(table)).append(" where ").append(c).toString();
    } else if (t != null) sql = t.getQuery(c);
    else sql = "select * from " + nom(table) + " where " + c;
    return executer((QueryDataSet) qds, sql, v, table, resolvable);
  }

  public DataSet list(DataSet qds, String table, boolean resolvable) {
    return list(qds, table, resolvable, -1);
  }

  /** Les lignes de la table (max > 0 : les max premieres). qds : un QueryDataSet, ou null. */
  public DataSet list(DataSet qds, String table, boolean resolvable, int max) {
    String sql = "select * from " + nom(table) + (max > 0 ? " limit " + max : "");
    return executer((QueryDataSet) qds, sql, new ArrayList<Object>(), table, resolvable);
  }

  public DataSet list(DataSet qds, String table, String colonne, String operateur,
                      String valeur, boolean resolvable) {
    return list(qds, table, colonne, operateur, valeur, resolvable, -1);
  }

  public DataSet list(DataSet qds, String table, String colonne, String operateur,
                      String valeur, boolean resolvable, int max) {
    List<Object> v = new ArrayList<Object>();
    v.add(valeur);
    String sql = "select * from " + nom(table) + " where " + nom(colonne) + " "
        + SimpleDataSet.operateur(operateur) + " ?" + (max > 0 ? " limit " + max : "");
    return executer((QueryDataSet) qds, sql, v, table, resolvable);
  }

  PreparedStatement prepare(Database db, String sql, List<Object> valeurs) throws Exception {
    PreparedStatement ps = db.getJdbcConnection().prepareStatement(sql);
    for (int i = 0; i < valeurs.size(); i++)
      ps.setString(i + 1, valeurs.get(i) == null ? null : valeurs.get(i).toString());
    return ps;
  }

  public int count(String table, LogicalTerm lt, Database db) throws Exception {
    List<Object> v = new ArrayList<Object>();
    PreparedStatement ps = prepare(db, "select count(*) from " + nom(table) + where(lt, v), v);
    try {
      ResultSet rs = ps.executeQuery();
      rs.next();
      return rs.getInt(1);
    } finally {
      ps.close();
    }
  }

  public int executeDelete(LogicalTerm lt, String table, Database db) throws Exception {
    List<Object> v = new ArrayList<Object>();
    PreparedStatement ps = prepare(db, "delete from " + nom(table) + where(lt, v), v);
    try {
      return ps.executeUpdate();
    } finally {
      ps.close();
    }
  }

  public int executeUpdate(LogicalTerm lt, String table, String[] champs, String[] valeurs,
                           Database db) throws Exception {
    List<Object> v = new ArrayList<Object>();
    StringBuffer sb = new StringBuffer("update ").append(nom(table)).append(" set ");
    for (int i = 0; i < champs.length; i++) {
      sb.append(i == 0 ? "" : ", ").append(nom(champs[i])).append(" = ?");
      v.add(valeurs[i]);
    }
    sb.append(where(lt, v));
    PreparedStatement ps = prepare(db, sb.toString(), v);
    try {
      return ps.executeUpdate();
    } finally {
      ps.close();
    }
  }

  public void saveChanges(DataSet[] datasets) {
    for (int i = 0; i < datasets.length; i++) if (datasets[i].isEditing()) datasets[i].post();
    module().getDatabase().saveChanges(datasets);
  }

  List<String> objets(Database db, String type, Set<String> exclues, boolean triees) throws Exception {
    Connection c = db.getJdbcConnection();
    ResultSet rs = c.getMetaData().getTables(c.getCatalog(), null, "%", new String[] {type});
    List<String> l = new ArrayList<String>();
    while (rs.next()) {
      String t = rs.getString("TABLE_NAME");
      if (exclues == null || !exclues.contains(t)) l.add(t);
    }
    rs.close();
    if (triees) Collections.sort(l);
    return l;
  }

  public List<String> getTables(Database db, Set<String> exclues, boolean triees) throws Exception {
    return objets(db, "TABLE", exclues, triees);
  }

  public List<String> getViews(Database db, Set<String> exclues, boolean triees) throws Exception {
    return objets(db, "VIEW", exclues, triees);
  }

  /** Ecrit la DDL des tables (lue dans la base) par le constructeur de DDL, qui l'enregistre. */
  public void generateTableCreationScript(String fichier, Database db, DDLBuilder ddl,
                                          String[] tables) throws Exception {
    DatabaseMetaData md = db.getJdbcConnection().getMetaData();
    String catalogue = db.getJdbcConnection().getCatalog();
    for (int i = 0; i < tables.length; i++) {
      StringBuffer sb = new StringBuffer(ddl.getStartTableDDL(tables[i], "TABLE"));
      ResultSet rs = md.getColumns(catalogue, null, tables[i], "%");
      boolean premier = true;
      while (rs.next()) {
        if (!premier) sb.append(ddl.getFieldDDLSeparator());
        premier = false;
        sb.append(ddl.getFieldDDL(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"),
                                  rs.getInt("COLUMN_SIZE"), rs.getInt("NULLABLE") != 0,
                                  rs.getString("COLUMN_DEF"), rs.getString("REMARKS")));
      }
      rs.close();
      sb.append(ddl.getTableEndedDDL()).append('\n');
      ddl.saveTableDdl(sb, tables[i]);
    }
    ddl.saveDdl(fichier);
  }

  public void generateDatabaseCreationScript(String fichier, Database db, DDLBuilder ddl) throws Exception {
    List<String> l = getTables(db, null, true);
    generateTableCreationScript(fichier, db, ddl, l.toArray(new String[l.size()]));
  }

  /** Cle primaire (code) de chaque table de la base hors exclues. */
  public void generatePrimaryKeysScript(Database db, DDLBuilder ddl, Categorie c, Set<String> exclues,
                                        StringBuffer bf) throws Exception {
    for (String t : getTables(db, exclues, true))
      bf.append("alter table ").append(t).append(" add primary key (code);\n");
  }
}
