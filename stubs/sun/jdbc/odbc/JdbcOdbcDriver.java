// Stand-in for sun.jdbc.odbc.JdbcOdbcDriver (the JDBC-ODBC bridge, gone from the JDK): own code.
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Une source ODBC jdbc:odbc:NOM[;attributs] est la base JDBC de cette machine que donne le reglage
 * (propriete systeme) jdbc.odbc.NOM, sinon le modele jdbc.odbc ou {0} est remplace par NOM. Une
 * url qui porte son utilisateur (user=) ne recoit pas le login et le mot de passe de l'appelant.
 */
public class JdbcOdbcDriver implements Driver {

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:odbc:");
    }

    public static String urlJdbc(String url) throws SQLException {
        String nom = url.substring("jdbc:odbc:".length()).split(";")[0].trim();
        String cible = System.getProperty("jdbc.odbc." + nom);
        if (cible == null && System.getProperty("jdbc.odbc") != null)
            cible = System.getProperty("jdbc.odbc").replace("{0}", nom);
        if (cible == null)
            throw new SQLException("Source ODBC " + nom + " : aucune base donnee par le reglage jdbc.odbc." + nom + " ni jdbc.odbc");
        return cible;
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        String cible = urlJdbc(url);
        return cible.contains("user=") || info == null ? DriverManager.getConnection(cible) : DriverManager.getConnection(cible, info);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
