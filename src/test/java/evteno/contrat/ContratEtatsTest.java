package evteno.contrat;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;


import megasoft.search.Categorie;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.Traitement;

import org.junit.Test;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import evteno.reports.SyntheseQuittancementReport;

/**
 * The prints of a contract (3215501), each run on the validated contract of ContratTest as the main
 * window runs it (its dataset, its parameters: the contract's cite), and each showing the contract.
 */
public class ContratEtatsTest {

    static String texte(File f) throws Exception {
        if (f.getName().endsWith(".pdf")) {
            Process p = new ProcessBuilder("pdftotext", "-layout", f.getPath(), "-").start();
            return new java.util.Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        }
        return new String(Files.readAllBytes(f.toPath()), "UTF-8").replaceAll("<[^>]*>", "");
    }

    /** The report run on the contract; the text of the file it wrote (the newest of Etats/). */
    static String imprimer(ContratTest c, Class<?> classe, String... parametres) throws Exception {
        for (Reportable r : Categorie.get("3215501").getReports())
            if (r.getClass() == classe) {
                ReportableAdapter ra = (ReportableAdapter) r;
                ((Traitement) r).setDataSet(c.cds);
                ra.setProcessListener(ecouteur());
                if (ra.getParametres().length > 0 && ra.getParametersDataSet().hasColumn("zoom_code_3217800_cite"))
                    ra.getParametersDataSet().setString("zoom_code_3217800_cite", c.cite);
                if (ra.getParametres().length > 0 && ra.getParametersDataSet().hasColumn("bool_en_place"))
                    ra.getParametersDataSet().setBoolean("bool_en_place", true);
                for (int i = 0; i < parametres.length; i += 2)
                    if (parametres[i].startsWith("bool_")) ra.getParametersDataSet().setBoolean(parametres[i], Boolean.parseBoolean(parametres[i + 1]));
                    else ra.getParametersDataSet().setString(parametres[i], parametres[i + 1]);
                long avant = System.currentTimeMillis() - 1000;
                r.doReport();
                assertEquals(classe.getName(), "[]", erreurs.toString());
                File dernier = null;
                for (File f : new File("Etats").listFiles())
                    if (f.lastModified() >= avant && (dernier == null || f.lastModified() > dernier.lastModified()))
                        dernier = f;
                assertTrue(classe.getName() + " n'a rien ecrit", dernier != null);
                return texte(dernier);
            }
        throw new AssertionError(classe + " absent des etats des contrats");
    }

    @Test
    public void lesImpressionsDuContratLeMontrent() throws Exception {
        ContratTest c = new ContratTest();
        c.contratValide(c.contratEtFactureAcceptation());
        new File("Etats").mkdirs();

        String t = imprimer(c, evteno.reports.ImpressionLettreProposition.class);
        // the dwelling, its cite (the contract's element is on it), and the deposit of the final settlement
        assertTrue(t, t.contains("M./Mme Locataire") && t.contains("contrat n° " + c.contrat) && t.contains("9 000")
                && t.contains("logement n° " + c.logement + " (F3") && t.contains("cite Cite des Palmiers"));
        t = imprimer(c, evteno.reports.ImpressionContrat.class);
        assertTrue(t, t.contains("CONTRAT DE LOCATION n° " + c.contrat) && t.contains("Cite des Palmiers"));
        // the element's rent and charges, calculated, are saved with it: 1000 + 10 %, two months of deposit
        assertTrue(t, t.contains("Loyer mensuel hors taxes : 1100") && t.contains("2 mois, soit 2 200"));
        t = imprimer(c, evteno.reports.ImpressionContratLV.class);
        assertTrue(t, t.contains("ACCESSION A LA PROPRIETE n° " + c.contrat) && t.contains("Montant total : 12000") && t.contains("Cite : Cite des Palmiers"));
        t = imprimer(c, ImpressionSoldeToutCompte.class);
        assertTrue(t, t.contains("M./Mme Locataire") && t.contains("debit 9000") && t.contains("Logement " + c.logement + ", cite Cite des Palmiers")
                && t.contains("Caution : 2200"));
        t = imprimer(c, evteno.reports.JournalEntreeSortieReport.class);
        assertTrue(t, t.contains("Cite des Palmiers") && t.contains(c.contrat) && t.contains("Locataire") && t.contains("A12"));
        t = imprimer(c, evteno.reports.AvisDeVacanceReport.class);
        assertTrue(t, t.contains("logement n° A12 de la cite Cite des Palmiers") && t.contains("Locataire")
                && t.contains("Solde du compte : -9000 (MOINS NEUF MILLE)"));
        t = imprimer(c, evteno.reports.SituationClientReport.class);
        // the clients in place of the cite: the contract's client owes its acceptance invoice
        assertTrue(t, t.contains("SITUATION DES CLIENTS DE LA Cite des Palmiers") && t.contains(c.contrat) && t.contains("Locataire")
                && t.contains("9,000"));
        t = imprimer(c, evteno.reports.SyntheseFacturationReport.class, "date_facture", "01/12/2026", "bool_valide", "true");
        // the invoicing summary of the cite on the day of the acceptance invoice: its deposit of 2 x 1100, its total of 9000
        assertTrue(t, t.contains("2,200") && t.contains("9,000"));
        t = imprimer(c, evteno.reports.ImpressionFactureEntree.class);
        assertTrue(t, t.contains("Facture entree") && t.contains("Locataire") && t.contains("Caution"));
    }
    /** The proposal letter of a contract with no acceptance invoice yet shows no other invoice's advance. */
    @Test
    public void laLettreSansFactureDAcceptationNeMontreAucuneAvance() throws Exception {
        ContratTest c = new ContratTest();
        c.contratEtFactureAcceptation(); // the invoices (10) stay on its invoice of 9000
        c.cds = contrat(c.lfm, personne(c.lfm, "Locataire"), personne(c.lfm, "Bailleur"));
        new File("Etats").mkdirs();
        String t = imprimer(c, evteno.reports.ImpressionLettreProposition.class);
        assertTrue(t, t.contains("contrat n° " + c.cds.getString("code")) && !t.contains("9 000"));
    }
    /** The invoicing summary of a contract billed at 80 %: its rent of 1000 and charges of 100 with their discount. */
    @Test
    public void laSyntheseDeFacturationCompteLaRemise() throws Exception {
        ContratTest c = new ContratTest();
        c.tauxFacturation = "80";
        c.contratValide(c.contratEtFactureAcceptation());
        new File("Etats").mkdirs();
        String t = imprimer(c, evteno.reports.SyntheseFacturationReport.class, "date_facture", "01/12/2026", "bool_valide", "true");
        assertTrue(t, t.matches("(?s).*Loyer +1 +1 +800 .*Charges +1 +1 +80 .*") && t.contains("8,780"));
    }

    /** The clients' situation on a periodicity that no contract has: none of them. */
    @Test
    public void laSituationDesClientsSuitLaPeriodicite() throws Exception {
        ContratTest c = new ContratTest();
        c.contratValide(c.contratEtFactureAcceptation());
        new File("Etats").mkdirs();
        String t = imprimer(c, evteno.reports.SituationClientReport.class, "periodicite", "99");
        imprimer(c, evteno.reports.SituationClientReport.class, "periodicite", ""); // the report keeps its parameters
        assertTrue(t, t.contains("SITUATION DES CLIENTS DE LA Cite des Palmiers") && !t.contains(c.contrat));
    }

    /** The billing synthesis (SyntheseQuittancementReport, a report of the invoices when mserp.metier is sic) of the month of the acceptance invoice. */
    @Test
    public void laSyntheseDuQuittancementMontreLesRubriquesDuContrat() throws Exception {
        ContratTest c = new ContratTest();
        c.contratValide(c.contratEtFactureAcceptation());
        new File("Etats").mkdirs();
        c.lfm.getAppliParameters().putParameter("mserp.metier", "sic");
        c.lfm.addDataSet("10", null);
        c.lfm.addDataSet(10, evteno.FactureDataSet.class.getName());
        c.lfm.getDataSet(10);
        ReportableAdapter ra = (ReportableAdapter) evteno.FactureMetierTest.action(Categorie.get(10).getReports(), "SyntheseQuittancementReport");
        ra.setProcessListener(ecouteur());
        ra.getParametersDataSet().setString("zoom_code_3217800_cite", c.cite);
        ra.getParametersDataSet().setString("periode", "202612");
        long avant = System.currentTimeMillis() - 1000;
        ra.doReport();
        assertEquals("[]", erreurs.toString());
        File pdf = null;
        for (File f : new File("Etats").listFiles())
            if (f.getName().startsWith("Cumuls_quittance_202612") && f.lastModified() >= avant) pdf = f;
        String t = texte(pdf);
        // a row per heading of the contract, its amount under the heading and in the total before tax and with tax
        assertTrue(t, t.contains("DEBIT DES LOYERS ET/OU MENSUALITES DE 202612, Cite des Palmiers"));
        assertTrue(t, t.matches("(?s).*" + c.contrat + " +1 100 +Locataire +A12 F3 +Cite des Palmiers +2026/01/01 +1,000 +1,000 +1,000.*"));
        assertTrue(t, t.matches("(?s).*" + c.contrat + " .*2026/01/01 +2,200 +2,200 +2,200.*"));
    }

    /** Amounts of contracts by heading (contrat, rubrique, montant), as the pivot of the billing synthesis reads them. */
    static DataSet montants(String[]... lignes) {
        TableDataSet ds = new TableDataSet();
        ds.addColumn(new Column("contrat", "Contrat", Variant.STRING));
        ds.addColumn(new Column("rubrique", "Rubrique", Variant.STRING));
        ds.addColumn(new Column("montant", "Montant", Variant.DOUBLE));
        ds.open();
        for (String[] l : lignes) {
            ds.insertRow(false);
            ds.setString("contrat", l[0]);
            ds.setString("rubrique", l[1]);
            ds.setDouble("montant", Double.parseDouble(l[2]));
            ds.post();
        }
        return ds;
    }

    /** A line without a heading has its amount in the blank heading's column (after Loyer), and in its line's total. */
    @Test
    public void lePivotDuQuittancementGardeLeMontantSansRubrique() throws Exception {
        DataSet m = SyntheseQuittancementReport.getPivotMatrix(montants(new String[]{"C1", "Loyer", "1000"},
                new String[]{"C1", " ", "50"}, new String[]{"C2", "Loyer", "2000"}), new String[]{"contrat"}, "rubrique",
                new String[]{"montant"}, false, true, module(), null);
        assertEquals("", m.getColumn(2).getCaption());
        assertEquals("C1", m.getString("contrat"));
        assertEquals(1000, m.getDouble(1), 0);
        assertEquals(50, m.getDouble(2), 0);
        assertEquals(1050, m.getDouble("_total_"), 0);
    }

    /** The pivot with the total row and no total column: the total row sums each heading. */
    @Test
    public void lePivotDuQuittancementSansColonneDeTotalDonneSaLigneDeTotal() throws Exception {
        DataSet m = SyntheseQuittancementReport.getPivotMatrix(montants(new String[]{"C1", "Loyer", "1000"},
                new String[]{"C1", "Charges", "100"}, new String[]{"C2", "Loyer", "2000"}), new String[]{"contrat"}, "rubrique",
                new String[]{"montant"}, true, false, module(), null);
        m.last();
        assertEquals(3, m.getRowCount());
        assertEquals(3000, m.getDouble("Loyer"), 0);
        assertEquals(100, m.getDouble("Charges"), 0);
    }
}
