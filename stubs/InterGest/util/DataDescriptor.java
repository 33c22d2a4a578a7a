// Stand-in for InterGest.util.DataDescriptor (how to reach a database: url, login, password, driver): own code.
package InterGest.util;

import java.sql.Connection;
import java.sql.DriverManager;

public class DataDescriptor {

    public String url;
    public String login;
    public String passWord;
    public String driver;

    public DataDescriptor(String url, String login, String passWord, String driver) {
        this.url = url;
        this.login = login;
        this.passWord = passWord;
        this.driver = driver;
    }

    /**
     * Opens a new connection: the driver class is loaded first, then the url is opened with login
     * and password (none when the login is empty: the url carries them).
     */
    public Connection getConnection() throws Exception {
        Class.forName(driver);
        if (login == null || login.length() == 0)
            return DriverManager.getConnection(url);
        return DriverManager.getConnection(url, login, passWord == null ? "" : passWord);
    }
}
