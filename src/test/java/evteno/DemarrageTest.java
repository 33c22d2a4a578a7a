package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Menu;
import java.awt.MenuBar;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The start of evteno.MainClass: the login stops at the licence check; behind it, the main window. */
public class DemarrageTest {

    @Test
    public void laLicenceRefuseLaConnexion() {
        try {
            new MyPasswordControler().verify("system", "system");
            fail("la connexion passe la licence");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Licence refusée"));
        }
    }

    @Test
    public void laFenetrePrincipaleOuvreSesMenus() throws Exception {
        DerriereLicence.module();
        MainClass ui = new MainClass();
        MenuBar mb = ui.frame.getMenuBar();
        List<String> menus = new ArrayList<String>();
        for (int i = 0; i < mb.getMenuCount(); i++) {
            menus.add(mb.getMenu(i).getLabel());
        }
        assertTrue(menus.toString(), menus.containsAll(java.util.Arrays.asList("Ventes", "Outils", "Etats", "Traitements")));
        Menu outils = mb.getMenu(menus.indexOf("Outils"));
        assertEquals(MainClass.res.getString("CONVERTIR_"), outils.getItem(0).getLabel());
        assertEquals(MainClass.res.getString("EXPORTER_LA_BASE"), outils.getItem(outils.getItemCount() - 1).getLabel());
        ui.frame.dispose();
    }
}
