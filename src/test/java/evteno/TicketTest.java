/*
 * Generates a series of tickets of dataset 3217874 through the process TicketGenerator, then
 * prints them twice through the report TicketReporter and checks the codes, the printed page and
 * each ticket's count of prints. lancer writes its values into the parameters dataset by column
 * position and hands the run to FactureImprimerieTest.lancer; FactureImprimerieTest.page then
 * gives the text of the printed page.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The tickets (3217874): a series generated with its control keys, then printed. */
public class TicketTest {

    static void lancer(Categorie c, Object action, DataSet ds, Object... valeurs) {
        TraitementAdapter t = (TraitementAdapter) action;
        t.setUsePreviousParameters(true);
        DataSet p = t.getParametersDataSet();
        // An Integer goes through setInt and a Double through setDouble; anything else is cast to
        // String, null included.
        for (int i = 0; i < valeurs.length; i++)
            if (valeurs[i] instanceof Integer) p.setInt(i, (Integer) valeurs[i]);
            else if (valeurs[i] instanceof Double) p.setDouble(i, (Double) valeurs[i]);
            else p.setString(i, (String) valeurs[i]);
        FactureImprimerieTest.lancer(c, action, ds);
    }

    @Test
    public void uneSerieDeTicketsEstGenereePuisImprimee() throws Exception {
        // Set before any process opens its dialog.
        System.setProperty("java.awt.headless", "true");
        LocalFindModule lfm = ReglementTest.module();
        DataSet tickets = lfm.getDataSet(3217874);
        Categorie c = Categorie.get(3217874);
        // nanoTime % 900 + 100 falls between 100 and 999 for a non-negative nanoTime; for example
        // 1234 gives 334 + 100 = 434 and the series "7434".
        String serie = "7" + (System.nanoTime() % 900 + 100);
        // Three tickets of 125.0 in the new series.
        lancer(c, FactureMetierTest.action(c.getProcesses(), "TicketGenerator"), tickets, 3, 125.0, serie);
        List<String> faits = FactureTest.lignes(
                "select code, numero_valeur, montant, code_statut_vie from comticket where numero_serie = ? order by code", serie);
        // The list of rows is the failure message.
        assertEquals(faits.toString(), 3, faits.size());
        for (String t : faits)
            assertTrue(t, t.matches(serie + "\\d{5} " + serie + "\\d{11} 125 321"));

        // all the tickets (-1), on 2 columns, the generated series shown, its last ticket current
        lancer(c, FactureMetierTest.action(c.getReports(), "TicketReporter"), tickets, -1, 2, serie, "code,montant");
        String page = FactureImprimerieTest.page("tickets");
        for (String t : faits)
            assertTrue(page, page.contains(t.substring(0, 9)));
        // The first print raises each ticket's count to 1.
        assertEquals("[1, 1, 1]", FactureTest.lignes(
                "select nombre_imprimes from comticket where numero_serie = ?", serie).toString());

        // one ticket asked: the first one alone is printed again
        lancer(c, FactureMetierTest.action(c.getReports(), "TicketReporter"), tickets, 1, 2, serie, "code,montant");
        // Asking for 1 ticket prints only the first by code again, so its count becomes 2 and the
        // others stay at 1.
        assertEquals("[2, 1, 1]", FactureTest.lignes(
                "select nombre_imprimes from comticket where numero_serie = ? order by code", serie).toString());
    }
}
