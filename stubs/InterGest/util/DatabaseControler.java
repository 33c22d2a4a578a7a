// Stand-in for InterGest.util.DatabaseControler (what a login dialog hands its login, password or cancel to): own code.
package InterGest.util;

public interface DatabaseControler {

    void verify(String login, String password, String databaseFile) throws Exception;

    void verify(String login, String password) throws Exception;

    void changePassword(String lastPassword, String newPassword) throws Exception;

    void closeSession() throws Exception;

    void stopClient() throws Exception;

    void cancel();
}
