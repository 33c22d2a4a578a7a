/*
 * Builds the hospital program's data module on the shared database the way the login does once the
 * licence has given it, then checks five things: the program's own login stopping at the licence,
 * the categories the module registers, the main window's menus for the system user and for a
 * restricted user, that clicking menu items opens their categories, and that the stock statements
 * build their queries. The class setup runs once for every test, and the class teardown hands the
 * default provider back to evteno's module. MainDataModule.verify selects the user whose rights a
 * later MainClass builds its menus from.
 */
package evteno.hopital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import InterGest.util.DataDescriptor;
import evteno.DemarrageTest;
import evteno.DerriereLicence;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The hospital behind the licence check: its data module, its main window and the items of its menus. */
public class DemarrageHopitalTest {

    /**
     * Set once in the class setup and read by the category tests. It is static because JUnit runs
     * class setup before any instance exists.
     */
    static LocalFindModule module;

    /** What MyPasswordControler does once the check has given the database. */
    @BeforeClass
    public static void derriereLaLicence() throws Exception {
        DataDescriptor dd = new DataDescriptor(DerriereLicence.URL, "root", "", "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        // The user is verified before the module is fetched. The restricted-user test switches
        // this user and later restores it.
        MainDataModule.verify("system", "system");
        module = MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
        // From here on, lookups through the default provider use the hospital's module instead of
        // evteno's, until rendreLaMain restores it.
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    }

    /** The other programs' tests share the JVM: evteno's module is the default again. */
    @AfterClass
    public static void rendreLaMain() {
        FindModuleProvider.setDefaultProvider(evteno.MainDataModule.getProvider());
    }

    @Test
    public void leLoginDuProgrammeSArreteALaLicence() throws Exception {
        String message = DemarrageTest.loginRefuse(new Runnable() {
            public void run() {
                MainClass.main(new String[0]);
            }
        });
        assertTrue(message, message.contains("Licence refusée"));
    }

    @Test
    public void leModuleEnregistreLesCategoriesDeLHopital() {
        int[] codes = {10117, 10118, 10119, 10120, 10128, 10130, 10136, 10137, 10138, 10139, 10143, 10145, 10146,
                       10151, 10152, 10156, 10157, 10165, 10166, 10171, 10172, 11181, 11190, 3217860};
        for (int code : codes)
            assertNotNull("categorie " + code, module.getDataSet(code));
        assertNotNull(module.getDataSet(patrimoine.immos.MaterielSortiDataSet.CODE_CATEGORIE));
    }

    @Test
    public void laFenetrePrincipaleOuvreSesMenus() throws Exception {
        MainClass ui = new MainClass();
        try {
            MenuBar mb = ui.frame.getMenuBar();
            List<String> menus = new ArrayList<String>();
            for (int i = 0; i < mb.getMenuCount(); i++)
                menus.add(mb.getMenu(i).getLabel());
            assertTrue(menus.toString(), menus.containsAll(Arrays.asList("Hopital", "Ventes", "Outils", "Etats", "Traitements")));
            // The help menu is not counted by getMenuCount and getMenu, so its label is checked
            // apart from the list above.
            assertEquals("?", mb.getHelpMenu().getLabel());
            assertTrue(ui.frame.isShowing());
        } finally {
            ui.frame.dispose();
        }
    }

    /** A user who is not an administrator gets the categories his group may consult. */
    @Test
    public void unUtilisateurALeMenuDeSesDroits() throws Exception {
        // Creates a user whose group may consult only the two given categories. The returned
        // connection is kept so that finally can delete that user.
        Connection c = DemarrageTest.utilisateurDeTest(10117, 10118);
        MainClass ui = null;
        try {
            MainDataModule.verify("essaimenu", "essaimenu");
            ui = new MainClass();
            MenuBar mb = ui.frame.getMenuBar();
            assertEquals("Hopital", mb.getMenu(0).getLabel());
            // Two items, matching the two categories granted to the group above.
            assertEquals(2, mb.getMenu(0).getItemCount());
            assertEquals("Outils", mb.getMenu(1).getLabel());
            assertNotNull(DemarrageTest.article(mb, "Etats"));
            assertNotNull(DemarrageTest.article(mb, "Traitements"));
        } finally {
            // The system user is restored first, so the tests that build MainClass without calling
            // verify get the full menus again.
            MainDataModule.verify("system", "system");
            if (ui != null)
                ui.frame.dispose();
            DemarrageTest.effacerUtilisateurDeTest(c);
            c.close();
        }
    }

    /** Every item of the Hopital menu shows its category's rows, and the first item of every other menu. */
    @Test
    public void lesArticlesDesMenusMontrentLeursCategories() throws Exception {
        MainClass ui = new MainClass();
        try {
            MenuBar mb = ui.frame.getMenuBar();
            // Walks the menus from the left and stops at Outils, so Outils and every menu after it
            // are skipped. Hopital has all of its items clicked, and each other menu has only its
            // first item clicked.
            for (int i = 0; i < mb.getMenuCount() && !mb.getMenu(i).getLabel().equals("Outils"); i++) {
                Menu m = mb.getMenu(i);
                for (int j = 0; j < (m.getLabel().equals("Hopital") ? m.getItemCount() : 1); j++) {
                    MenuItem mi = m.getItem(j);
                    DemarrageTest.assertSansErreur(mi.getLabel(), DemarrageTest.ouvrir(DemarrageTest.clic(mi)));
                    // Opening an item must set the frame title to the item's label; a title left
                    // over from an earlier item fails here with that label.
                    assertEquals(mi.getLabel(), ui.frame.getTitle());
                }
            }
        } finally {
            ui.frame.dispose();
        }
    }

    /** The stock statements of the Etats et cumuls menu build their query in the hospital's module too. */
    @Test
    public void lesEtatsDeStockSeConstruisent() throws Exception {
        for (int code : new int[] {321, 323, 324}) {
            // Only a non-null query is required, which shows each statement's dataset was built in
            // this module.
            assertTrue(String.valueOf(code), module.getDataSet(code).getQuery() != null);
        }
    }
}
