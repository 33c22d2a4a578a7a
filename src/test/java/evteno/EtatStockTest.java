/*
 * Checks the stock statements against one product moved in one depot, both created once for the
 * class. Each test confirms a statement's parameters dialog or menu item through montrer, then
 * reads the product's row from the statement's dataset with Essais.ligne. Most tests then rerun
 * the category's process with other parameters through lancer and check the recomputed row or the
 * page its report writes. All tests share the static module, window, product and depot, and the
 * thresholds and forecast written into the database by SQL.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import megasoft.search.LocalFindModule;
import megasoft.util.Reportable;
import megasoft.util.TraitementAdapter;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/**
 * The stock statements of the Etats menu on a product of the test: bought 10 at 100 on 01/09/2026,
 * 4 sold at 200 on 05/09, 5 bought at 160 on 10/09 in one depot; the product sells at 200.
 */
public class EtatStockTest {

    /**
     * Set once by mouvements and read by every test.
     */
    static LocalFindModule lfm;
    static MainClass ui;
    static String produit, depot;

    @BeforeClass
    public static void mouvements() throws Exception {
        lfm = DerriereLicence.module();
        ui = new MainClass();
        DataSet p = lfm.getDataSet(14);
        // The nanoTime suffix makes the product new on each run, so rows keyed on its CODE belong
        // to this test only; the code is read from the dataset right after the insert.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit etat " + System.nanoTime(), "200", "100", "1", "0"});
        produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot etat"});
        depot = c.getString("CODE");
        // The three movements give 10 in, 4 out, then 5 in: 6 in stock from 05/09 and 11 from
        // 10/09.
        mouvement("2026/09/01", "1", "10", "100");
        mouvement("2026/09/05", "6", "4", "200");
        mouvement("2026/09/10", "1", "5", "160");
    }

    /**
     * Type "6" is entered with a sale price, any other type with a purchase price; each movement
     * goes in with VALIDE set to 1.
     */
    static void mouvement(String date, String type, String quantite, String prix) throws Exception {
        DataSet m = lfm.getDataSet(16);
        m.open();
        lfm.testInsert(m, new String[]{"CODE_ARTICLE", "CODECOMMERCIAL", "DATE_MOUVEMENT", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "quantite",
                "6".equals(type) ? "PRIX_VENTE_HT" : "PRIX_ACHAT_HT", "VALIDE"},
                new String[]{produit, depot, date, type, quantite, prix, "1"});
    }

    /** Runs the process of the statement's category with its parameters, as its dialog gives them. */
    static void lancer(int categorie, String classe, String... valeurs) throws Exception {
        // Values are matched to the process's parameters by position, so they must come in the
        // order getParametres lists them. Essais.messages runs okPerformed on the event thread,
        // closes any message it shows, and fails if the action has not finished within five
        // minutes.
        final TraitementAdapter t = (TraitementAdapter) Essais.traitement(categorie, classe);
        for (int i = 0; i < valeurs.length; i++)
            t.getParametersDataSet().setString(t.getParametres()[i].getName(), valeurs[i]);
        Essais.messages(new Runnable() { public void run() { t.okPerformed(null); } });
    }

    static void montrer(Runnable ok, int categorie) throws Exception {
        DemarrageTest.assertMontre(ui, ok, categorie);
    }

    @Test
    public void leStockADateValoriseAuPrixMoyen() throws Exception {
        final ParamEtatJournalier d = new ParamEtatJournalier(ui.frame);
        d.jourChoice.select("8");
        // select(int) picks by position counting from zero, unlike the day and year, which are
        // chosen by label.
        d.moisChoice.select(8);
        d.anneeChoice.select("2026");
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 321);
        DataSet e = lfm.getDataSet(321);
        // 6 left on 08/09 at 100: 600, sold at 200: 1200
        assertEquals("6 600 100 1200", Essais.ligne(e, "CODE_ARTICLE", produit, "QUANTITE", "PRIX_TOTAL", "PRIX_UNITAIRE", "VALEUR_VENTE_ATTENDUE"));
        Reportable r = Essais.etat(321, "EtatStockValoriseDataSet");
        r.doReport();
        // The page is written under Etats/ with the name the report's title resource converts to;
        // the pattern accepts 6 and 600 with or without two decimals.
        String page = Essais.fichier("Etats/" + megasoft.search.Reporter.convertToFileName(MainClass.res.getString("stock_valorise_a_date")) + ".html");
        assertTrue(page, page.matches("(?s).*" + produit + "</td><td[^>]*>6(\\.00)?</td><td[^>]*>600(\\.00)?</td>.*"));
        // the process recomputes it at another date: 11 at 120 on 11/09
        final TraitementAdapter t = (TraitementAdapter) Essais.traitement(321, "EtatStockValoriseAdapter");
        // Averaged over all purchases up to 11/09: (10 x 100 + 5 x 160) / 15 = 120, so the 11 left
        // are worth 1320, and 2200 at the sale price of 200.
        t.getParametersDataSet().setString("date_stock", "2026/09/11");
        Essais.messages(new Runnable() { public void run() { t.okPerformed(null); } });
        assertEquals("11 1320 120 2200", Essais.ligne(e, "CODE_ARTICLE", produit, "QUANTITE", "PRIX_TOTAL", "PRIX_UNITAIRE", "VALEUR_VENTE_ATTENDUE"));
    }

    @Test
    public void leStockADateDuDepot() throws Exception {
        final ParamEtatJournalierCom d = new ParamEtatJournalierCom(ui.frame);
        d.jourChoice.select("8");
        d.moisChoice.select(8);
        d.anneeChoice.select("2026");
        d.commercialTextField.setText(depot);
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 324);
        DataSet e = lfm.getDataSet(324);
        // The same 6 at 100 as the global statement on 08/09, in this dataset's own column order.
        assertEquals("6 100 600", Essais.ligne(e, "CODE_ARTICLE", produit, "QUANTITE EN STOCK", "PRIX_UNITAIRE", "PRIX TOTAL"));
        // the process at another date: 11 at 120 on 11/09
        lancer(324, "EtatStockValoriseEntrepotAdapter", depot, "2026/09/11");
        assertEquals("11 120 1320", Essais.ligne(e, "CODE_ARTICLE", produit, "QUANTITE EN STOCK", "PRIX_UNITAIRE", "PRIX TOTAL"));
        String page = Essais.rapport(Essais.etat(324, "EtatStockValoriseCommercialDataSet"));
        // Essais.rapport turns the newest page written into cells between bars; [^|]* skips the
        // cell after the code.
        assertTrue(page, page.matches("(?s).*\\|" + produit + "\\|[^|]*\\|11\\|120\\|1320\\|.*"));
    }

    @Test
    public void lEtatDuStockDitLeSurstockage() throws Exception {
        // Sets the overstock threshold to 8 and the alert threshold to 2 for this product,
        // directly in the stock table.
        Essais.executer("update stock set seuil_surstockage = 8, seuil_alerte = 2 where codeproduit = ?", produit);
        // a forecast of one a day this month: 11 in stock last 11 days
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // One row for the current year and zero-padded month, with a quantity equal to that
        // month's number of days.
        Essais.executer("insert into previsionpolynomialemensuelle (codeproduit, annee, mois, qte) values (?, ?, ?, ?)", produit,
                String.valueOf(cal.get(java.util.Calendar.YEAR)), String.format("%02d", cal.get(java.util.Calendar.MONTH) + 1),
                String.valueOf(cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
        montrer(DemarrageTest.clic(DemarrageTest.article(ui.frame.getMenuBar(), MainClass.res.getString("ETATS"),
                MainClass.res.getString("GLOBAL"), MainClass.res.getString("ETAT_STOCK"))), 330);
        // A stock of 11 above the threshold of 8 gives SUR-STOCKAGE; at one a day, the 11 units
        // cover 11 days.
        DataSet e = lfm.getDataSet(330);
        // 11 in stock over a threshold of 8
        assertEquals("11 8 2 SUR-STOCKAGE 11", Essais.ligne(e, "CODEPRODUIT", produit, "CUMUL_STOCKS", "CUMUL_SEUILS_SURSTOCKAGES", "CUMUL_SEUILS_ALERTES", "ETAT_STOCK", "COUVERTURE"));
    }

    @Test
    public void lEtatDuStockDuDepot() throws Exception {
        final ParamEtatStockDepot d = new ParamEtatStockDepot(ui.frame);
        d.field.setText(depot);
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 327);
        DataSet e = lfm.getDataSet(327);
        assertEquals("11 SUR-STOCKAGE", Essais.ligne(e, "CODEPRODUIT", produit, "CUMUL_STOCKS", "ETAT_STOCK"));
        // the process after the threshold was raised to 20
        Essais.executer("update stock set seuil_surstockage = 20 where codeproduit = ?", produit);
        lancer(327, "EtatStockDepotAdapter", depot);
        // With a threshold of 20, the same 11 units no longer exceed it, so the state reads RAS.
        assertEquals("11 RAS", Essais.ligne(e, "CODEPRODUIT", produit, "CUMUL_STOCKS", "ETAT_STOCK"));
        String page = Essais.rapport(Essais.etat(327, "EtatStockDepot"));
        // The report's cells run: code, stock, then the two thresholds.
        assertTrue(page, page.contains("|" + produit + "|11|20|2|"));
    }

    @Test
    public void lesMouvementsDeLaPeriode() throws Exception {
        final ParamEtatMensuel d = new ParamEtatMensuel(ui.frame);
        d.debut.setText("02/09/2026");
        d.fin.setText("30/09/2026");
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 320);
        DataSet e = lfm.getDataSet(320);
        // from 02/09 to 30/09: 10 at the start, 5 in, 4 out, 11 at the end
        assertEquals("10 10 0 5 4 11 15 4", Essais.ligne(e, "CODE_ARTICLE", produit, "STOCK_DEBUT", "APPROVISIONNEMENT_DEBUT", "VENTES_DEBUT",
                "APPROVISIONNEMENT", "VENTES", "STOCK_FIN", "APPROVISIONNEMENT_FIN", "VENTES_FIN"));
        // the process from 06/09, after the sale
        lancer(320, "MouvementStockGlobalAdapter", "2026/09/06", "2026/09/30");
        // From 06/09 the sale of 05/09 moves into the opening figures: 10 - 4 = 6 at the start
        // with 4 sold before, and only the 5 bought fall in the period.
        assertEquals("6 10 4 5 0 11 15 4", Essais.ligne(e, "CODE_ARTICLE", produit, "STOCK_DEBUT", "APPROVISIONNEMENT_DEBUT", "VENTES_DEBUT",
                "APPROVISIONNEMENT", "VENTES", "STOCK_FIN", "APPROVISIONNEMENT_FIN", "VENTES_FIN"));
    }

    @Test
    public void lesMouvementsDuDepot() throws Exception {
        final ParamEtatMensuelCommercial d = new ParamEtatMensuelCommercial(ui.frame);
        d.debut.setText("02/09/2026");
        d.fin.setText("30/09/2026");
        d.commercialTextField.setText(depot);
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 323);
        DataSet e = lfm.getDataSet(323);
        // This dataset keys its product column as CODE_ARTICLE1.
        assertEquals("10 10 0 5 4 11 15 4", Essais.ligne(e, "CODE_ARTICLE1", produit, "STOCK_DEBUT", "APPROVISIONNEMENT_DEBUT", "VENTES_DEBUT",
                "APPROVISIONNEMENT", "VENTES", "STOCK_FIN", "APPROVISIONNEMENT_FIN", "VENTES_FIN"));
        lancer(323, "MouvementStokCommercialAdapter", depot, "2026/09/06", "2026/09/30");
        assertEquals("6 10 4 5 0 11 15 4", Essais.ligne(e, "CODE_ARTICLE1", produit, "STOCK_DEBUT", "APPROVISIONNEMENT_DEBUT", "VENTES_DEBUT",
                "APPROVISIONNEMENT", "VENTES", "STOCK_FIN", "APPROVISIONNEMENT_FIN", "VENTES_FIN"));
        Essais.etat(323, "EtatMvtStockCommercialDataSet").doReport();
        // The file name carries the period of the last run, 06/09 to 30/09, so this page comes
        // from the process and not the dialog.
        String page = EtatVentesTest.page("Etats/mouvements_de_stock_du__06_09_2026__au__30_09_2026.html");
        assertTrue(page, page.contains("|" + produit + "|"));
        // The page orders the columns differently: purchases 10 and sales 4 before, opening stock
        // 6, purchases 5 and sales 0 in the period, purchases 15 and sales 4 to date, then closing
        // stock 11.
        assertTrue(page, page.matches("(?s).*\\|" + produit + "\\|[^|]*\\|10\\|4\\|6\\|5\\|0\\|15\\|4\\|11\\|.*"));
    }
}
