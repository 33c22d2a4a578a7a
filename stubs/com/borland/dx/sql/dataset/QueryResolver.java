// Stand-in for Borland DataExpress com.borland.dx.sql.dataset.QueryResolver (writes a QueryDataSet's deleted, changed and inserted rows to its table): own code.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.jb.util.ErrorResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Writes a dataset's deleted rows, then its changed rows, then its inserted rows to one table with
 * prepared DELETE, UPDATE and INSERT statements, and lets resolver listeners skip each row and
 * hear how it went. The table's column names are read once from the connection's metadata and
 * cached by lower-case name. Only resolvable columns that the table has are written, and the
 * update mode picks the columns of the WHERE clause. A DELETE or UPDATE that touches no row
 * throws.
 */
public class QueryResolver {
  /** Modes de mise a jour : la clause WHERE porte sur toutes les colonnes, la cle, ou la cle et les colonnes changees. */
  private static final int TOUTES = 1, CLE = 2, CLE_ET_CHANGEES = 3;

  private Database database;
  private int updateMode = CLE;
  private final ArrayList<ResolverListener> listeners = new ArrayList<ResolverListener>();
  private final HashMap<String, HashSet<String>> colonnesTables = new HashMap<String, HashSet<String>>();

  public void setDatabase(Database database) {
    this.database = database;
  }

  public Database getDatabase() {
    return database;
  }

  public void setUpdateMode(int updateMode) {
    this.updateMode = updateMode;
  }

  public int getUpdateMode() {
    return updateMode;
  }

  public void addResolverListener(ResolverListener l) {
    listeners.add(l);
  }

  void resoudre(DataSet dataSet, Connection c, String table, DataRow[] supprimees, DataRow[][] modifiees, DataRow[] inserees) {
    HashSet<String> colonnesTable;
    try {
      colonnesTable = colonnesTable(c, table);
    }
    catch (SQLException e) {
      throw Database.erreur(e);
    }
    for (DataRow ancienne : supprimees) {
      ResolverResponse r = new ResolverResponse();
      for (ResolverListener l : listeners) l.deletingRow(ancienne, r);
      if (r.isSkip()) continue;
      ArrayList<Object> valeurs = new ArrayList<Object>();
      String sql = "DELETE FROM " + nom(table) + " WHERE " + where(ancienne, null, colonnesTable, valeurs);
      try {
        executer(c, sql, valeurs, 1);
      }
      catch (DataSetException e) {
        for (ResolverListener l : listeners) l.deleteError(dataSet, ancienne, e, new ErrorResponse());
        // The failure is rethrown whatever the error listeners do with their ErrorResponse, unlike
        // DataExpress, where a listener can ask to ignore or retry the row.
        throw e;
      }
      for (ResolverListener l : listeners) l.deletedRow(ancienne);
    }
    for (DataRow[] m : modifiees) {
      DataRow nouvelle = m[0], ancienne = m[1];
      ResolverResponse r = new ResolverResponse();
      for (ResolverListener l : listeners) l.updatingRow(nouvelle, ancienne, r);
      if (r.isSkip()) continue;
      ArrayList<Object> valeurs = new ArrayList<Object>();
      StringBuilder set = new StringBuilder();
      Column[] cols = nouvelle.getColumns();
      for (int i = 0; i < cols.length; i++) {
        if (!ecrite(cols[i], colonnesTable) || egales(nouvelle.getObject(i), ancienne.getObject(i))) continue;
        set.append(set.length() == 0 ? "" : ", ").append(nom(cols[i].getColumnName())).append(" = ?");
        valeurs.add(nouvelle.getObject(i));
      }
      if (set.length() == 0) continue;
      String sql = "UPDATE " + nom(table) + " SET " + set + " WHERE " + where(ancienne, nouvelle, colonnesTable, valeurs);
      try {
        executer(c, sql, valeurs, 1);
      }
      catch (DataSetException e) {
        for (ResolverListener l : listeners) l.updateError(dataSet, nouvelle, ancienne, nouvelle, e, new ErrorResponse());
        throw e;
      }
      for (ResolverListener l : listeners) l.updatedRow(nouvelle, ancienne);
    }
    for (DataRow nouvelle : inserees) {
      ResolverResponse r = new ResolverResponse();
      for (ResolverListener l : listeners) l.insertingRow(nouvelle, r);
      if (r.isSkip()) continue;
      ArrayList<Object> valeurs = new ArrayList<Object>();
      StringBuilder noms = new StringBuilder(), marques = new StringBuilder();
      Column[] cols = nouvelle.getColumns();
      for (int i = 0; i < cols.length; i++) {
        if (!ecrite(cols[i], colonnesTable) || nouvelle.getObject(i) == null) continue;
        noms.append(noms.length() == 0 ? "" : ", ").append(nom(cols[i].getColumnName()));
        marques.append(marques.length() == 0 ? "?" : ", ?");
        valeurs.add(nouvelle.getObject(i));
      }
      String sql = "INSERT INTO " + nom(table) + " (" + noms + ") VALUES (" + marques + ")";
      try {
        executer(c, sql, valeurs, -1);
      }
      catch (DataSetException e) {
        for (ResolverListener l : listeners) l.insertError(dataSet, nouvelle, e, new ErrorResponse());
        throw e;
      }
      for (ResolverListener l : listeners) l.insertedRow(nouvelle);
    }
  }

  private static boolean egales(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  private static boolean ecrite(Column c, HashSet<String> colonnesTable) {
    return c.isResolvable() && c.getColumnName() != null
        && colonnesTable.contains(c.getColumnName().toLowerCase());
  }

  private static String nom(String identifiant) {
    return "`" + identifiant.replace("`", "``") + "`";
  }

  /** La ligne lue se retrouve par sa cle, ses colonnes, ou sa cle et les colonnes changees, selon le mode. */
  private String where(DataRow ancienne, DataRow nouvelle, HashSet<String> colonnesTable, ArrayList<Object> valeurs) {
    Column[] cols = ancienne.getColumns();
    boolean cle = false;
    for (Column c : cols) cle |= c.isRowId() && ecrite(c, colonnesTable);
    StringBuilder w = new StringBuilder();
    for (int i = 0; i < cols.length; i++) {
      if (!ecrite(cols[i], colonnesTable)) continue;
      boolean prise;
      if (updateMode == TOUTES || !cle) prise = true;
      else if (cols[i].isRowId()) prise = true;
      else prise = updateMode == CLE_ET_CHANGEES && nouvelle != null && !egales(nouvelle.getObject(i), ancienne.getObject(i));
      if (!prise) continue;
      Object v = ancienne.getObject(i);
      w.append(w.length() == 0 ? "" : " AND ").append(nom(cols[i].getColumnName()));
      if (v == null) w.append(" IS NULL");
      else {
        w.append(" = ?");
        valeurs.add(v);
      }
    }
    if (w.length() == 0) throw new DataSetException("aucune colonne pour retrouver la ligne a ecrire");
    return w.toString();
  }

  private static void executer(Connection c, String sql, ArrayList<Object> valeurs, int attendues) {
    try {
      PreparedStatement ps = c.prepareStatement(sql);
      try {
        for (int i = 0; i < valeurs.size(); i++) QueryDataSet.lier(ps, i + 1, valeurs.get(i));
        int n = ps.executeUpdate();
        if (attendues > 0 && n == 0) throw new DataSetException("ligne introuvable ou changee entre-temps : " + sql + " " + valeurs);
      }
      finally {
        ps.close();
      }
    }
    catch (SQLException e) {
      throw new DataSetException(e.getErrorCode(), e.getMessage() + " [" + sql + "] " + valeurs, e);
    }
  }

  private HashSet<String> colonnesTable(Connection c, String table) throws SQLException {
    HashSet<String> r = colonnesTables.get(table.toLowerCase());
    if (r != null) return r;
    r = new HashSet<String>();
    ResultSet rs = c.getMetaData().getColumns(c.getCatalog(), null, table, "%");
    while (rs.next()) r.add(rs.getString("COLUMN_NAME").toLowerCase());
    rs.close();
    if (r.isEmpty()) throw new DataSetException("table introuvable : " + table);
    colonnesTables.put(table.toLowerCase(), r);
    return r;
  }
}
