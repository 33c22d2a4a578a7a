package evteno;

import InterGest.util.DataDescriptor;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;

/**
 * Tests begin behind the licence check: they do what MyPasswordControler does once the check has
 * given the database (here the test database of the setting evteno.jdbc.url, built by db/load.sh).
 */
public class DerriereLicence {

    public static final String URL = System.getProperty("evteno.jdbc.url", "jdbc:mysql://127.0.0.1:3306/evteno");

    static MainDataModule module;

    /** evteno's data module, logged in as the administrator of db/framework-search.sql. */
    public static synchronized MainDataModule module() throws Exception {
        if (module == null) {
            DataDescriptor dd = new DataDescriptor(URL, "root", "", "com.mysql.jdbc.Driver");
            LocalFindModule.setDd(dd);
            MainDataModule.verify("system", "system");
            module = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
            FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
            MainClass.res = Dictionnary.getDictionnary();
        }
        return module;
    }

    /**
     * Runs the main of a batch operation as the README starts it, in a JVM of its own, on the test
     * database (with its user) and the administrator's password; its exit code.
     */
    public static int lancerMain(Class<?> classe, String... arguments) throws Exception {
        java.util.List<String> l = new java.util.ArrayList<String>(java.util.Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Devteno.jdbc.url=" + URL + "?user=root&password=",
                "-Devteno.system.password=system", "-Djava.awt.headless=true", classe.getName()));
        l.addAll(java.util.Arrays.asList(arguments));
        return new ProcessBuilder(l).inheritIO().start().waitFor();
    }
}
