/*
 * Checks the reports program's start-up against evteno's data module. The first test runs the
 * program's main behind a refused login and expects the licence message. The other tests first
 * call DerriereLicence.module(), then build a MainClass and read the menus of its frame: the full
 * set of menus, a reduced set for a test user, and the windows that menu items open. Each test
 * that builds a window disposes of its frame in a finally block, so a failed assertion does not
 * leave it open for the next test.
 */
package evteno.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.MenuBar;
import java.awt.MenuItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evteno.DemarrageTest;
import evteno.DerriereLicence;

import org.junit.Test;

/** The reports program behind the licence check, on evteno's data module. */
public class DemarrageReportsTest {

    @Test
    public void leLoginDuProgrammeSArreteALaLicence() throws Exception {
        // The program is started inside a Runnable so that DemarrageTest can run it and return the
        // text of the refused login, instead of the program stopping the test run.
        String message = DemarrageTest.loginRefuse(new Runnable() {
            public void run() {
                MainClass.main(new String[0]);
            }
        });
        assertTrue(message, message.contains("Licence refusée"));
    }

    @Test
    public void laFenetrePrincipaleOuvreSesMenus() throws Exception {
        DerriereLicence.module();
        MainClass ui = new MainClass();
        try {
            MenuBar mb = ui.frame.getMenuBar();
            List<String> menus = new ArrayList<String>();
            for (int i = 0; i < mb.getMenuCount(); i++)
                menus.add(mb.getMenu(i).getLabel());
            // containsAll only requires these five labels to be present, so a menu that is added
            // or moved does not break the test.
            assertTrue(menus.toString(), menus.containsAll(Arrays.asList("Ventes", "Etats et cumuls", "Outils", "Etats", "Traitements")));
            assertTrue(ui.frame.isShowing());
        } finally {
            ui.frame.dispose();
        }
    }

    /** A user other than user 1 gets the menu table's entries he may consult. */
    @Test
    public void unUtilisateurALeMenuDeSesDroits() throws Exception {
        DerriereLicence.module();
        // The test user is created before the window is built. The connection is kept so that the
        // finally block can delete the user and close the connection.
        java.sql.Connection c = DemarrageTest.utilisateurDeTest(1010102);
        MainClass ui = null;
        try {
            // The module is logged in as the test user before MainClass is built, because the menu
            // bar is built from the rights of whoever is logged in at that moment.
            evteno.MainDataModule.verify("essaimenu", "essaimenu");
            ui = new MainClass();
            MenuBar mb = ui.frame.getMenuBar();
            assertEquals("Budget", mb.getMenu(0).getLabel());
            assertEquals(1, mb.getMenu(0).getItemCount());
            assertEquals("Lignes budgetaires", mb.getMenu(0).getItem(0).getLabel());
            assertEquals("Outils", mb.getMenu(1).getLabel());
        } finally {
            // The module is logged back in as system before anything else is cleaned up, so later
            // tests see the full menus even when an assertion here has failed.
            evteno.MainDataModule.verify("system", "system");
            if (ui != null)
                ui.frame.dispose();
            DemarrageTest.effacerUtilisateurDeTest(c);
            c.close();
        }
    }

    /** The first item of each menu shows its category; a process of the Outils menu runs to its end. */
    @Test
    public void lesArticlesDesMenusOuvrentCeQuIlsNomment() throws Exception {
        DerriereLicence.module();
        MainClass ui = new MainClass();
        try {
            MenuBar mb = ui.frame.getMenuBar();
            // The loop stops at the first menu labelled Outils, so that menu and any menu after it
            // are not clicked here. Each earlier menu's first item must open without error and set
            // the frame title to the item's label.
            for (int i = 0; i < mb.getMenuCount() && !mb.getMenu(i).getLabel().equals("Outils"); i++) {
                MenuItem mi = mb.getMenu(i).getItem(0);
                DemarrageTest.assertSansErreur(mi.getLabel(), DemarrageTest.ouvrir(DemarrageTest.clic(mi)));
                assertEquals(mi.getLabel(), ui.frame.getTitle());
            }
            // The item is reached by its path through the menus: the Outils menu, then the
            // Composants submenu, then the item itself.
            MenuItem verifier = DemarrageTest.article(mb, "Outils", "Composants", "Vérifier les formules");
            List<java.awt.Window> fenetres = DemarrageTest.ouvrir(DemarrageTest.clic(verifier));
            DemarrageTest.assertSansErreur(verifier.getLabel(), fenetres);
            // The process must run to its end and leave exactly one window, rather than none or a
            // window on each step.
            assertEquals(1, fenetres.size());
        } finally {
            ui.frame.dispose();
        }
    }
}
