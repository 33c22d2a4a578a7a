// Stand-in for Borland DataExpress com.borland.dx.sql.dataset.Database (a JDBC connection shared by datasets; statements, transactions, saving datasets together): own code.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class Database {
  private ConnectionDescriptor connection;
  private Connection jdbc;

  public Database() {
  }

  public Database(Connection jdbc) {
    this.jdbc = jdbc;
  }

  public void setConnection(ConnectionDescriptor connection) {
    closeConnection();
    this.connection = connection;
  }

  public ConnectionDescriptor getConnection() {
    return connection;
  }

  static DataSetException erreur(SQLException e) {
    return new DataSetException(e.getErrorCode(), e.getMessage(), e);
  }

  public void openConnection() {
    try {
      if (jdbc != null && !jdbc.isClosed()) return;
      if (connection == null) throw new DataSetException("Database sans ConnectionDescriptor");
      if (connection.getDriver() != null && connection.getDriver().length() > 0) Class.forName(connection.getDriver());
      String user = connection.getUserName();
      // sans utilisateur, ceux de l'URL (user=...&password=...) s'appliquent
      jdbc = user == null || user.length() == 0 ? DriverManager.getConnection(connection.getConnectionURL())
          : DriverManager.getConnection(connection.getConnectionURL(), user, connection.getPassword());
    }
    catch (SQLException e) {
      throw erreur(e);
    }
    catch (ClassNotFoundException e) {
      throw new DataSetException(0, "pilote JDBC introuvable : " + connection.getDriver(), e);
    }
  }

  public void closeConnection() {
    if (jdbc == null) return;
    try {
      jdbc.close();
    }
    catch (SQLException e) {
      throw erreur(e);
    }
    finally {
      jdbc = null;
    }
  }

  public boolean isOpen() {
    try {
      return jdbc != null && !jdbc.isClosed();
    }
    catch (SQLException e) {
      return false;
    }
  }

  public Connection getJdbcConnection() {
    openConnection();
    return jdbc;
  }

  public void setJdbcConnection(Connection jdbc) {
    this.jdbc = jdbc;
  }

  public Statement createStatement() {
    try {
      return getJdbcConnection().createStatement();
    }
    catch (SQLException e) {
      throw erreur(e);
    }
  }

  public PreparedStatement createPreparedStatement(String sql) {
    return prepareStatement(sql);
  }

  public PreparedStatement prepareStatement(String sql) {
    try {
      return getJdbcConnection().prepareStatement(sql);
    }
    catch (SQLException e) {
      throw erreur(e);
    }
  }

  public void setAutoCommit(boolean autoCommit) {
    try {
      getJdbcConnection().setAutoCommit(autoCommit);
    }
    catch (SQLException e) {
      throw erreur(e);
    }
  }

  public boolean getAutoCommit() {
    try {
      return getJdbcConnection().getAutoCommit();
    }
    catch (SQLException e) {
      throw erreur(e);
    }
  }

  public void commit() {
    try {
      getJdbcConnection().commit();
    }
    catch (SQLException e) {
      throw erreur(e);
    }
  }

  public void rollback() {
    try {
      getJdbcConnection().rollback();
    }
    catch (SQLException e) {
      throw erreur(e);
    }
  }

  public void saveChanges(DataSet dataSet) {
    saveChanges(new DataSet[] {dataSet}, true);
  }

  public void saveChanges(DataSet[] dataSets) {
    saveChanges(dataSets, true);
  }

  /**
   * Ecrit les changements des datasets et de leurs details. transactions : dans une transaction,
   * validee ici (l'autocommit de la connexion est remis comme il etait). En cas d'erreur rien
   * n'est marque ecrit.
   */
  public void saveChanges(DataSet[] dataSets, boolean transactions) {
    ArrayList<StorageDataSet> tous = new ArrayList<StorageDataSet>();
    for (DataSet d : dataSets) {
      if (d != null) ajouter(d, tous);
    }
    ArrayList<Database> bases = new ArrayList<Database>();
    for (StorageDataSet s : tous) {
      s.post();
      if (transactions && s instanceof QueryDataSet && ((QueryDataSet) s).aUneSource()) {
        Database b = ((QueryDataSet) s).baseDeResolution();
        if (!bases.contains(b)) bases.add(b);
      }
    }
    boolean[] auto = new boolean[bases.size()];
    for (int i = 0; i < auto.length; i++) {
      auto[i] = bases.get(i).getAutoCommit();
      if (auto[i]) bases.get(i).setAutoCommit(false);
    }
    boolean ok = false;
    try {
      for (StorageDataSet s : tous) {
        if (s instanceof QueryDataSet && ((QueryDataSet) s).aUneSource()) ((QueryDataSet) s).resoudre();
      }
      for (int i = 0; i < auto.length; i++) {
        bases.get(i).commit();
      }
      ok = true;
    }
    finally {
      for (int i = 0; i < auto.length; i++) {
        if (!auto[i]) continue;
        if (!ok) bases.get(i).rollback();
        bases.get(i).setAutoCommit(true);
      }
    }
    for (StorageDataSet s : tous) {
      if (s instanceof QueryDataSet) ((QueryDataSet) s).resolu();
      else s.saveChanges();
    }
  }

  private static void ajouter(DataSet d, ArrayList<StorageDataSet> tous) {
    StorageDataSet s = d.getStorageDataSet();
    if (tous.contains(s)) return;
    d.post();
    tous.add(s);
    for (DataSet detail : s.getDetails()) ajouter(detail, tous);
    if (d != s) {
      for (DataSet detail : d.getDetails()) ajouter(detail, tous);
    }
  }
}
