package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.borland.dx.dataset.DataSet;

/**
 * The sales and payments statements of the Etats menu on what the test entered in February 2019
 * (a month of its own): 10 bought at 100 on 01/02 into a depot, an invoice of 3 sold at 200 on 10/02
 * from that depot to a client (TVA 0), the client's payment of 500 on 12/02; and this month an
 * invoice of 1 at 200 to the same client. The bundle of statements runs after the cumuls: it leaves
 * their categories grouped as its last statement grouped them (by month).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EtatVentesTest {

    static LocalFindModule lfm;
    static MainClass ui;
    static String produit, depot, client, fournisseur, facture, reglement;

    @BeforeClass
    public static void saisies() throws Exception {
        lfm = ReglementTest.module();
        ui = new MainClass();
        Essais.executer("delete from reglement where date_reglement like '2019/02/%'");
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit vente " + System.nanoTime(), "200", "100", "1", "0"});
        produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client vente"});
        client = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot vente"});
        depot = c.getString("CODE");
        DataSet m = lfm.getDataSet(16);
        m.open();
        lfm.testInsert(m, new String[]{"CODE_ARTICLE", "CODECOMMERCIAL", "DATE_MOUVEMENT", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "quantite", "PRIX_ACHAT_HT", "VALIDE"},
                new String[]{produit, depot, "2019/02/01", "1", "10", "100", "1"});
        facture = facture("2019/02/10", "3");
        facture(megasoft.util.AwtUtils.dbToday(), "1");
        ReglementDataSet r = (ReglementDataSet) lfm.getDataSet(15);
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{client, depot, "2019/02/12", ValeurModeReglement.ESPECE, "500", "acompte"});
        reglement = r.getString("CODE");
        r.valider();
    }

    static String facture(String date, String quantite) throws Exception {
        FactureDataSet fd = (FactureDataSet) lfm.getDataSet(10);
        lfm.testInsert(fd, new String[]{"CODECOMMANDEUR", "CODELIVREUR", "CODE_REPRESENTANT", "code_entrepot", "DATE_FACTURE", "PERIODE_FACTURE"},
                new String[]{client, depot, depot, depot, date, date.substring(0, 4) + date.substring(5, 7)});
        DetailFactureDataSet dfd = fd.getDetailFactureDataSet();
        dfd.open();
        lfm.testInsert(dfd, new String[]{"CODEPRODUIT", "QUANTITE", "MONTANTUNITAIRE"}, new String[]{produit, quantite, "200"});
        fd.valider();
        fd.post();
        return fd.getString("CODE");
    }

    static void montrer(Runnable ok, int categorie) throws Exception {
        DemarrageTest.assertMontre(ui, ok, categorie);
    }

    @Test
    public void ventes() throws Exception {
        final ParamEtatVentesMarges d = new ParamEtatVentesMarges(ui.frame);
        d.debut.setText("01/02/2019");
        d.fin.setText("28/02/2019");
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 322);
        // 3 sold at 200 that cost 100: 600, 300, a margin of 300, 100 % on the cost, 50 % of the sales
        assertEquals("3 600 300 200 100 300 100 50", Essais.ligne(lfm.getDataSet(322), "CODE_ARTICLE", produit,
                "QUANTITE", "PVT", "PRT", "PVU", "PRU", "MARGE", "MargeAchat", "MargeVente"));
    }

    @Test
    public void ventesDepot() throws Exception {
        final ParamEtatVentesMargesCommercial d = new ParamEtatVentesMargesCommercial(ui.frame);
        d.debut.setText("01/02/2019");
        d.fin.setText("28/02/2019");
        d.commercialTextField.setText(depot);
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 325);
        assertEquals("3 200 100 600 300 300 50", Essais.ligne(lfm.getDataSet(325), "CODE_ARTICLE", produit,
                "QUANTITE VENDUE", "P_V_U", "P_R_U", "PVT", "PRT", "MARGE_BRUTE", "MB_CA"));
    }

    @Test
    public void reglements() throws Exception {
        final ParamEtatReglement d = new ParamEtatReglement(ui.frame);
        d.debut.setText("01/02/2019");
        d.fin.setText("28/02/2019");
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 331);
        assertEquals("500 Client vente", Essais.ligne(lfm.getDataSet(331), "CODE_CLIENT", client, "REGLEMENTS", "NOM CLIENT"));
    }

    @Test
    public void reglementsClient() throws Exception {
        final ParamEtatReglementDepot d = new ParamEtatReglementDepot(ui.frame);
        d.debut.setText("01/02/2019");
        d.fin.setText("28/02/2019");
        d.depot.setText(depot);
        montrer(new Runnable() { public void run() { d.btnOK_actionPerformed(null); } }, 332);
        DataSet e = lfm.getDataSet(332);
        assertEquals(1, e.getRowCount());
        assertEquals(500, e.getDouble("REGLEMENTS_RECETTES"), 0);
    }

    /** The cumuls of the menu, searched as the main window searches them: on the rows of the test; their reports. */
    @Test
    public void cumuls() throws Exception {
        String etats = MainClass.res.getString("ETATS"), cumuls = MainClass.res.getString("CUMULS");
        // both invoices: 600 + 200
        assertEquals("800 800", cumul(etats, cumuls, "FACTURES", 90, "CODE_REPRESENTANT", depot, "TOTAL_HORS_TAXES", "TOTAL_A_REGLER"));
        assertEquals("4 800", cumul(etats, cumuls, "DETAILS_FACTURES", 91, "CODEPRODUIT", produit, "QUANTITE_TOTALE", "TOTAL_HT"));
        assertEquals("500 0 500", cumul(etats, cumuls, "REGLEMENTS", 93, "CODE_CLIENT", client, "ENTREES", "SORTIES", "SOLDE"));
        // bought 10 x 100, sold 4 x 200
        assertEquals("1000 800 -200", cumul(etats, cumuls, "MOUVEMENTS_STOCKS", 94, "CODE_ARTICLE", produit, "MONTANT_ACHATS", "MONTANT_VENTES", "MARGES"));
    }

    static String cumul(String etats, String cumuls, String article, int code, String colonne, String valeur, String... totaux) throws Exception {
        montrer(DemarrageTest.clic(DemarrageTest.article(ui.frame.getMenuBar(), etats, cumuls, MainClass.res.getString(article))), code);
        LogicalTerm lt = LogicalTerm.getLogicalTerm(colonne, "=", valeur, null);
        lt.setCodeCategorie(code);
        DataSet e = lfm.getResultDataSet(lt, true);
        assertEquals(1, e.getRowCount());
        e.first();
        String valeurs = Essais.valeurs(e, totaux);
        // the statement is its own report, which writes them
        String page = Essais.rapport((megasoft.util.Reportable) e);
        assertTrue(page, page.contains("|" + valeurs.replace(' ', '|') + "|"));
        return valeurs;
    }

    /** The turnover of the month by client, with what the client bought before it. */
    @Test
    public void chiffreDAffairesDuMois() throws Exception {
        montrer(DemarrageTest.clic(DemarrageTest.article(ui.frame.getMenuBar(), MainClass.res.getString("ETATS"),
                MainClass.res.getString("CHIFFRE_D_AFFAIRE_PAR"))), 326);
        assertEquals("Client vente 200 600 800", Essais.ligne(lfm.getDataSet(326), "CODECOMMANDEUR", client, "CLIENT", "VENTE_MOIS", "CUMUL_MOIS_ANTERIEUR", "CUMUL_MOIS"));
    }
    /** The bundle of statements of the period (a report of the invoices' cumuls): one file a statement, with the test's figures. */
    @Test
    public void laLiasseDesEtatsDeLaPeriode() throws Exception {
        montrer(DemarrageTest.clic(DemarrageTest.article(ui.frame.getMenuBar(), MainClass.res.getString("ETATS"),
                MainClass.res.getString("CUMULS"), MainClass.res.getString("FACTURES"))), 90);
        final LiasseEtats l = (LiasseEtats) Essais.etat(90, "LiasseEtats");
        l.doReport();
        Essais.saisir(l, "01/02/2019", "28/02/2019", "0", "1", "1");
        Essais.messages(new Runnable() { public void run() { l.okPerformed(null); } });
        String d = MainClass.getReportPath() + "liasse_01_02_2019_28_02_2019_/";
        // 7 left on 28/02 at 100; 3 sold at 200 that cost 100; the client's 600; the 500 received; 10 in, 3 out, none before
        String libelle = FactureTest.lignes("select libelle from produit where code = ?", produit).get(0);
        assertTrue(page(d + "Stock_valorise_a_date___28_02_2019.html"), page(d + "Stock_valorise_a_date___28_02_2019.html").contains("|" + produit + "|7|700|"));
        assertTrue(page(d + "Ventes_et_marges.html").contains("|" + produit + "|3|600|300|"));
        assertTrue(page(d + "Cumuls_ventes_du_01_02_2019__au__28_02_2019.html").contains("|" + client + "|600|600|"));
        assertTrue(page(d + "Cumuls_reglements_du_01_02_2019__au__28_02_2019.html").contains("|500|0|500|"));
        assertTrue(page(d + "mouvements_de_stock_du__01_02_2019__au__28_02_2019.html").contains("|" + produit + "|" + libelle + "|10|3|10|3|7|"));
        // the cross reports: a heading by month or type, a row by client or product, named
        assertTrue(page(d + "Ventes_par_client_et_01_02_2019__au___28_02_2019.html").contains("|02|NOMETPRENOMOURS COMMANDEUR|Total hors taxes|Total principal regle|Client vente|600|0|"));
        assertTrue(page(d + "Ventes_par_produit_et_01_02_2019__au___28_02_2019.html").contains("|02|LIBELLE PRODUIT|Total ht|Quantite totale|" + libelle + "|600|3|"));
        assertTrue(page(d + "Op_rations_par_cat_01_02_2019__au___28_02_2019.html").contains("|Vente|"));
    }

    /** The cells of a page, each between bars. */
    static String page(String fichier) throws Exception {
        return Essais.fichier(fichier).replaceAll("\\s+", " ").replaceAll("<[^>]*>", "|").replaceAll("\\| ?(\\|[ ]?)+", "|");
    }
}
