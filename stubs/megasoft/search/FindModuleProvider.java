// Stand-in for megasoft.search.FindModuleProvider (gives the data module of the program or, in web mode, of a session): own code.
package megasoft.search;

import java.util.Hashtable;

public abstract class FindModuleProvider {

    private static FindModuleProvider defaultProvider;
    private static final Hashtable<String, FindModule> sessions = new Hashtable<String, FindModule>();
    private static final ThreadLocal<String> sessionCourante = new ThreadLocal<String>();
    private static boolean webMode;

    public abstract FindModule getDataModule();

    public static void setDefaultProvider(FindModuleProvider provider) {
        defaultProvider = provider;
    }

    /** Le module de la session du fil courant en mode web, sinon celui du fournisseur par defaut. */
    public static LocalFindModule getFindModule() {
        String id = sessionCourante.get();
        if (webMode && id != null) {
            FindModule fm = sessions.get(id);
            if (fm != null)
                return (LocalFindModule) fm;
        }
        return defaultProvider == null ? null : (LocalFindModule) defaultProvider.getDataModule();
    }

    public static void setProvider(String sessionId, FindModule fm) {
        if (sessionId == null)
            return;
        if (fm == null)
            sessions.remove(sessionId);
        else
            sessions.put(sessionId, fm);
    }

    /** Le module de la session, qui devient la session du fil courant. */
    public static FindModule getDataModule(String sessionId) {
        sessionCourante.set(sessionId);
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public static boolean isWebMode() {
        return webMode;
    }

    public static void setWebMode(boolean mode) {
        webMode = mode;
    }
}
