/*
 * Runs the category-10 reports and processes of the imprimerie and production trades on a new
 * invoice from FactureTest and checks what they produce. The checks read HTML pages back from the
 * reports folder, match the lines caught by the test printer Imprimante, or query the database.
 * Each test first rebuilds the invoices' dataset for its trade with FactureMetierTest.factures,
 * then adds an invoice whose lines are 3 x 1000 and 2 x 500. The other report tests reuse the
 * helpers page and lancer.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.ProcessListener;

/**
 * The invoices' reports and processes (category 10) for the trades imprimerie and production of
 * the setting mserp.metier (their windows need a screen: run under Xvfb), the tickets printed on the
 * tests' printer (Imprimante); the process of their lines (7).
 */
public class FactureImprimerieTest {

    /**
     * Reads nom plus ".html" from the reports folder as UTF-8, so the report must already have
     * written that file.
     */
    static String page(String nom) throws Exception {
        return new String(Files.readAllBytes(new File(Reporter.getReportsDir() + nom + ".html").toPath()), "UTF-8");
    }

    /** Runs the action as the menu does; its error, that a dialog would show, fails the test. */
    public static void lancer(Categorie c, Object action, DataSet ds) {
        // Errors sent to the listener land in this list instead of a dialog, and the assertion on
        // "[]" prints them when it fails.
        final List<Exception> erreurs = new ArrayList<Exception>();
        ((TraitementAdapter) action).setProcessListener(new ProcessListener() {
            public void processStarted(Object source) {}
            public void processEnded(Object source) {}
            // info and warning answer 0 without showing anything, so nothing waits for a click.
            public int info(String titre, String message, int boutons, long delai) { return 0; }
            public int warning(String titre, String message, int boutons) { return 0; }
            public int warning(String titre, String message, int boutons, long delai) { return 0; }
            public void error(String titre, Exception exp, long delai) { erreurs.add(exp); }
        });
        // The action runs through its category, as the menu does, once the listener is in place.
        c.lancer(action, ds, null);
        assertEquals("[]", erreurs.toString());
    }

    @Test
    public void leTicketEtLaPetiteFactureMontrentLesLignes() throws Exception {
        LocalFindModule lfm = ReglementTest.module();
        // Each trade is tested in turn on the same module, and the invoices' dataset is rebuilt
        // for each one.
        for (String metier : new String[]{"imprimerie", "production"}) {
            FactureDataSet fd = FactureMetierTest.factures(lfm, metier);
            // The new invoice lands in fd, the category-10 dataset just rebuilt; the return value
            // is not needed.
            new FactureTest().nouvelleFacture();
            // The invoice is validated and posted before its reports run, and its CODE is read
            // afterwards.
            fd.valider();
            fd.post();
            String code = fd.getString("CODE");
            Categorie c = Categorie.get(10);
            Object[] etats = c.getReports();
            lancer(c, FactureMetierTest.action(etats, "TicketReportHtml"), fd);
            // The file name is the dictionary word Facture1 followed by the invoice code, passed
            // through convertToFileName.
            String ticket = page(Reporter.convertToFileName(megasoft.util.Dictionnary.getString("Facture1") + code));
            // Each line shows price*quantity and then its total: 1000*3.0 gives 3000 and 500*2.0
            // gives 1000. The (?s) flag lets .* cross line breaks.
            assertTrue(ticket, ticket.matches("(?s).*Produit facture.*1000\\*3\\.0  3000.*500\\*2\\.0  1000.*"));
            lancer(c, FactureMetierTest.action(etats, "MiniReportHorizontal"), fd);
            String petite = page("petitefacture");
            assertTrue(petite, petite.contains(code) && petite.contains("Client facture"));
            // The list of reports depends on the trade: SyntheseQuittancementReport appears only
            // under imprimerie.
            assertEquals("imprimerie".equals(metier), FactureMetierTest.noms(etats).contains("SyntheseQuittancementReport"));
        }
    }

    @Test
    public void lesFraisDApprocheSeVentilentAuProrataDesLignes() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "imprimerie");
        new FactureTest().nouvelleFacture();
        Categorie c = Categorie.get(10);
        // a cost price of 4400 for lines of 3000 and 1000: 10 % of each line; the dialog's OK
        TraitementAdapter t = (TraitementAdapter) FactureMetierTest.action(c.getProcesses(), "VentilateurFraisApproche");
        // The process works on the invoices' dataset, and its first parameter takes the cost
        // price.
        t.setDataSet(fd);
        // The 400 above the lines' 4000 is shared by weight: 400 x 3000 / 4000 = 300 and 400 x
        // 1000 / 4000 = 100.
        t.getParametersDataSet().setString(0, "4400");
        final List<Exception> erreurs = new ArrayList<Exception>();
        // The same listener as in lancer is needed here, because okPerformed is called directly
        // and not through the category.
        t.setProcessListener(new ProcessListener() {
            public void processStarted(Object source) {}
            public void processEnded(Object source) {}
            public int info(String titre, String message, int boutons, long delai) { return 0; }
            public int warning(String titre, String message, int boutons) { return 0; }
            public int warning(String titre, String message, int boutons, long delai) { return 0; }
            public void error(String titre, Exception exp, long delai) { erreurs.add(exp); }
        });
        // okPerformed(null) plays the dialog's OK with the parameter set above.
        t.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        DataSet lignes = fd.getDetailFactureDataSet();
        List<String> frais = new ArrayList<String>();
        lignes.first();
        // Each line's rounded total is paired with its rounded fee, and the strings are sorted so
        // the order of the lines does not matter.
        do frais.add(Math.round(lignes.getDouble("TOTAL LIGNE")) + " " + Math.round(lignes.getDouble("FRAIS_APPROCHE"))); while (lignes.next());
        java.util.Collections.sort(frais);
        assertEquals("[1000 100, 3000 300]", frais.toString());
    }

    @Test
    public void unDevisPasseEnProductionLigneParLigne() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "production");
        new FactureTest().nouvelleFacture();
        // simple lines (service 0): each gives its production row and its row of service 4
        DataSet lignes = fd.getDetailFactureDataSet();
        lignes.first();
        do {
            lignes.setString("code_libelle_service_service", "0");
            // Posting each line saves its service before the transfer reads it.
            lignes.post();
        } while (lignes.next());
        Categorie c = Categorie.get(10);
        lancer(c, FactureMetierTest.action(c.getProcesses(), "TransfertVersProduction"), fd);
        // Each line gives two rows, one with service 0 and one with service 4, for quantities 2
        // and 3.
        assertEquals("[2 0, 2 4, 3 0, 3 4]", FactureTest.lignes("select quantite, code_libelle_service_service from productiondevis"
                + " where zoom_code_10_devis = ? order by quantite, code_libelle_service_service", fd.getString("CODE")).toString());
    }

    @Test
    public void laBarreDeSaisieRapideAjouteLeProduitTrouveALaFacture() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "imprimerie");
        new FactureTest().nouvelleFacture();
        String facture = fd.getString("CODE");
        Categorie c = Categorie.get(10);
        // the product found (the current row of the products, 14), quantity 5, "Continuer"
        lancer(c, FactureMetierTest.action(c.getProcesses(), "BarreSaisieRapide"), fd);
        try {
            // The process opens the quick-entry bar on the invoice, and the bar must be on screen.
            assertTrue(fd.barreSaisieRapide.isShowing());
            // The first field of the bar is the quantity.
            fd.barreSaisieRapide.set(0, "5");
            fd.barreSaisieRapide.getButtonCancel().doClick();
            // The invoice stays the current row after the bar's button is clicked.
            assertEquals(facture, fd.getString("CODE"));
            // The result is the invoice's two lines plus the new line of 5.
            assertEquals("[2, 3, 5]", FactureTest.lignes(
                    "select quantite from detailfacture where codefacture = ? order by quantite", facture).toString());
        } finally {
            // The bar is hidden in finally so a failed assertion does not leave its window open.
            fd.barreSaisieRapide.setVisible(false);
        }
    }

    @Test
    public void leTicketEstImprimeAvecSesLignes() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "imprimerie");
        new FactureTest().nouvelleFacture();
        fd.valider();
        fd.post();
        // The printer's lines, joined with ", " by the list's toString, must hold the invoice
        // number and both lines. The total is 4000 + 720 of VAT = 4720.
        String ticket = "(?s).*TICKET N°" + fd.getString("CODE") + ", .*Produit facture [^,]*,     1000\\*3\\.0        3000, "
                + "Produit facture [^,]*,      500\\*2\\.0        1000, TVA720, TOTAL TTC4720, .*";
        Categorie c = Categorie.get(10);
        // The printer's buffer is cleared before each report so only that report's lines are
        // matched.
        Imprimante.IMPRIMANTE.lignes.clear();
        lancer(c, FactureMetierTest.action(c.getReports(), "TicketReport"), fd);
        assertTrue(Imprimante.IMPRIMANTE.lignes.toString(), Imprimante.IMPRIMANTE.lignes.toString().matches(ticket));

        // the print dialog's Imprimer, once it shows
        final javax.swing.Timer ok = new javax.swing.Timer(200, null);
        ok.addActionListener(e -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getRootPane().getDefaultButton() != null) {
                    ok.stop();
                    ((javax.swing.JDialog) w).getRootPane().getDefaultButton().doClick();
                }
        });
        // The timer is started before the report so it is already running when the print dialog
        // appears.
        ok.start();
        Imprimante.IMPRIMANTE.lignes.clear();
        // The report printed through its dialog must give the same ticket.
        lancer(c, FactureMetierTest.action(c.getReports(), "TicketReportDialog"), fd);
        assertTrue(Imprimante.IMPRIMANTE.lignes.toString(), Imprimante.IMPRIMANTE.lignes.toString().matches(ticket));
    }

    @Test
    public void laDescriptionDeLaLigneEstCelleDuProduit() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "production");
        FactureTest ft = new FactureTest();
        ft.nouvelleFacture();
        DataSet p = ft.lfm.getDataSet(14);
        // The description is set on the current row of the products and posted, so the process can
        // read it.
        p.setString("MEMO_DESCRIPTION", "Verre clair de 4 mm");
        p.post();
        Categorie c = Categorie.get(10);
        // the current line, 2 x 500, takes its product's description
        lancer(c, FactureMetierTest.action(c.getProcesses(), "FixerDescription"), fd);
        // Posting the line saves the description the process set.
        fd.getDetailFactureDataSet().post();
        // Only the 2 x 500 line gets the description, and the other line keeps null.
        assertEquals("[2 Verre clair de 4 mm, 3 null]", FactureTest.lignes(
                "select quantite, memo_description from detailfacture where codefacture = ? order by quantite", fd.getString("CODE")).toString());
    }

    @Test
    public void lePassageDirectValideRegleEtImprimeLaFactureCloseParLaBarre() throws Exception {
        FactureDataSet fd = FactureMetierTest.factures(ReglementTest.module(), "production");
        new FactureTest().nouvelleFacture();
        Categorie c = Categorie.get(10);
        // valider, regler, imprimer: 1, 1, 1 as the dialog proposes them, OK
        Object passage = FactureMetierTest.action(c.getProcesses(), "PassageDirect");
        lancer(c, passage, fd);
        try {
            ((FactureDataSet.PassageDirect) passage).paramSaisie.getButtonOk().doClick();
            // The invoice code is read after the dialog's OK, which the checks below use.
            String facture = fd.getString("CODE");
            // the product found, quantity 5; the bar's OK closes the invoice: validated, settled, its ticket printed
            Imprimante.IMPRIMANTE.lignes.clear();
            fd.barreSaisieRapide.set(0, "5");
            fd.barreSaisieRapide.getButtonOk().doClick();
            // The invoice is dated today and validated, with 1000 x 5 = 5000 before tax and
            // nothing left to settle.
            assertEquals("[" + megasoft.util.AwtUtils.dbToday() + " 1 5000 0]", FactureTest.lignes(
                    "select date_facture, valide, total_ht, reste_a_regler from facture where code = ?", facture).toString());
            assertTrue(Imprimante.IMPRIMANTE.lignes.toString(), Imprimante.IMPRIMANTE.lignes.toString().matches(
                    "(?s).*TICKET N°" + facture + ", .*Produit facture [^,]*,     1000\\*5\\.0        5000, TVA0, TOTAL TTC5000, .*"));
        } finally {
            fd.barreSaisieRapide.setVisible(false);
        }
    }

    @Test
    public void leGroupeDeLaLigneEstDupliqueSousLeNouveauGroupe() throws Exception {
        FactureTest ft = new FactureTest();
        FactureDataSet fd = ft.nouvelleFacture();
        // the line 3 x 1000 in the group A, the line 2 x 500 in the default R
        DataSet lignes = fd.getDetailFactureDataSet();
        lignes.first();
        while (lignes.getDouble("QUANTITE") != 3) lignes.next();
        lignes.setString("GROUPE", "A");
        lignes.post();
        // Ventes > Lignes de factures: the invoice's lines found, the current one of A; the dialog's new group B, OK
        lignes = ft.lfm.getDataSet(7);
        ((megasoft.util.SimpleDataSet) lignes).select("CODEFACTURE", new String[]{fd.getString("CODE")});
        while (lignes.getDouble("QUANTITE") != 3) lignes.next();
        TraitementAdapter t = (TraitementAdapter) FactureMetierTest.action(Categorie.get(7).getProcesses(), "GenererGroupe");
        t.setDataSet(lignes);
        t.getParametersDataSet().setString(0, "B");
        // Base's listener collects the errors, and Base.erreurs is checked just after.
        t.setProcessListener(evteno.contrat.Base.ecouteur());
        t.okPerformed(null);
        assertEquals("[]", evteno.contrat.Base.erreurs.toString());
        // The line in group A is copied under B and the original is kept. The R line is untouched,
        // so there are three rows.
        assertEquals("[2 R, 3 A, 3 B]", FactureTest.lignes("select quantite, groupe from detailfacture where codefacture = ?"
                + " order by quantite, groupe", fd.getString("CODE")).toString());
    }
}
