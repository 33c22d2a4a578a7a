/*
 * Checks how stock movements of category 16 build the stock and the average purchase price.
 * mouvement inserts one validated movement on the shared module lfm, which each test sets before
 * calling any helper; the results are then read from mouvementstock, which carries running figures
 * per movement, and from the stock table. The regularisation and depot-transfer tests fetch a
 * process with Essais.traitement, start it with a null event, fill its dialog with Essais.saisir
 * and confirm it through okPerformed inside Essais.messages, which returns the messages shown to
 * the user.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import megasoft.search.LocalFindModule;
import megasoft.util.Traitement;
import megasoft.util.Validable;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** Stock movements (category 16): entries and exits make the depot's stock and the average purchase price. */
public class StockMouvementTest {

    /**
     * Set at the start of each test; produit and mouvement use it.
     */
    LocalFindModule lfm;

    String produit() throws Exception {
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit stock " + System.nanoTime(), "200", "100", "1", "0"});
        return p.getString("CODE");
    }

    /**
     * A type "6" movement takes its price in PRIX_VENTE_HT and every other type in PRIX_ACHAT_HT;
     * VALIDE "1" makes the movement count.
     */
    void mouvement(String produit, String depot, String date, String type, String quantite, String prix) throws Exception {
        DataSet m = lfm.getDataSet(16);
        m.open();
        lfm.testInsert(m, new String[]{"CODE_ARTICLE", "CODECOMMERCIAL", "DATE_MOUVEMENT", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "quantite",
                "6".equals(type) ? "PRIX_VENTE_HT" : "PRIX_ACHAT_HT", "VALIDE"},
                new String[]{produit, depot, date, type, quantite, prix, "1"});
    }

    @Test
    public void lesMouvementsFontLeStockEtLePrixMoyen() throws Exception {
        lfm = DerriereLicence.module();
        String p = produit();
        // A fresh depot code, used only as codecommercial and not created in dataset 33.
        String d = "DEPM" + System.nanoTime();
        // Entry of 10 at 100, exit of 4 at a sale price of 200, entry of 5 at 160; the running
        // stock goes 10, 6, 11.
        mouvement(p, d, "2026/10/01", "1", "10", "100");
        mouvement(p, d, "2026/10/02", "6", "4", "200");
        mouvement(p, d, "2026/10/03", "1", "5", "160");
        // the average runs over all entries: (10 x 100 + 5 x 160) / 15 = 120
        assertEquals("[10 0 10 100, 4 0 6 100, 5 0 11 120]", FactureTest.lignes(
                "select quantite_achat + quantite_vente, quantite_sortie_transfert, stock, pa_moyen_apmouvt from mouvementstock"
                + " where code_article = ? order by code", p).toString());
        // The depot's totals: 10 + 5 = 15 in, 4 out, 15 - 4 = 11 left.
        assertEquals("[15 4 11]", FactureTest.lignes("select entrees, sorties, stock from stock where codeproduit = ? and codecommercial = ?", p, d).toString());
        // the product's stock in its category (34)
        megasoft.search.LogicalTerm lt = megasoft.search.LogicalTerm.getLogicalTerm("CODEPRODUIT", "=", p, null);
        lt.setCodeCategorie(34);
        // The same three figures, found through the product's row for this depot in category 34.
        assertEquals("15 4 11", Essais.ligne(lfm.getResultDataSet(lt, true), "CODECOMMERCIAL", d, "ENTREES", "SORTIES", "STOCK"));
    }

    @Test
    public void laRegularisationRecalculeLesMouvementsDuProduit() throws Exception {
        lfm = DerriereLicence.module();
        String p = produit();
        String d = "DEPR" + System.nanoTime();
        mouvement(p, d, "2026/10/01", "1", "10", "100");
        mouvement(p, d, "2026/10/02", "6", "4", "200");
        // a movement whose figures went wrong, and one not validated (as a slip's line waits for its slip)
        Essais.executer("update mouvementstock set stock = 99, pa_moyen_apmouvt = 7 where code_article = ? and quantite_vente = 4", p);
        // VALIDE is not given here, unlike in mouvement.
        lfm.testInsert(lfm.getDataSet(16), new String[]{"CODE_ARTICLE", "CODECOMMERCIAL", "DATE_MOUVEMENT", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "quantite"},
                new String[]{p, d, "2026/10/03", "5", "1"});
        final Traitement t = Essais.traitement(16, "TraitementRegularisation");
        t.actionPerformed(null);
        // The dialog takes the start date, the product and the depot, in that order.
        Essais.saisir(t, "01/10/2026", p, d);
        // A run that completes shows exactly one message, the resource text Regularisation_achev.
        assertEquals("[" + MainClass.res.getString("Regularisation_achev") + "]", Essais.messages(new Runnable() {
            public void run() { ((Validable) t).okPerformed(new ActionEvent(t, 0, "ok")); }
        }).toString());
        // The exit again reads 10 - 4 = 6 at an average of 100, and the unvalidated movement reads
        // 0 for everything.
        assertEquals("[1 10 100, 1 6 100, 0 0 0]", FactureTest.lignes(
                "select valide, stock, pa_moyen_apmouvt from mouvementstock where code_article = ? order by code", p).toString());
        // The unvalidated movement of 1 is left out of the totals: 10 in, 4 out, 6 left.
        assertEquals("[10 4 6]", FactureTest.lignes("select entrees, sorties, stock from stock where codeproduit = ? and codecommercial = ?", p, d).toString());
    }

    @Test
    public void leTransfertDeDepotReporteSesMouvementsSurLAutre() throws Exception {
        lfm = DerriereLicence.module();
        String p = produit();
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot ferme"});
        String de = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot gardé"});
        String vers = c.getString("CODE");
        // The kept depot already has 10 at 100; the closed one has 3 at 120.
        mouvement(p, vers, "2026/10/01", "1", "10", "100");
        mouvement(p, de, "2026/10/02", "1", "3", "120");
        final Traitement t = Essais.traitement(16, "TransfertDepot");
        t.actionPerformed(null);
        // The dialog takes the depot to close first, then the depot that receives its movements.
        Essais.saisir(t, de, vers);
        assertEquals("[" + MainClass.res.getString("Transfert_achev_") + "]", Essais.messages(new Runnable() {
            public void run() { ((Validable) t).okPerformed(new ActionEvent(t, 0, "ok")); }
        }).toString());
        // (10 x 100 + 3 x 120) / 13 = 104.62
        assertEquals("[" + vers + " 10 100, " + vers + " 13 104.62]", FactureTest.lignes(
                "select codecommercial, stock, pa_moyen_apmouvt from mouvementstock where code_article = ? order by code", p).toString());
        assertEquals(Arrays.asList("13 0 13"), FactureTest.lignes(
                "select entrees, sorties, stock from stock where codeproduit = ? and codecommercial = ?", p, vers));
        // No stock row is left for the closed depot.
        assertEquals("[]", FactureTest.lignes("select stock from stock where codecommercial = ?", de).toString());
    }

    /** A depot moved to a depot that has no movement yet: its movements and its stock go over all the same. */
    @Test
    public void leTransfertVersUnDepotSansMouvementYReporteLeStock() throws Exception {
        lfm = DerriereLicence.module();
        String p = produit();
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot ferme"});
        String de = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot neuf"});
        String vers = c.getString("CODE");
        mouvement(p, de, "2026/10/02", "1", "3", "120");
        final Traitement t = Essais.traitement(16, "TransfertDepot");
        t.actionPerformed(null);
        Essais.saisir(t, de, vers);
        // The messages are not checked here; the rows below show the outcome.
        Essais.messages(new Runnable() {
            public void run() { ((Validable) t).okPerformed(new ActionEvent(t, 0, "ok")); }
        });
        // The single movement, still valid, now belongs to the new depot with its stock of 3.
        assertEquals("[" + vers + " 1 3]", FactureTest.lignes(
                "select codecommercial, valide, stock from mouvementstock where code_article = ?", p).toString());
        assertEquals(Arrays.asList("3 0 3"), FactureTest.lignes(
                "select entrees, sorties, stock from stock where codeproduit = ? and codecommercial = ?", p, vers));
    }
}
