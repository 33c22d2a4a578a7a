/*
 * Runs the invoice datasets against the live database and checks what they store. nouvelleFacture
 * builds a posted but unvalidated two-line invoice through the find module and records the product
 * code. Each test then calls valider, post, annulerFacture, reglementAuto or dupliquerFacture on
 * it, or prints it. Results are read back through lignes rather than from the datasets: it runs
 * plain SQL on its own connection and turns each row into space-separated text. The assertions
 * therefore compare list strings such as [1 4000 720 4720]. Each test inserts its own product,
 * persons and invoice instead of reusing existing rows.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;


import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.ProcessListener;

/**
 * The invoice (category 10) with its lines (7), as a user enters it: a client, a supplier and a
 * product entered by the test, two lines of 3 x 1000 and 2 x 500 at 18 % of TVA.
 */
public class FactureTest {

    /**
     * Set by nouvelleFacture or at the start of a test. JUnit makes a new instance for each test
     * method, so these hold only the current test's module and product code.
     */
    LocalFindModule lfm;
    String produit;

    /** A new invoice of two lines, posted, not validated; lfm and produit are set. */
    FactureDataSet nouvelleFacture() throws Exception {
        // The datasets below are all fetched from the module ReglementTest.module returns.
        lfm = ReglementTest.module();
        DataSet p = lfm.getDataSet(14);
        // The nanoTime suffix gives each run a product label of its own. The price 1000 and the
        // rate 0.18 are what every total asserted later is built from.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit facture " + System.nanoTime(), "1000", "1", "0.18"});
        produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client facture"});
        String client = c.getString("CODE");
        // The same dataset c takes both persons, so the client's code has to be read before this
        // second insert moves c to the supplier's row.
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Fournisseur facture"});
        String fournisseur = c.getString("CODE");

        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        // The supplier also stands as representative, and the period is the year and month of the
        // invoice date.
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{client, fournisseur, fournisseur, "2026/12/01", "202612"});
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        // The detail dataset is opened before any line is inserted into it.
        dfd.open();
        // Both lines use the one product: 3 x 1000 = 3000 and 2 x 500 = 1000, so 4000 before tax.
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, "3", "1000"});
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, "2", "500"});
        // The invoice is returned unvalidated, so each caller decides whether to call valider and
        // post.
        return fd;
    }

    /**
     * Returns one string per result row, with the columns joined by single spaces; a SQL null
     * appears as the text null. Tests compare the list's toString, such as [a b, c d].
     */
    public static List<String> lignes(String sql, String... valeurs) throws Exception {
        List<String> l = new ArrayList<String>();
        Connection cx = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        try {
            PreparedStatement ps = cx.prepareStatement(sql);
            // Parameters are bound in order, all as strings, starting at index 1.
            for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
            ResultSet rs = ps.executeQuery();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder b = new StringBuilder();
                for (int i = 1; i <= n; i++) b.append(i > 1 ? " " : "").append(rs.getString(i));
                l.add(b.toString());
            }
        } finally {
            // The connection is closed in finally, so it is released even when the query throws.
            cx.close();
        }
        return l;
    }

    @Test
    public void uneFactureValideeASesTotauxEtSesMouvementsDeStock() throws Exception {
        FactureDataSet fd = nouvelleFacture();
        // valider comes before post, so the stored row carries the validated state and its totals.
        fd.valider();
        fd.post();
        // 3 x 1000 + 2 x 500 = 4000 HT, TVA 18 % = 720, 4720 to pay
        assertEquals("[1 4000 720 4720]", lignes(
                "select valide, total_ht, tva, reste_a_regler from facture where code = ?", fd.getString("CODE")).toString());
        // Ordering by quantity descending puts the 3-unit movement before the 2-unit one. Each
        // movement is validated along with the invoice.
        assertEquals("[3 1000 1, 2 500 1]", lignes(
                "select quantite_vente, prix_vente_ht, valide from mouvementstock where code_facture = ? order by quantite_vente desc",
                fd.getString("CODE")).toString());
        // Nothing entered the stock, so the 3 + 2 = 5 exits leave it at -5.
        assertEquals("[5 -5]", lignes("select sorties, stock from stock where codeproduit = ?", produit).toString());
        // the client owes it, the supplier is owed it
        assertEquals("[4720 4720]", lignes("select c.debit_compte_client, l.credit_compte_fournisseur from personne c, personne l "
                + "where c.code = ? and l.code = ?", fd.getString("CODECOMMANDEUR"), fd.getString("CODELIVREUR")).toString());
    }

    @Test
    public void uneFactureAnnuleeRemetSonStock() throws Exception {
        FactureDataSet fd = nouvelleFacture();
        fd.valider();
        fd.post();
        String origine = fd.getString("CODE");
        // annulerFacture leaves fd on a new cancelling invoice, whose code is read below. That
        // invoice must itself be validated and posted.
        fd.annulerFacture();
        fd.valider();
        fd.post();
        String avoir = fd.getString("CODE");
        // The first invoice is flagged cancelled and the cancelling one is not. The cancelling one
        // carries the negated totals -4000 and -720, and its return of the 5 units brings exits
        // and stock back to 0.
        assertEquals("[1]", lignes("select annuler from facture where code = ?", origine).toString());
        assertEquals("[0 1 -4000 -720]", lignes("select annuler, valide, total_ht, tva from facture where code = ?", avoir).toString());
        assertEquals("[0 0]", lignes("select sorties, stock from stock where codeproduit = ?", produit).toString());
    }

    /** An invoice without lines is cancelled by an invoice without lines. */
    @Test
    public void uneFactureSansLigneSAnnuleSansLigne() throws Exception {
        // One person is client, supplier and representative here. The invoice gets no lines and is
        // never validated before it is cancelled.
        lfm = ReglementTest.module();
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client facture"});
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{c.getString("CODE"), c.getString("CODE"), c.getString("CODE"), "2026/12/01", "202612"});
        String origine = fd.getString("CODE");
        fd.annulerFacture();
        String avoir = fd.getString("CODE");
        assertEquals("[1]", lignes("select annuler from facture where code = ?", origine).toString());
        // With no lines on the first invoice, the cancelling invoice has none either.
        assertEquals("[0]", lignes("select count(*) from detailfacture where codefacture = ?", avoir).toString());
    }

    @Test
    public void leReglementAutomatiqueSoldeLaFacture() throws Exception {
        FactureDataSet fd = nouvelleFacture();
        fd.valider();
        fd.post();
        // Run after valider and post, it pays the full 4720, split into 4000 principal and 720
        // tax, leaving 0 to settle.
        fd.reglementAuto();
        assertEquals("[0]", lignes("select reste_a_regler from facture where code = ?", fd.getString("CODE")).toString());
        assertEquals("[4720]", lignes(
                "select sum(principal_regle + tva_reglee) from reglementfacture where codefacture = ?", fd.getString("CODE")).toString());
    }

    @Test
    public void sesReglementsSeTrouventEtSeCumulentParFacture() throws Exception {
        FactureDataSet fd = nouvelleFacture();
        fd.valider();
        fd.post();
        fd.reglementAuto();
        // The term selects reglementfacture rows by invoice code. It is reused below under a
        // second category.
        LogicalTerm lt = LogicalTerm.getLogicalTerm("CODEFACTURE", "=", fd.getString("CODE"), "reglementfacture");
        lt.setCodeCategorie(FactureReglementDataSet.CODE_CATEGORIE);
        DataSet rf = lfm.getResultDataSet(lt, true);
        // reglementAuto stored exactly one payment line for this invoice.
        assertEquals(1, rf.getRowCount());
        assertEquals(4000, rf.getDouble("PRINCIPAL_REGLE"), 0);
        assertEquals(720, rf.getDouble("TVA_REGLEE"), 0);
        // Under category 153 the same term yields the cumulated columns. With a single payment,
        // they equal its 4000 and 720.
        lt.setCodeCategorie(153);
        DataSet cumul = lfm.getResultDataSet(lt, true);
        assertEquals(4000, cumul.getDouble("CUMUL_PRINCIPAL_REGLE"), 0);
        assertEquals(720, cumul.getDouble("CUMUL_TVA_REGLEE"), 0);
    }

    @Test
    public void laDuplicationCopieLesLignesSansValider() throws Exception {
        FactureDataSet fd = nouvelleFacture();
        String origine = fd.getString("CODE");
        // The copy is made from the posted but unvalidated invoice. It leaves fd on the copy,
        // whose code is read next.
        fd.dupliquerFacture(null, "0", "0", "", "");
        String copie = fd.getString("CODE");
        assertTrue(copie, !copie.equals(origine));
        assertEquals("[0]", lignes("select valide from facture where code = ?", copie).toString());
        // Both invoices' lines are listed in the same order (by quantity), so equal lists mean the
        // same products, quantities and prices.
        assertEquals(lignes("select codeproduit, quantite, montantunitaire from detailfacture where codefacture = ? order by quantite", origine),
                lignes("select codeproduit, quantite, montantunitaire from detailfacture where codefacture = ? order by quantite", copie));
    }

    @Test
    public void limpressionDeLaFactureMontreSesLignes() throws Exception {
        FactureDataSet fd = nouvelleFacture();
        fd.valider();
        fd.post();
        // the installation's Etats folder (the logo of the report models, logo.jpg, is in the working directory)
        new File("Etats").mkdirs();

        evteno.reports.ImpressionFacture ifd = new evteno.reports.ImpressionFacture(lfm, fd, 0);
        // The listener answers 0 to every prompt without waiting and collects every error the
        // report raises. The run therefore needs no user, and any error fails the assertion below.
        final List<Exception> erreurs = new ArrayList<Exception>();
        ifd.setProcessListener(new ProcessListener() {
            public void processStarted(Object source) {}
            public void processEnded(Object source) {}
            public int info(String titre, String message, int boutons, long delai) { return 0; }
            public int warning(String titre, String message, int boutons) { return 0; }
            public int warning(String titre, String message, int boutons, long delai) { return 0; }
            public void error(String titre, Exception exp, long delai) { erreurs.add(exp); }
        });
        ifd.process(null, false);
        assertEquals("[]", erreurs.toString());
        // pdftotext must be found on the path. It writes the report's text, with its layout kept,
        // to standard output ("-"); the \A delimiter makes the Scanner return the whole stream as
        // one token.
        Process pr = new ProcessBuilder("pdftotext", "-layout", ifd.getReportFile(), "-").start();
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // (?s) lets .* cross line breaks. Each line shows its amount before tax, then its tax:
        // 3000 and 540 (18 % of 3000), then 1000 and 180. The total 4720 is printed with a
        // grouping comma.
        assertTrue(texte, texte.matches("(?s).*Produit facture.*3000 +540.*"));
        assertTrue(texte, texte.matches("(?s).*Produit facture.*1000 +180.*"));
        assertTrue(texte, texte.matches("(?s).*4,720\\.00.*"));
    }

    @Test
    public void uneFactureSansDateEstRefusee() throws Exception {
        lfm = ReglementTest.module();
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        try {
            // An empty date makes the insert throw with a mandatory-value message.
            lfm.testInsert(fd, new String[]{"DATE_FACTURE"}, new String[]{""});
            fail("facture sans date enregistree");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("valeur obligatoire : "));
        } finally {
            // cancel runs in every case, so the rejected row is not left pending in the dataset.
            fd.cancel();
        }
    }
}
