/*
 * Checks the cash journal report: each test inserts payments for a randomly chosen day, loads the
 * report's category, prints the journal and reads the PDF back as text through the external
 * pdftotext tool. The first test prints twice through a screen opened by DemarrageTest and finds
 * the newest journal file in the Etats folder; the second sets the report's parameters and
 * confirms directly. Both need the Etats folder and pdftotext on the path.
 */
package evteno.hopital;

import static org.junit.Assert.assertTrue;

import java.io.File;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DemarrageTest;
import evteno.hopital.reports.ImpressionJournalCaisse;

/** The hospital's list of payments (3217860) prints the cash journal of a day. */
public class JournalCaisseHopitalTest {

    @Test
    public void leJournalMontreLesReglementsDuJour() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        new File("Etats").mkdirs();
        String patient = HopitalTest.patient();
        // The day ranges from 10 to 27 when nanoTime is non-negative; a remainder of 5 gives
        // 2032/02/15.
        String jour = "2032/02/" + (10 + System.nanoTime() % 18);
        DataSet r = lfm.getDataSet(15);
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{patient, "0000000002", jour, "51", "4500", "Consultation"});
        lfm.getDataSet(3217860);
        final ImpressionJournalCaisse j = (ImpressionJournalCaisse) Categorie.get(3217860).getReports()[0];
        // A final copy, so the anonymous Runnable can capture the day.
        final String d = jour;
        File etat = null;
        // printed twice from the same screen: the second print writes its journal too
        for (int fois = 1; fois <= 2; fois++) {
            // Taken before printing, so only files written after this moment count.
            long debut = System.currentTimeMillis();
            DemarrageTest.assertSansErreur("journal " + fois, DemarrageTest.ouvrir(new Runnable() {
                public void run() {
                    try {
                        j.process(null, d, null, false);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }));
            // Cleared so that a file from the first pass cannot satisfy the second assertion.
            etat = null;
            // File names carry their creation time in digits: all digits are joined into one
            // number and compared with debut, and among several matches the last one listed wins.
            for (File e : new File("Etats").listFiles())
                if (e.getName().startsWith("journal caisse") && Long.parseLong(e.getName().replaceAll("\\D", "")) >= debut)
                    etat = e;
            assertTrue("pas de journal " + fois, etat != null);
        }
        Process pr = new ProcessBuilder("pdftotext", "-layout", etat.getPath(), "-").start();
        // The \A delimiter makes the single token the whole output.
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // (?s) lets .* cross lines, while the object, the patient and the amount must appear in
        // that order on one laid-out row, separated by spaces.
        assertTrue(texte, texte.matches("(?s).*Consultation +Patient [0-9]+ +4500.*"));
    }
    /** Confirmed with a cash desk, the journal lists that desk's payments alone. */
    @Test
    public void leJournalDUneCaisseNeMontreQueSesReglements() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        new File("Etats").mkdirs();
        String jour = "2032/03/" + (10 + System.nanoTime() % 18);
        DataSet r = lfm.getDataSet(15);
        // One payment per desk, with its object naming the desk so the text shows which payments
        // were printed.
        for (String caisse : new String[]{"1", "2"})
            lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET", "code_caisse"},
                    new String[]{HopitalTest.patient(), "0000000002", jour, "51", "4500", "Caisse" + caisse, caisse});
        lfm.getDataSet(3217860);
        ImpressionJournalCaisse j = (ImpressionJournalCaisse) Categorie.get(3217860).getReports()[0];
        j.getParametersDataSet().setString("code_caisse", "2");
        j.getParametersDataSet().setString("date_debut", jour);
        // Confirms without a screen, and getReportFile then gives the written PDF to read.
        j.okPerformed(null);
        Process pr = new ProcessBuilder("pdftotext", "-layout", j.getReportFile(), "-").start();
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(texte, texte.contains("Caisse2") && !texte.contains("Caisse1"));
    }
}
