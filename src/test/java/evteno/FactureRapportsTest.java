/*
 * Runs more category-10 processes and reports of the imprimerie and production trades on the
 * invoice FactureTest builds, with lines of quantities 3 and 2. The checks query the database or
 * read the pages the reports write. The local lancer plays the OK of a process whose parameters
 * are already set and fails on any error the process reports. FactureImprimerieTest.lancer is used
 * for actions started through the category.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import megasoft.search.Categorie;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/**
 * The invoices' processes and reports of the trades imprimerie and production (category 10) that
 * FactureImprimerieTest leaves out (their windows need a screen: run under Xvfb).
 */
public class FactureRapportsTest {

    @Test
    public void lesMatieresDuDevisSontCalculeesDesLignesDeProduction() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "production");
        new FactureTest().nouvelleFacture();
        DataSet lignes = fd.getDetailFactureDataSet();
        lignes.first();
        do {
            lignes.setString("code_libelle_service_service", "0");
            // Each line gets service 0 and is posted before the transfer reads it.
            lignes.post();
        } while (lignes.next());
        Categorie c = Categorie.get(10);
        // The transfer creates the production rows that CalculMatieres works from.
        FactureImprimerieTest.lancer(c, FactureMetierTest.action(c.getProcesses(), "TransfertVersProduction"), fd);
        // all the lines ("0"), each production row of the two lines (service 0 and 4): a stockable
        // product with no component is its own material
        TraitementAdapter t = (TraitementAdapter) FactureMetierTest.action(c.getProcesses(), "CalculMatieres");
        t.setDataSet(fd);
        t.getParametersDataSet().setString(0, "0");
        lancer(t);
        // There is one material of type A per production row: two rows of quantity 2 and two of
        // quantity 3.
        assertEquals("[2 A, 2 A, 3 A, 3 A]", FactureTest.lignes("select m.quantite, m.type from matieresdevis m, productiondevis p"
                + " where m.zoom_code_3215514_productiondevis = p.code and p.zoom_code_10_devis = ? order by m.quantite",
                fd.getString("CODE")).toString());
    }

    @Test
    public void laFactureGroupeeMontreLeVerreDesLignes() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "imprimerie");
        FactureTest ft = new FactureTest();
        ft.nouvelleFacture();
        // the glass of each line is the product: 1 m2 (1000 x 1000 mm) a line
        DataSet lignes = fd.getDetailFactureDataSet();
        lignes.first();
        do {
            lignes.setString("zoom_code_14_verre", ft.produit);
            // L and H are in mm, so each line is 1000 x 1000 = 1 m2.
            lignes.setDouble("L", 1000);
            lignes.setDouble("H", 1000);
            lignes.post();
        } while (lignes.next());
        Categorie c = Categorie.get(10);
        // The report writes facture.html, which page reads back.
        FactureImprimerieTest.lancer(c, FactureMetierTest.action(c.getReports(), "FactureGroupeReport"), fd);
        String page = FactureImprimerieTest.page("facture");
        String libelle = FactureTest.lignes("select libelle from produit where code = ?", ft.produit).get(0);
        // The page must hold the invoice code and a cell containing 2 before the product's label,
        // which is read from the table.
        assertTrue(page, page.contains(fd.getString("CODE")) && page.matches("(?s).*<TD>2</TD>.*" + libelle + ".*"));
    }

    @Test
    public void laFactureGroupeeSansVerreSAffiche() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "imprimerie");
        new FactureTest().nouvelleFacture();
        // lines without glass
        Categorie c = Categorie.get(10);
        FactureImprimerieTest.lancer(c, FactureMetierTest.action(c.getReports(), "FactureGroupeReport"), fd);
        // The same report on lines with no glass must still write a page holding the invoice code.
        assertTrue(FactureImprimerieTest.page("facture").contains(fd.getString("CODE")));
    }

    @Test
    public void lesImpayesSontCumulesParContrat() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "imprimerie");
        // nanoTime makes the type and contract codes unique to this run, and the modulo keeps at
        // most 8 digits after the prefix.
        String type = "TI" + System.nanoTime() % 100000000;
        String contrat = "CI" + System.nanoTime() % 100000000;
        FactureTest ft = new FactureTest();
        for (int i = 0; i < 2; i++) {
            ft.nouvelleFacture();
            fd.valider();
            fd.post();
            // The contract is inserted once, for the first invoice's client, and both invoices are
            // then linked to it.
            if (i == 0)
                Essais.executer("insert into contrat (code, code_client, code_nature) values (?, ?, ?)", contrat, fd.getString("CODECOMMANDEUR"), type);
            Essais.executer("update facture set code_contrat = ? where code = ?", contrat, fd.getString("CODE"));
        }
        Categorie c = Categorie.get(10);
        TraitementAdapter t = (TraitementAdapter) FactureMetierTest.action(c.getReports(), "ImpayesReport");
        // Parameter 0 is the contract type and parameters 1 and 2 are the date range.
        t.getParametersDataSet().setString(0, type);
        t.getParametersDataSet().setString(1, "01/12/2026");
        t.getParametersDataSet().setString(2, "02/12/2026");
        // The start time is set one second before now, so the page written by the report counts as
        // new.
        long debut = System.currentTimeMillis() - 1000;
        FactureRapportsTest.lancer(t);
        java.io.File page = null;
        // The newest file in the reports folder modified since debut is taken as the report's
        // page, and page stays null if there is none.
        for (java.io.File f : new java.io.File(megasoft.search.Reporter.getReportsDir()).listFiles())
            if (f.lastModified() >= debut && (page == null || f.lastModified() > page.lastModified())) page = f;
        // the contract's two invoices of 4720 each, and their total
        String texte = EtatVentesTest.page(page.getPath());
        // The contract has 2 invoices of 4720, so the total owed is 2 x 4720 = 9440.
        assertTrue(texte, texte.contains("|" + contrat + "|Client facture|2|9440|9440 |"));
    }

    /** Runs the parametered action's OK; its error, that a dialog would show, fails the test. */
    static void lancer(TraitementAdapter t) {
        // Errors reported to the listener are kept here instead of being shown, and the assertion
        // below prints them.
        final java.util.List<Exception> erreurs = new java.util.ArrayList<Exception>();
        t.setProcessListener(new com.talvalix.util.ProcessListener() {
            public void processStarted(Object source) {}
            public void processEnded(Object source) {}
            public int info(String titre, String message, int boutons, long delai) { return 0; }
            public int warning(String titre, String message, int boutons) { return 0; }
            public int warning(String titre, String message, int boutons, long delai) { return 0; }
            public void error(String titre, Exception exp, long delai) { erreurs.add(exp); }
        });
        // okPerformed(null) plays the dialog's OK with the parameters the caller set beforehand.
        t.okPerformed(null);
        assertEquals("[]", erreurs.toString());
    }
}
