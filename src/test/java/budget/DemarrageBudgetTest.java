/*
 * Checks the program's start-up as a user who is not the administrator. The class setup creates
 * that user through DemarrageTest, switches the login to "essaimenu" and makes the budget module
 * the default find-module provider. The class teardown restores the "system" login and the evteno
 * provider, then deletes the user. The tests between them share the static module and connection,
 * so they rely on the setup having run. One test logs in as "system" for a while and must switch
 * back before the other tests read the menu.
 */
package budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Menu;
import java.awt.MenuBar;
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

/**
 * The budget behind the licence check, logged in as a user who is not the administrator: the menu of
 * the menu table, reduced to the categories his group may consult.
 */
public class DemarrageBudgetTest {

    /**
     * Budget data module built in setup; the category test looks up data sets in it by code.
     */
    static LocalFindModule module;
    /**
     * Connection returned when the test user was created; teardown needs it to delete that user
     * and closes it only afterwards.
     */
    static Connection connexion;

    @BeforeClass
    public static void derriereLaLicence() throws Exception {
        connexion = DemarrageTest.utilisateurDeTest(1010102, 1010103, 1010113, 1010105);
        DataDescriptor dd = new DataDescriptor(DerriereLicence.URL, "root", "", "com.mysql.jdbc.Driver");
        // The data descriptor is set on LocalFindModule before verify and getDataModule build the
        // module, and the provider is replaced last so that later lookups reach the budget module.
        LocalFindModule.setDd(dd);
        MainDataModule.verify("essaimenu", "essaimenu");
        module = MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    }

    @AfterClass
    public static void rendreLaMain() throws Exception {
        // Switching back to the system login and provider keeps later test classes in the same JVM
        // from running as the test user; the user is deleted before its connection is closed.
        MainDataModule.verify("system", "system");
        FindModuleProvider.setDefaultProvider(evteno.MainDataModule.getProvider());
        DemarrageTest.effacerUtilisateurDeTest(connexion);
        connexion.close();
    }

    @Test
    public void leLoginDuProgrammeSArreteALaLicence() throws Exception {
        // loginRefuse runs the program's main entry through this Runnable and returns the message
        // the refused login produced; that message is also the assertion text, so a failure shows
        // it.
        String message = DemarrageTest.loginRefuse(new Runnable() {
            public void run() {
                MainClass.main(new String[0]);
            }
        });
        assertTrue(message, message.contains("Licence refusée"));
    }

    @Test
    public void leModuleEnregistreLesCategoriesDuBudget() {
        int[] codes = {1010102, 1010103, 1010104, 1010105, 1010107, 1010110, 1010112, 1010113, 1010203, 1010204,
                       8880096, 8880454};
        // A null data set for any code means that category is not registered in the module.
        for (int code : codes)
            assertNotNull("categorie " + code, module.getDataSet(code));
    }

    /** Budget with the consultable lines, acts and payment orders; Parametres du budget with the structures. */
    @Test
    public void laFenetreOuvreLeMenuDeLUtilisateur() throws Exception {
        MainClass ui = new MainClass();
        try {
            MenuBar mb = ui.frame.getMenuBar();
            List<String> articles = new ArrayList<String>();
            // Flattens the menu bar into labels, each menu's label followed by "menu > item" for
            // each of its items, so that the first seven can be compared in order.
            for (int i = 0; i < mb.getMenuCount(); i++) {
                articles.add(mb.getMenu(i).getLabel());
                for (int j = 0; j < mb.getMenu(i).getItemCount(); j++)
                    articles.add(mb.getMenu(i).getLabel() + " > " + mb.getMenu(i).getItem(j).getLabel());
            }
            // Only the first seven labels are compared in order; Etats and Traitements only need
            // to appear somewhere in the list.
            assertEquals(Arrays.asList("Budget", "Budget > Lignes budgetaires", "Budget > Actes",
                                       "Budget > Ordres de paiement (OP)", "Parametres du budget",
                                       "Parametres du budget > Structures", "Outils"), articles.subList(0, 7));
            assertTrue(articles.toString(), articles.containsAll(Arrays.asList("Etats", "Traitements")));
            assertTrue(ui.frame.isShowing());
        } finally {
            // Disposing in finally closes the window even when an assertion fails, so the next
            // test opens a fresh frame.
            ui.frame.dispose();
        }
    }

    /** The administrator (user code 1) gets every category's menu. */
    @Test
    public void lAdministrateurALeMenuDeToutesLesCategories() throws Exception {
        // The login is switched before the window is built because the menu is read at
        // construction; the finally block switches back so that the other tests still see the
        // restricted menu.
        MainDataModule.verify("system", "system");
        MainClass ui = null;
        try {
            ui = new MainClass();
            MenuBar mb = ui.frame.getMenuBar();
            // DemarrageTest.article finds an entry by menu label and optional item label; a
            // non-null result means the entry is present.
            assertNotNull(DemarrageTest.article(mb, "Ventes", "Factures"));
            assertNotNull(DemarrageTest.article(mb, "Budget", "Virements de credits"));
            assertNotNull(DemarrageTest.article(mb, "Traitements"));
        } finally {
            MainDataModule.verify("essaimenu", "essaimenu");
            if (ui != null)
                ui.frame.dispose();
        }
    }

    /** The entries of the menu table name their categories by their labels. */
    @Test
    public void chaqueArticleMontreSaCategorie() throws Exception {
        MainClass ui = new MainClass();
        try {
            MenuBar mb = ui.frame.getMenuBar();
            for (String nom : new String[] {"Budget", "Parametres du budget"}) {
                Menu m = (Menu) DemarrageTest.article(mb, nom);
                // Each item of the two budget menus is clicked and its screen opened without
                // error, and the frame title must then equal the item's label.
                for (int j = 0; j < m.getItemCount(); j++) {
                    DemarrageTest.assertSansErreur(m.getItem(j).getLabel(), DemarrageTest.ouvrir(DemarrageTest.clic(m.getItem(j))));
                    assertEquals(m.getItem(j).getLabel(), ui.frame.getTitle());
                }
            }
        } finally {
            ui.frame.dispose();
        }
    }
}
