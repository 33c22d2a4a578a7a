// Stand-in for Borland DataExpress com.borland.dx.sql.dataset.ConnectionDescriptor (the URL, user, password and driver of a JDBC connection): own code.
package com.borland.dx.sql.dataset;

public class ConnectionDescriptor {
  private final String connectionURL;
  private final String userName;
  private final String password;
  private final String driver;

  public ConnectionDescriptor(String connectionURL, String userName, String password, boolean promptPassword, String driver) {
    this.connectionURL = connectionURL;
    this.userName = userName;
    this.password = password;
    this.driver = driver;
  }

  public String getConnectionURL() {
    return connectionURL;
  }

  public String getUserName() {
    return userName;
  }

  public String getPassword() {
    return password;
  }

  public String getDriver() {
    return driver;
  }
}
