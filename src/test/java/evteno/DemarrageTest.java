/*
 * Drives the program's entry points and main window with no one at the keyboard. It checks that
 * the login and servlet paths stop at the licence, and that the end of a web session releases what
 * it registered. Behind the licence (DerriereLicence) it clicks through the main window's menus,
 * toolbar, report dialogs and closing. The static helpers do the driving: article finds a menu
 * item by its path of labels, and clic turns the item into a Runnable that fires its listeners.
 * ouvrir runs an action on the event thread from a side thread, collecting and disposing every
 * window the action opens. assertSansErreur, assertOuvre and assertMontre then judge those windows
 * or the frame's title.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

import org.junit.Test;

/** The start of evteno.MainClass: the login stops at the licence check; behind it, the main window. */
public class DemarrageTest {

    @Test
    public void laLicenceRefuseLaConnexion() {
        try {
            // verify must throw with a message starting with the licence refusal, so the system
            // credentials alone never get past the licence.
            new MyPasswordControler().verify("system", "system");
            fail("la connexion passe la licence");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Licence refusée"));
        }
    }

    @Test
    public void leLoginDuProgrammeSArreteALaLicence() throws Exception {
        // main runs on a thread of its own inside loginRefuse, which fills in and clicks its login
        // dialog from outside.
        String message = loginRefuse(new Runnable() {
            public void run() {
                MainClass.main(new String[0]);
            }
        });
        assertTrue(message, message.contains("Licence refusée"));
    }

    /** The servlet's init asks the licence check: the page it serves on a first visit says the check refused. */
    @Test
    public void leServletDitQueLaLicenceRefuse() throws Exception {
        final java.io.StringWriter page = new java.io.StringWriter();
        // One handler stands in for the servlet config, the request and the response. getWriter
        // returns a writer into page, getInitParameterNames returns an empty enumeration, and
        // every other call returns null.
        java.lang.reflect.InvocationHandler servlet = new java.lang.reflect.InvocationHandler() {
            public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) {
                if (m.getName().equals("getWriter"))
                    return new java.io.PrintWriter(page, true);
                return m.getName().equals("getInitParameterNames") ? java.util.Collections.emptyEnumeration() : null;
            }
        };
        ServletConnexion2 sc = new ServletConnexion2();
        // init is called before doGet, in the order a container would call them.
        sc.init(proxy(javax.servlet.ServletConfig.class, servlet));
        sc.doGet(proxy(javax.servlet.http.HttpServletRequest.class, servlet), proxy(javax.servlet.http.HttpServletResponse.class, servlet));
        assertTrue(page.toString(), page.toString().contains("Licence refusée"));
    }

    /** A web session that ends without its quit (expired, browser closed) takes its listeners and its data module away. */
    @Test
    public void laFinDUneSessionSansQuitterLaLibere() throws Exception {
        // Collects every value the servlet stores in the session, so the test can later play the
        // container unbinding them.
        final java.util.List<Object> attributs = new ArrayList<Object>();
        java.lang.reflect.InvocationHandler session = new java.lang.reflect.InvocationHandler() {
            public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) {
                if (m.getName().equals("setAttribute"))
                    attributs.add(args[1]);
                // getId returns S51, the id the find module is registered under below. getSession
                // returns a session proxy on this same handler, so the request and the session
                // share the list of attributes.
                return m.getName().equals("getId") ? "S51" : m.getName().equals("getSession") ? proxy(javax.servlet.http.HttpSession.class, this) : null;
            }
        };
        // The session's data module is registered under its id beforehand, so the last assertion
        // can see it removed.
        megasoft.search.FindModuleProvider.setProvider("S51", new LocalFindModule(DerriereLicence.URL, "root", "", "com.mysql.jdbc.Driver", "S51"));
        ServletConnexion2 sc = new ServletConnexion2();
        sc.initServlets(proxy(javax.servlet.http.HttpServletRequest.class, session), null);
        // Categorie is set back to the licensed module that the other tests use.
        Categorie.setFindModule(DerriereLicence.module());
        // The listener key starts with the session id. It must exist after initServlets and be
        // gone once the session's attributes are unbound.
        assertNotNull(sc.getListener("S51-8"));
        // the container unbinds the session's attributes when it ends
        for (Object o : attributs)
            if (o instanceof javax.servlet.http.HttpSessionBindingListener)
                ((javax.servlet.http.HttpSessionBindingListener) o).valueUnbound(new javax.servlet.http.HttpSessionBindingEvent(
                        proxy(javax.servlet.http.HttpSession.class, session), "session"));
        assertEquals(null, sc.getListener("S51-8"));
        assertEquals(null, megasoft.search.FindModuleProvider.getDataModule("S51"));
    }

    /**
     * Builds a dynamic proxy that implements only the interface c and routes every call to h; the
     * cast is checked against c.
     */
    static <T> T proxy(Class<T> c, java.lang.reflect.InvocationHandler h) {
        return c.cast(java.lang.reflect.Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, h));
    }

    @Test
    public void laFenetrePrincipaleOuvreSesMenus() throws Exception {
        DerriereLicence.module();
        MainClass ui = new MainClass();
        // The frame's AWT menu bar; its top-level labels are gathered so that Outils can be found
        // by position.
        MenuBar mb = ui.frame.getMenuBar();
        List<String> menus = new ArrayList<String>();
        for (int i = 0; i < mb.getMenuCount(); i++) {
            menus.add(mb.getMenu(i).getLabel());
        }
        assertTrue(menus.toString(), menus.containsAll(java.util.Arrays.asList("Ventes", "Outils", "Etats", "Traitements")));
        Menu outils = mb.getMenu(menus.indexOf("Outils"));
        // The Outils menu must start with the converter and end with the database export; both
        // labels are read from MainClass.res.
        assertEquals(MainClass.res.getString("CONVERTIR_"), outils.getItem(0).getLabel());
        assertEquals(MainClass.res.getString("EXPORTER_LA_BASE"), outils.getItem(outils.getItemCount() - 1).getLabel());
        ui.frame.dispose();
    }

    /** Each item of the Etats menu, the converter, the import and export of the base, the first category of each menu and the toolbar's buttons. */
    @Test
    public void lesArticlesDesMenusOuvrentCeQuIlsNomment() throws Exception {
        DerriereLicence.module();
        MainClass ui = new MainClass();
        try {
            MenuBar mb = ui.frame.getMenuBar();
            Dictionnaire r = new Dictionnaire();
            // Each assertOuvre fires the item's listeners and requires a window of the given class
            // among the windows it opened, with no error dialog among them.
            assertOuvre(ui, article(mb, r.s("OUTILS"), r.s("CONVERTIR_")), ConvertisseurFrame.class);
            assertOuvre(ui, article(mb, r.s("OUTILS"), r.s("IMPORTER_LA_BASE")), ImportDatabaseFrame.class);
            assertOuvre(ui, article(mb, r.s("OUTILS"), r.s("EXPORTER_LA_BASE")), ExportDatabaseFrame.class);
            String etats = r.s("ETATS");
            assertOuvre(ui, article(mb, etats, r.s("GLOBAL"), r.s("STOCKS_A_DATE")), ParamEtatJournalier.class);
            assertOuvre(ui, article(mb, etats, r.s("GLOBAL"), r.s("ETAT_REGLEMENTS")), ParamEtatReglement.class);
            assertOuvre(ui, article(mb, etats, r.s("GLOBAL"), r.s("VENTES_ET_MARGES")), ParamEtatVentesMarges.class);
            assertOuvre(ui, article(mb, etats, r.s("GLOBAL"), r.s("MOUVEMENTS_STOCKS")), ParamEtatMensuel.class);
            assertOuvre(ui, article(mb, etats, r.s("DEPOT"), r.s("ETAT_STOCK")), ParamEtatStockDepot.class);
            assertOuvre(ui, article(mb, etats, r.s("DEPOT"), r.s("STOCKS_A_DATE")), ParamEtatJournalierCom.class);
            assertOuvre(ui, article(mb, etats, r.s("DEPOT"), r.s("VENTES_ET_MARGES")), ParamEtatVentesMargesCommercial.class);
            assertOuvre(ui, article(mb, etats, r.s("DEPOT"), r.s("MOUVEMENTS_STOCKS")), ParamEtatMensuelCommercial.class);
            assertOuvre(ui, article(mb, etats, r.s("REGLEMENTS_PAR_CLIENT")), ParamEtatReglementDepot.class);
            // assertMontre instead requires the frame's title to become the label of the given
            // category.
            assertMontre(ui, article(mb, etats, r.s("GLOBAL"), r.s("ETAT_STOCK")), 330);
            assertMontre(ui, article(mb, etats, r.s("CUMULS"), r.s("FACTURES")), 90);
            assertMontre(ui, article(mb, etats, r.s("CUMULS"), r.s("REGLEMENTS")), 93);
            assertMontre(ui, article(mb, etats, r.s("CUMULS"), r.s("DETAILS_FACTURES")), 91);
            assertMontre(ui, article(mb, etats, r.s("CUMULS"), r.s("MOUVEMENTS_STOCKS")), 94);
            assertMontre(ui, article(mb, etats, r.s("CHIFFRE_D_AFFAIRE_PAR")), 326);
            // Opens the first item of each menu in turn, stopping at Outils, so Outils and the
            // menus after it are covered only by the explicit checks above. Each item must set the
            // frame's title to its own label.
            for (int i = 0; i < mb.getMenuCount() && !mb.getMenu(i).getLabel().equals(r.s("OUTILS")); i++) {
                MenuItem mi = mb.getMenu(i).getItem(0);
                assertSansErreur(mi.getLabel(), ouvrir(clic(mi)));
                assertEquals(mi.getLabel(), ui.frame.getTitle());
            }
            // The frame is cast to ToolbarForm to reach its buttons; each doClick runs inside
            // ouvrir, on the event thread.
            final ToolbarForm barre = (ToolbarForm) ui.frame;
            assertMontre(ui, new Runnable() { public void run() { barre.jButton1.doClick(); } }, 14);
            assertMontre(ui, new Runnable() { public void run() { barre.jButton2.doClick(); } }, 10);
            assertMontre(ui, new Runnable() { public void run() { barre.jButton3.doClick(); } }, 15);
        } finally {
            ui.frame.dispose();
        }
    }

    /** A user who is not an administrator gets the categories his group may consult, then Outils, Etats and Traitements. */
    @Test
    public void unUtilisateurALeMenuDeSesDroits() throws Exception {
        DerriereLicence.module();
        // The test user's group gets consult rights on categories 14 and 33 and no others. The
        // menu checks below rely on this: Clients and Produits appear, and Factures does not.
        Connection c = utilisateurDeTest(14, 33);
        MainClass ui = null;
        try {
            // Logging in as the test user before MainClass is built makes the menus follow that
            // user's rights. The finally block logs back in as system, so later tests build the
            // full menu.
            MainDataModule.verify("essaimenu", "essaimenu");
            ui = new MainClass();
            MenuBar mb = ui.frame.getMenuBar();
            List<String> articles = new ArrayList<String>();
            for (int i = 0; i < mb.getMenuCount(); i++)
                for (int j = 0; j < mb.getMenu(i).getItemCount(); j++)
                    articles.add(mb.getMenu(i).getLabel() + " > " + mb.getMenu(i).getItem(j).getLabel());
            assertTrue(articles.toString(), articles.containsAll(Arrays.asList("Ventes > Clients", "Stock > Produits")));
            assertFalse(articles.toString(), articles.contains("Ventes > Factures"));
            assertNotNull(article(mb, "Outils", MainClass.res.getString("CONVERTIR_")));
            assertNotNull(article(mb, "Etats", MainClass.res.getString("REGLEMENTS_PAR_CLIENT")));
            assertNotNull(article(mb, "Traitements"));
            // Produits must show category 14, the same category the first toolbar button shows.
            assertMontre(ui, article(mb, "Stock", "Produits"), 14);
        } finally {
            MainDataModule.verify("system", "system");
            if (ui != null)
                ui.frame.dispose();
            // The user rows are removed even when an assertion fails, so the next run can insert
            // code 9901 again.
            effacerUtilisateurDeTest(c);
        }
    }

    /** OK in each dialog of the Etats menu shows its statement's category, with the dialog's default values. */
    @Test
    public void lesParametresDesEtatsMontrentLeursCategories() throws Exception {
        DerriereLicence.module();
        final MainClass ui = new MainClass();
        try {
            // Each dialog is built on the main frame, and its OK handler is called directly with
            // the dialog's default values. The call runs through ouvrir, so any window it opens is
            // disposed.
            final ParamEtatJournalier pej = new ParamEtatJournalier(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { pej.btnOK_actionPerformed(null); } }, 321);
            final ParamEtatJournalierCom pejc = new ParamEtatJournalierCom(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { pejc.btnOK_actionPerformed(null); } }, 324);
            final ParamEtatMensuel pem = new ParamEtatMensuel(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { pem.btnOK_actionPerformed(null); } }, 320);
            final ParamEtatMensuelCommercial pemc = new ParamEtatMensuelCommercial(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { pemc.btnOK_actionPerformed(null); } }, 323);
            final ParamEtatReglement per = new ParamEtatReglement(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { per.btnOK_actionPerformed(null); } }, 331);
            final ParamEtatReglementDepot perd = new ParamEtatReglementDepot(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { perd.btnOK_actionPerformed(null); } }, 332);
            final ParamEtatStockDepot pesd = new ParamEtatStockDepot(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { pesd.btnOK_actionPerformed(null); } }, 327);
            final ParamEtatVentesMarges pevm = new ParamEtatVentesMarges(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { pevm.btnOK_actionPerformed(null); } }, 322);
            final ParamEtatVentesMargesCommercial pevmc = new ParamEtatVentesMargesCommercial(ui.frame);
            assertMontre(ui, new Runnable() { public void run() { pevmc.btnOK_actionPerformed(null); } }, 325);
        } finally {
            ui.frame.dispose();
        }
    }

    /** The invoices' cumul puts the liasse in the Etats menu: its ParametersFrame asks the period, OK writes the period's statements. */
    @Test
    public void laLiasseDesEtatsDemandeSaPeriode() throws Exception {
        DerriereLicence.module();
        MainClass ui = new MainClass();
        try {
            MenuBar mb = ui.frame.getMenuBar();
            Dictionnaire r = new Dictionnaire();
            // The liasse item is looked up only after this cumul has been shown, because that is
            // when it enters the menu.
            assertMontre(ui, article(mb, r.s("ETATS"), r.s("CUMULS"), r.s("FACTURES")), 90);
            ouvrir(clic(article(mb, r.s("ETATS"), r.s("Liasse_des_tats"))));
            megasoft.util.ui.ParametersFrame pf = null;
            for (Window w : Window.getWindows())
                if (w instanceof megasoft.util.ui.ParametersFrame && w.isShowing())
                    pf = (megasoft.util.ui.ParametersFrame) w;
            assertNotNull("pas de dialogue de parametres", pf);
            // The output folder is named after the period entered below. It is emptied first, so
            // the final check sees only files written by this OK.
            java.io.File dossier = new java.io.File(MainClass.getReportPath() + "liasse_01_01_2001_31_12_2001_");
            String[] avant = dossier.list();
            if (avant != null)
                for (String f : avant)
                    new java.io.File(dossier, f).delete();
            // Values are set by field position: the start and end of the period in day/month/year
            // form, then three more fields.
            String[] valeurs = {"01/01/2001", "31/12/2001", "0", "1", "1"};
            for (int i = 0; i < valeurs.length; i++)
                pf.set(i, valeurs[i]);
            final megasoft.util.ui.ParametersFrame dialogue = pf;
            assertSansErreur("liasse", ouvrir(new Runnable() {
                public void run() {
                    dialogue.getButtonOk().doClick();
                }
            }));
            // After OK the dialog must be closed and the folder must hold at least one file.
            assertFalse(pf.isShowing());
            assertTrue(Arrays.toString(dossier.list()), dossier.list() != null && dossier.list().length > 0);
        } finally {
            ui.frame.dispose();
        }
    }

    /** Closing the window moves the validated invoice lines into the lots: entries add, exits draw. */
    @Test
    public void laFermetureMetAJourLesLots() throws Exception {
        LocalFindModule m = DerriereLicence.module();
        // The fixture is written with plain SQL on the module's connection, keyed on the product
        // ESSAILOT, and the same rows are deleted again in finally.
        Statement st = m.getConnexion().createStatement();
        try {
            st.executeUpdate("delete from lot where CODEPRODUIT = 'ESSAILOT'");
            st.executeUpdate("delete from detailfacture where codeProduit = 'ESSAILOT'");
            // Three validated lines not yet assigned to a lot, all with the same product, depot
            // and expiry date, with quantities 5, 4 and 2.
            st.executeUpdate("insert into detailfacture (code, codeProduit, code_entrepot, date_peremption, quantite, valide, affecte_lot, typefacture) values"
                             + " ('ESSAILOT1', 'ESSAILOT', 'D1', '2030/01/31', 5, '1', '0', '1'),"
                             + " ('ESSAILOT2', 'ESSAILOT', 'D1', '2030/01/31', 4, '1', '0', '31'),"
                             + " ('ESSAILOT3', 'ESSAILOT', 'D1', '2030/01/31', 2, '1', '0', '6')");
            final MainClass ui = new MainClass();
            assertSansErreur("fermeture", ouvrir(new Runnable() {
                public void run() {
                    // A WINDOW_CLOSING event is dispatched as the window system would send it. It
                    // goes through ouvrir, so the closing handler runs on the event thread and any
                    // dialog it raises is checked for errors.
                    ui.frame.dispatchEvent(new WindowEvent(ui.frame, WindowEvent.WINDOW_CLOSING));
                }
            }));
            ResultSet rs = st.executeQuery("select QUANTITE from lot where CODEPRODUIT = 'ESSAILOT' and CODEDEPOT = 'D1' and DATE_PEREMPTION = '2030/01/31'");
            assertTrue("pas de lot", rs.next());
            // The three lines share product, depot and expiry date, so they must end up in a
            // single lot row holding 7. All three must then be marked as assigned to a lot.
            assertEquals(7.0, rs.getDouble(1), 1e-9);
            rs = st.executeQuery("select count(*) from detailfacture where codeProduit = 'ESSAILOT' and affecte_lot = '1'");
            rs.next();
            assertEquals(3, rs.getInt(1));
        } finally {
            st.executeUpdate("delete from lot where CODEPRODUIT = 'ESSAILOT'");
            st.executeUpdate("delete from detailfacture where codeProduit = 'ESSAILOT'");
            st.close();
        }
    }

    /**
     * Reads labels from MainClass.res, so the menu paths follow the program's own resource
     * strings.
     */
    static class Dictionnaire {
        String s(String cle) {
            return MainClass.res.getString(cle);
        }
    }

    /** A user essaimenu / essaimenu whose group may consult the given categories. */
    public static Connection utilisateurDeTest(int... categories) throws Exception {
        // Opens a separate root connection to the licensed database and returns it, so the caller
        // can remove the user with it afterwards. Any leftover 9901 rows are deleted first, so a
        // failed earlier run does not block the inserts.
        Connection c = java.sql.DriverManager.getConnection(DerriereLicence.URL, "root", "");
        effacerUtilisateurDeTest(c);
        Statement st = c.createStatement();
        st.executeUpdate("insert into groupe (code, libelle) values (9901, 'Essai des menus')");
        // The password is stored as MySQL's sha2 of the login with 256 bits, and etat is set to 1.
        st.executeUpdate("insert into utilisateur (code, login, password, nom, etat) values (9901, 'essaimenu', sha2('essaimenu', 256), 'Essai', '1')");
        st.executeUpdate("insert into usergroup (code_groupe, code_utilisateur) values (9901, 9901)");
        for (int code : categories)
            st.executeUpdate("insert into droit (code_groupe, operation, code_categorie) values (9901, 1, " + code + ")");
        st.close();
        return c;
    }

    public static void effacerUtilisateurDeTest(Connection c) throws Exception {
        // Deletes rights and membership before the user and the group, the reverse of the order
        // they were inserted in.
        Statement st = c.createStatement();
        st.executeUpdate("delete from droit where code_groupe = 9901");
        st.executeUpdate("delete from usergroup where code_groupe = 9901");
        st.executeUpdate("delete from utilisateur where code = 9901");
        st.executeUpdate("delete from groupe where code = 9901");
        st.close();
    }

    /** The item at the end of the path of labels, menu after menu. */
    public static MenuItem article(MenuBar mb, String... chemin) {
        // The first label picks a top-level menu, and each following label descends one level,
        // casting the current item to Menu. mi becomes null as soon as a label is missing. If the
        // path fails under one menu, a later menu with the same top label is tried. With no match
        // at all the test fails, and the return after fail is never reached.
        for (int i = 0; i < mb.getMenuCount(); i++)
            if (mb.getMenu(i).getLabel().equals(chemin[0])) {
                MenuItem mi = mb.getMenu(i);
                for (int k = 1; k < chemin.length && mi != null; k++) {
                    Menu m = (Menu) mi;
                    mi = null;
                    for (int j = 0; j < m.getItemCount(); j++)
                        if (m.getItem(j).getLabel().equals(chemin[k]))
                            mi = m.getItem(j);
                }
                if (mi != null)
                    return mi;
            }
        fail("pas d'article " + Arrays.asList(chemin));
        return null;
    }

    /** A click on the item: its listeners get the action, as the menu gives it. */
    public static Runnable clic(final MenuItem mi) {
        // An item with no listeners would make the click silently do nothing, so the test fails
        // here instead.
        assertTrue(mi.getLabel() + " n'a pas d'action", mi.getActionListeners().length > 0);
        return new Runnable() {
            public void run() {
                for (ActionListener l : mi.getActionListeners())
                    l.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
            }
        };
    }

    /** Runs the action on the event thread and gives the windows it opened, each closed as soon as it shows. */
    public static List<Window> ouvrir(Runnable action) throws Exception {
        // Windows that exist before the action are remembered, so only new ones are collected.
        Set<Window> avant = new HashSet<Window>(Arrays.asList(Window.getWindows()));
        final Runnable a = action;
        final Throwable[] erreur = new Throwable[1];
        // invokeAndWait runs on a side thread so this thread stays free to watch for windows. A
        // modal dialog opened by the action keeps invokeAndWait waiting until the dialog is
        // disposed below.
        Thread t = new Thread() {
            public void run() {
                try {
                    SwingUtilities.invokeAndWait(a);
                } catch (Throwable e) {
                    erreur[0] = e;
                }
            }
        };
        t.start();
        List<Window> ouvertes = new ArrayList<Window>();
        // The watch lasts at most two minutes. encore is read before the scan, so one last pass
        // still catches windows that showed just before the action ended.
        long fin = System.currentTimeMillis() + 120000;
        boolean encore = true;
        while (encore && System.currentTimeMillis() < fin) {
            encore = t.isAlive();
            for (final Window w : Window.getWindows())
                if (!avant.contains(w) && w.isShowing()) {
                    avant.add(w);
                    ouvertes.add(w);
                    // Disposal is queued on the event thread, which releases a modal dialog and
                    // lets the action return.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            w.dispose();
                        }
                    });
                }
            Thread.sleep(100);
        }
        // If the action is still running after the timeout, or threw anything (assertion errors
        // included), the caller fails.
        assertFalse("l'action ne finit pas", t.isAlive());
        if (erreur[0] != null)
            throw new AssertionError(erreur[0]);
        return ouvertes;
    }

    /**
     * Runs a program's main, which shows its login dialog; logs in there as system / system and gives
     * the message the dialog then shows. The dialog is closed without cancelling (cancel ends the JVM).
     */
    public static String loginRefuse(Runnable main) throws Exception {
        Set<Window> avant = new HashSet<Window>(Arrays.asList(Window.getWindows()));
        Thread t = new Thread(main);
        t.start();
        JDialog login = null;
        // The login dialog is the first new JDialog that shows, polled every 100 ms for up to a
        // minute.
        for (long fin = System.currentTimeMillis() + 60000; login == null && System.currentTimeMillis() < fin; Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (!avant.contains(w) && w.isShowing() && w instanceof JDialog)
                    login = (JDialog) w;
        assertNotNull("pas de dialogue de login", login);
        final List<Component> champs = new ArrayList<Component>();
        // The components are gathered once, then filled and clicked on the event thread. Every
        // JTextField gets system, including password fields, which extend JTextField.
        composants(login.getContentPane(), champs);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Component k : champs)
                    if (k instanceof JTextField)
                        ((JTextField) k).setText("system");
                for (Component k : champs)
                    if (k instanceof JButton && "OK".equals(((JButton) k).getText()))
                        ((JButton) k).doClick();
            }
        });
        // The labels are read after the OK click has returned, so they carry the message the
        // dialog shows after the login attempt.
        StringBuilder textes = new StringBuilder();
        for (Component k : champs)
            if (k instanceof JLabel)
                textes.append(((JLabel) k).getText()).append('\n');
        final JDialog d = login;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                d.dispose();
            }
        });
        // The join waits at most ten seconds, and the labels are returned whether or not main has
        // ended.
        t.join(10000);
        return textes.toString();
    }

    /**
     * Depth-first walk that adds every component and then, for each container, its descendants;
     * Swing components are containers, so nested fields and labels are reached.
     */
    public static void composants(Container c, List<Component> liste) {
        for (Component k : c.getComponents()) {
            liste.add(k);
            if (k instanceof Container)
                composants((Container) k, liste);
        }
    }

    /** Fails when a window is an error message. */
    public static void assertSansErreur(String article, List<Window> fenetres) {
        for (Window w : fenetres) {
            String erreur = erreur(w);
            if (erreur != null)
                fail(article + " : " + erreur);
        }
    }

    /**
     * Returns the message of the first error-type JOptionPane found depth-first, or null. On a
     * match the nested search runs twice, once to test and once to return.
     */
    static String erreur(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JOptionPane && ((JOptionPane) k).getMessageType() == JOptionPane.ERROR_MESSAGE)
                return String.valueOf(((JOptionPane) k).getMessage());
            if (k instanceof Container && erreur((Container) k) != null)
                return erreur((Container) k);
        }
        return null;
    }

    /**
     * Passes as soon as one opened window is an instance of the expected class; on failure the
     * message lists every window that opened.
     */
    static void assertOuvre(MainClass ui, MenuItem mi, Class<?> fenetre) throws Exception {
        List<Window> ouvertes = ouvrir(clic(mi));
        assertSansErreur(mi.getLabel(), ouvertes);
        for (Window w : ouvertes)
            if (fenetre.isInstance(w))
                return;
        fail(mi.getLabel() + " n'ouvre pas " + fenetre.getName() + " : " + ouvertes);
    }

    static void assertMontre(MainClass ui, MenuItem mi, int categorie) throws Exception {
        assertMontre(ui, clic(mi), categorie);
    }

    /**
     * The title is cleared first so that a title left by an earlier category cannot satisfy the
     * check. The expected title is the category's label.
     */
    static void assertMontre(MainClass ui, Runnable action, int categorie) throws Exception {
        ui.frame.setTitle("");
        assertSansErreur("categorie " + categorie, ouvrir(action));
        assertEquals(Categorie.get(categorie).getLibelle(), ui.frame.getTitle());
    }
}
