// Stand-in for Borland DataExpress com.borland.dx.sql.dataset.QueryDescriptor (a query's database, SQL and parameter row): own code.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;

public class QueryDescriptor {
  private final Database database;
  private final String queryString;
  private final ReadWriteRow parameters;
  private final boolean executeOnOpen;

  public QueryDescriptor(Database database, String queryString) {
    this(database, queryString, null, true);
  }

  public QueryDescriptor(Database database, String queryString, boolean executeOnOpen) {
    this(database, queryString, null, executeOnOpen);
  }

  public QueryDescriptor(Database database, String queryString, ReadWriteRow parameters) {
    this(database, queryString, parameters, true);
  }

  /** parameters : les valeurs des marques :nom (ou ? dans l'ordre des colonnes) de la requete. */
  public QueryDescriptor(Database database, String queryString, ReadWriteRow parameters, boolean executeOnOpen) {
    this.database = database;
    this.queryString = queryString;
    this.parameters = parameters;
    this.executeOnOpen = executeOnOpen;
  }

  /** Toutes les lignes sont chargees, quelle que soit l'option de chargement. */
  public QueryDescriptor(Database database, String queryString, ReadWriteRow parameters, boolean executeOnOpen, int load) {
    this(database, queryString, parameters, executeOnOpen);
  }

  public Database getDatabase() {
    return database;
  }

  public String getQueryString() {
    return queryString;
  }

  public ReadWriteRow getParameterRow() {
    return parameters;
  }

  public boolean isExecuteOnOpen() {
    return executeOnOpen;
  }
}
