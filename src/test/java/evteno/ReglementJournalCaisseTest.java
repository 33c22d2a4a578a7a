/*
 * Enters and validates a cash payment of 250 into a new till, then prints that till's journal for
 * the day twice. The first print calls ImpressionJournalCaisse directly, with a printer that
 * records the file it receives. The second goes through the report action of category 3217860,
 * which writes a PDF into Etats. Both outputs are converted to text with the external pdftotext
 * tool and searched for the client's name and the amount. The default printer is set back to null
 * in finally.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.IPrinter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.reports.ImpressionJournalCaisse;
import evteno.reports.Imprimante;
import evteno.reports.ListeReglementDataSet;

/** The cashier's day: a till (3217793), a payment taken, the cash journal of the day printed. */
public class ReglementJournalCaisseTest {

    @Test
    public void leJournalDeCaisseMontreLesReglementsDuJour() throws Exception {
        ReglementTest rt = new ReglementTest();
        ReglementDataSet r = rt.reglements();
        LocalFindModule lfm = rt.lfm;
        DataSet caisses = lfm.getDataSet(3217793);
        lfm.testInsert(caisses, new String[]{"libelle", "code_compte"}, new String[]{"Caisse du jour", "571"});
        String caisse = caisses.getString("CODE");
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET", "code_caisse"},
                new String[]{rt.client, rt.fournisseur, "2026/11/20", ValeurModeReglement.ESPECE, "250", "loyer", caisse});
        r.valider();

        // the journal goes to the printer: here one that keeps the file
        final String[] imprime = new String[1];
        Imprimante.setDefaultPrinter(new IPrinter() {
            public void init(Map params) {}
            public void print(String fichier) { imprime[0] = fichier; }
        });
        new File("Etats").mkdirs();
        try {
            // The day is given as dd/MM/yyyy here, while the payment row uses yyyy/MM/dd.
            new ImpressionJournalCaisse(lfm, (ListeReglementDataSet) lfm.getDataSet(3217860)).process(caisse, "20/11/2026", null, false);
        } finally {
            Imprimante.setDefaultPrinter(null);
        }
        // imprime[0] holds the path the printer received; pdftotext -layout keeps the columns
        // aligned, so the name and amount sit on one line separated by spaces.
        Process pr = new ProcessBuilder("pdftotext", "-layout", imprime[0], "-").start();
        // The \A delimiter makes next() return the whole output in one string.
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(texte, texte.matches("(?s).*Client reglement +250.*"));

        // from its menu, the dialog's matrix box left unchecked: the PDF under the header picture (images/logo2.jpg)
        final megasoft.util.ReportableAdapter j = (megasoft.util.ReportableAdapter) Essais.etat(3217860, "ImpressionJournalCaisse");
        // The parameters dataset is opened before its fields are set.
        j.getParametersDataSet().open();
        j.getParametersDataSet().setString("code_code_libelle_caisse_caisse", caisse);
        j.getParametersDataSet().setString("date_debut", "20/11/2026");
        // An empty list means the report ran without showing any dialog.
        assertEquals("[]", Essais.messages(new Runnable() { public void run() { j.okPerformed(null); } }).toString());
        File[] pdf = new File("Etats").listFiles((d, n) -> n.startsWith("journal caisse"));
        // Earlier runs may leave several such files, and the test reads the last one in name
        // order.
        java.util.Arrays.sort(pdf);
        pr = new ProcessBuilder("pdftotext", "-layout", pdf[pdf.length - 1].getPath(), "-").start();
        texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // A looser check than the first one: both strings anywhere in the text, not necessarily on
        // one line.
        assertTrue(texte, texte.contains("Client reglement") && texte.contains("250"));
    }
}
