package evteno.contrat;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import megasoft.search.Categorie;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;

import org.junit.BeforeClass;
import org.junit.Test;

import evteno.ReglementDataSet;
import evteno.ValeurModeReglement;

/**
 * The receipts reports of the payments (15), run as the main window runs them (their parameters: the contract's
 * cite, the month paid) on two payments on the account of the contract of ContratTest in December 2026: 4500 in cash,
 * which settles half of its acceptance invoice of 9000 of the month (each heading gets half of its line), and an
 * advance of 1000 by cheque.
 */
public class RecettesEtatsTest {

    static ContratTest c;
    static String avance;

    @BeforeClass
    public static void lesReglementsDuMois() throws Exception {
        c = new ContratTest();
        String facture = c.contratEtFactureAcceptation();
        c.contratValide(facture);
        ReglementDataSet r = (ReglementDataSet) c.lfm.getDataSet(15);
        c.lfm.testInsert(r, new String[]{"compte_reglement_client", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{c.contrat, "2026/12/02", ValeurModeReglement.ESPECE, "4500", "loyer"});
        r.valider();
        r.reglerFactures(new String[]{facture}, 1, false);
        // and an advance of 1000 by cheque, which settles no invoice
        c.lfm.testInsert(r, new String[]{"compte_reglement_client", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{c.contrat, "2026/12/03", ValeurModeReglement.CHEQUE, "1000", "avance"});
        r.valider();
        avance = r.getString("CODE");
        new File("Etats").mkdirs();
    }

    /** The report of the payments run with its parameters; the text of the file it wrote last. */
    static String etat(Class<?> classe, String... parametres) throws Exception {
        for (Reportable r : Categorie.get("15").getReports())
            if (r.getClass() == classe) {
                ReportableAdapter ra = (ReportableAdapter) r;
                ra.setProcessListener(ecouteur());
                for (int i = 0; i < parametres.length; i += 2)
                    ra.getParametersDataSet().setString(parametres[i], parametres[i + 1]);
                r.doReport();
                assertEquals(classe.getName(), "[]", erreurs.toString());
                return ContratEtatsTest.texte(new File(ra.getReportFile()));
            }
        throw new AssertionError(classe + " absent des etats des reglements");
    }

    /** A row of the table: its cells separated by blanks. */
    static boolean ligne(String t, String... cellules) {
        return t.matches("(?s).*" + String.join("\\s+", cellules) + "\\s.*");
    }

    @Test
    public void laSyntheseDesRecettesDonneSonModeEtSonTotal() throws Exception {
        String t = etat(evteno.reports.RecetteReglementReport.class, "code_cite", c.cite);
        // the receipts of the cite (its abbreviation) by mode: 4500 in cash, 1000 by cheque, and their total
        assertTrue(t, t.contains("Recettes de la cit\u00e9 PAL") && t.contains("Montant total des recettes: 5500.0"));
        assertTrue(t, ligne(t, "Ch\u00e8que", "1000") && ligne(t, "Esp\u00e8ces", "4500"));
    }

    @Test
    public void laSyntheseDuDetailDesRecettesDonneChaqueRubrique() throws Exception {
        String t = etat(evteno.reports.SyntheseDetailRecetteReport.class, "zoom_code_3217800_cite", c.cite, "periode_reglement", "202612");
        // heading, before tax, tax, with tax: half of 2 x 1100 of deposit, 5000, 500, 200, 1000 and 100
        assertTrue(t, ligne(t, "Caution", "1,100", "0", "1,100") && ligne(t, "Frais de dossier", "2,500", "0", "2,500")
                && ligne(t, "Frais de timbre", "250", "0", "250") && ligne(t, "Assainissement", "100", "0", "100")
                && ligne(t, "Loyer", "500", "0", "500") && ligne(t, "Charges", "50", "0", "50"));
        assertEquals(t, 1, t.split("Total recettes eclatees").length - 1);
        // the advance settles no invoice
        assertTrue(t, ligne(t, "Total recettes eclatees", "4 500", "0", "4 500") && ligne(t, "mois non factur\u00e9s", "1 000")
                && ligne(t, "Total general", "5 500"));
    }

    @Test
    public void leDetailDesRecettesDonneChaqueRubriqueDuMoisDuTypeDeContrat() throws Exception {
        String t = etat(evteno.reports.DetailRecetteReport.class, "zoom_code_3217800_cite", c.cite, "periode_reglement", "202612");
        // heading, then the month of reference: one contract, its amount, its tax
        assertTrue(t, ligne(t, "Loyer", "1", "500", "0") && ligne(t, "Caution", "1", "1,100", "0") && ligne(t, "Charges", "1", "50", "0"));
        // the total of the contract type 1, then the general total (its label "Total gen." on two lines): once
        assertTrue(t, ligne(t, "Total 1", "1", "4 500") && ligne(t, "Total", "1", "4 500", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "1", "4 500", "0", "4 500"));
        assertEquals(t, 1, t.split("\\sgen\\.\\s").length - 1);
        // the advance, with the payments of the month of the contract's clients in place
        assertTrue(t, ligne(t, avance, c.cite, "Cite des Palmiers", "202612", "2026/12/03", c.contrat, "Locataire", "1,000")
                && ligne(t, "En place", "2", "5,500"));
    }

    /** The detail of the receipts of the cite and the month, in its variant without the reference counts. */
    @Test
    public void leDetailDesRecettesSansComptesDeReferenceDonneSesTotaux() throws Exception {
        evteno.reports.DetailRecetteReport r = new evteno.reports.DetailRecetteReport(c.lfm);
        r.setProcessListener(ecouteur());
        r.lastProcess(c.cite, "202612", false, null, null, null, null);
        String t = ContratEtatsTest.texte(new File(r.getReportFile()));
        // each heading of the month of reference, then the total of the contract type 1 and the general total
        assertTrue(t, ligne(t, "Loyer", "1", "500", "0") && ligne(t, "Caution", "1", "1,100", "0"));
        assertTrue(t, ligne(t, "Total 1", "\\d+", "4 500") && ligne(t, "Total gen\\.", "\\d+", "4 500"));
    }
}
