/*
 * Records cash payments through ReglementDataSet and validates each one. It then prints reports
 * that must contain those payments: the first report of category 3217860, read as text from its
 * PDF, the day's slip, which is the category's third report, and the slip of a receipts detail for
 * one day and one cash desk.
 */
package evteno.reports;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.ReglementDataSet;
import evteno.ValeurModeReglement;

/** The list of the payments (3217860): a client's cash payment, found in the list, printed by its list and its day's slip. */
public class ListeReglementTest {

    /**
     * Runs pdftotext with -layout to keep column alignment and - to write to standard output. The
     * \A delimiter makes next() return the whole output as one token. The pdftotext command must
     * be on the PATH.
     */
    static String texte(String pdf) throws Exception {
        Process p = new ProcessBuilder("pdftotext", "-layout", pdf, "-").start();
        return new java.util.Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void leReglementEstDansLaListeEtLeBordereauDuJour() throws Exception {
        LocalFindModule lfm = module();
        String client = personne(lfm, "Payeur Liste");
        String caisse = personne(lfm, "Caisse Liste");
        ReglementDataSet r = (ReglementDataSet) lfm.getDataSet(15);
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{client, caisse, "2026/11/20", ValeurModeReglement.ESPECE, "250", "loyer"});
        // The payment is validated before any report runs, so the list and the slip can find it.
        r.valider();

        SimpleDataSet liste = (SimpleDataSet) lfm.getDataSet(3217860);
        liste.select("CODE_CLIENT", new String[]{client});
        Reportable[] etats = Categorie.get("3217860").getReports();
        // The Etats directory is created before the first print, so the list has somewhere to
        // write its file.
        new File("Etats").mkdirs();
        ReportableAdapter l = (ReportableAdapter) etats[0];
        l.setProcessListener(ecouteur());
        l.doReport();
        String t = texte(l.getReportFile());
        // With one cash payment of 250 for this client, the cash total and the grand total are
        // both 250.
        assertTrue(t, t.contains("Payeur Liste") && t.contains("Total Especes 250") && t.contains("Total General 250"));

        ImpressionBordereauEncaissement b = (ImpressionBordereauEncaissement) etats[2];
        b.setProcessListener(ecouteur());
        // The slip takes its day from its parameter data set. 2026/11/20 is the date of the
        // payment entered above.
        b.getParametersDataSet().setString("date_journee", "2026/11/20");
        b.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        String page = new String(Files.readAllBytes(new File(b.getReportFile()).toPath()), "UTF-8");
        assertTrue(page, page.contains("Payeur Liste") && page.contains("250"));
        // printed again, the day's slip does not add the first print's sums to its own
        Double total = (Double) b.getVariable("varencaissement");
        b.okPerformed(null);
        // If the sums added up across prints, the second total would be 500 against 250. The
        // assertion allows the same total or a smaller one.
        assertTrue(total + " puis " + b.getVariable("varencaissement"), (Double) b.getVariable("varencaissement") <= total);
    }

    /** The day's slip of a cash desk, asked for from the receipts detail: the payments of that day and desk only. */
    @Test
    public void leBordereauDuDetailDesRecettesPrendSaDateEtSaCaisse() throws Exception {
        LocalFindModule lfm = module();
        String caisse = personne(lfm, "Caisse Bordereau");
        DataSet caisses = lfm.getDataSet(3217793);
        lfm.testInsert(caisses, new String[]{"libelle"}, new String[]{"Caisse un"});
        String un = caisses.getString("code");
        lfm.testInsert(caisses, new String[]{"libelle"}, new String[]{"Caisse deux"});
        String deux = caisses.getString("code");
        ReglementDataSet r = (ReglementDataSet) lfm.getDataSet(15);
        String[] colonnes = {"CODE_CLIENT", "code_fournisseur", "code_caisse", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"};
        lfm.testInsert(r, colonnes, new String[]{personne(lfm, "Payeur Caisse Un"), caisse, un, "2026/11/24", ValeurModeReglement.ESPECE, "310", "loyer"});
        r.valider();
        lfm.testInsert(r, colonnes, new String[]{personne(lfm, "Payeur Caisse Deux"), caisse, deux, "2026/11/24", ValeurModeReglement.ESPECE, "320", "loyer"});
        r.valider();
        lfm.testInsert(r, colonnes, new String[]{personne(lfm, "Payeur Autre Jour"), caisse, un, "2026/11/25", ValeurModeReglement.ESPECE, "330", "loyer"});
        r.valider();

        new File("Etats/Bordereau_d_encaissement.html").delete();
        // Bordereau is an inner class, so it is built on an ImpressionDetailRecette. process takes
        // the day and the code of cash desk un.
        new ImpressionDetailRecette(lfm).new Bordereau(lfm).process("2026/11/24", un);
        String page = new String(Files.readAllBytes(new File("Etats/Bordereau_d_encaissement.html").toPath()), "UTF-8");
        // Three payments make the cases. The 310 payment at desk un on the 24th must appear. The
        // 320 payment is left out by its desk, and the 330 payment is left out by its day.
        assertTrue(page, page.contains("Payeur Caisse Un") && !page.contains("Payeur Caisse Deux") && !page.contains("Payeur Autre Jour"));
    }
}
