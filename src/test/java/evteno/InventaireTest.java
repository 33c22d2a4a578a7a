/*
 * Exercises the inventory processes on real stock. Each test creates a product, depots and
 * validated entry movements, then inventories with counted lines. It runs SaisieAssisteeInventaire
 * and GenererPropositionMouvementMateriel, fetched by Essais.traitement and started inside
 * Essais.messages, and reads the stored rows back with FactureTest.lignes. The order matters: the
 * assisted entry fills the theoretical stock and cost that the proposal compares the counts with,
 * and the slip is validated before the inventory.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.BordereaumaterielDataSet;
import com.talvalix.erp.datasets.InventairestockDataSet;

/**
 * An inventory (330002) of a depot that bought 10 at 100 on 01/07/2026, where 7 are counted on
 * 15/07 (330004): the assisted entry gives the theoretical stock, the proposal makes the exit slip
 * (330001) of the 3 missing; the slip validated takes them out of the depot's stock, then the
 * inventory is validated.
 */
public class InventaireTest {

    @Test
    public void lInventaireProposeLeBordereauDeSonEcart() throws Exception {
        // These tests take their module from DerriereLicence.module, not from ReglementTest.
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        // Bought at 100 with no tax, so every value below is quantity x 100.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit inventaire " + System.nanoTime(), "200", "100", "1", "0"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot inventaire"});
        String depot = c.getString("CODE");
        DataSet m = lfm.getDataSet(16);
        m.open();
        // A validated movement of type 1, for 10 units at 100, gives the depot its stock.
        lfm.testInsert(m, new String[]{"CODE_ARTICLE", "CODECOMMERCIAL", "DATE_MOUVEMENT", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "quantite", "PRIX_ACHAT_HT", "VALIDE"},
                new String[]{produit, depot, "2026/07/01", "1", "10", "100", "1"});

        InventairestockDataSet inv = (InventairestockDataSet) lfm.getDataSet(330002);
        inv.open();
        // The depot also stands as auditor and as person responsible.
        lfm.testInsert(inv, new String[]{"date_inventaire", "heure_inventaire", "code_entrepot", "personne__auditeur", "personne__responsable"},
                new String[]{"2026/07/15", "10:00", depot, depot, depot});
        String inventaire = inv.getString("code");
        DataSet lignes = inv.getDetail("detailinventaire");
        lignes.open();
        // 7 are counted against the 10 bought.
        lfm.testInsert(lignes, new String[]{"code_produit", "stock_reel"}, new String[]{produit, "7"});

        final TraitementAdapter saisie = (TraitementAdapter) Essais.traitement(330002, "SaisieAssisteeInventaire");
        saisie.setDataSet(inv);
        // The adjusted entry fills stock_theorique_ajuste and prix_revient_ajuste: 10 units x 100
        // = 1000.
        saisie.getParametersDataSet().setBoolean("bool__saisie_ajustee", true);
        Essais.messages(new Runnable() { public void run() { saisie.okPerformed(null); } });
        // 10 in stock on 15/07, worth 1000
        assertEquals("[7 10 1000]", FactureTest.lignes(
                "select stock_reel, stock_theorique_ajuste, prix_revient_ajuste from detailinventaire where code_inventaire = ?", inventaire).toString());

        final TraitementAdapter proposition = (TraitementAdapter) Essais.traitement(330002, "GenererPropositionMouvementMateriel");
        proposition.setDataSet(inv);
        // The slip number, INV followed by the inventory code, is how the generated slip is found
        // below.
        proposition.getParametersDataSet().setString("numero", "INV" + inventaire);
        proposition.getParametersDataSet().setString("personne__agent", depot);
        // false asks for an exit slip, which takes out the units counted short.
        proposition.getParametersDataSet().setBoolean("bool__entree", false);
        Essais.messages(new Runnable() { public void run() { proposition.okPerformed(null); } });
        // an exit slip of the depot: 3 missing, worth 1000 x 3 / 10
        java.util.List<String> bordereau = FactureTest.lignes("select code, code_libelle_typemvtstock_type, valide, code_entrepot, date_bordereau"
                + " from bordereaumateriel where numero = ?", "INV" + inventaire);
        assertEquals(1, bordereau.size());
        // The slip's code is the first space-separated column of its row.
        String code = bordereau.get(0).split(" ")[0];
        // The slip has type 5, is not yet validated, belongs to the depot and is dated as the
        // inventory.
        assertEquals(code + " 5 0 " + depot + " 2026/07/15", bordereau.get(0));
        // The 3 missing units are valued at the adjusted cost: 1000 x 3 / 10 = 300.
        assertEquals("[3 300]", FactureTest.lignes(
                "select quantite_sortie_transfert, prix_achat_ht from mouvementstock where code_facture = ? and code_article = ?", code, produit).toString());

        // the slip validated, then the inventory
        BordereaumaterielDataSet b = (BordereaumaterielDataSet) lfm.getDataSet(330001);
        // last() is expected to land on the slip just generated, which ValidProcess then
        // validates.
        b.last();
        final TraitementAdapter valider = (TraitementAdapter) Essais.traitement(330001, "ValidProcess");
        valider.setDataSet(b);
        // This process is started through actionPerformed, whereas the proposal went through
        // okPerformed.
        Essais.messages(new Runnable() { public void run() { valider.actionPerformed(null); } });
        assertEquals("[1]", FactureTest.lignes("select valide from bordereaumateriel where code = ?", code).toString());
        // its line leaves the depot: 10 - 3 = 7 in stock
        assertEquals("[" + depot + " 5 1 7]", FactureTest.lignes("select CODECOMMERCIAL, CODE_LIBELLE_TYPEMVTSTOCK_TYPE, VALIDE, STOCK"
                + " from mouvementstock where code_facture = ? and code_article = ?", code, produit).toString());
        // 10 entered and 3 went out, leaving 7, which matches the count.
        assertEquals("[10 3 7]", FactureTest.lignes(
                "select ENTREES, SORTIES, STOCK from stock where CODEPRODUIT = ? and CODECOMMERCIAL = ?", produit, depot).toString());
        final TraitementAdapter validerInventaire = (TraitementAdapter) Essais.traitement(330002, "ValidProcess");
        validerInventaire.setDataSet(inv);
        Essais.messages(new Runnable() { public void run() { validerInventaire.actionPerformed(null); } });
        assertEquals("[1]", FactureTest.lignes("select valide from inventairestock where code = ?", inventaire).toString());
    }

    /**
     * Two inventories of two depots taken in one assisted entry: each line gets the stock of its
     * own depot. A proposal of an entry slip where nothing is in surplus stores no slip.
     */
    @Test
    public void chaqueInventaireSaisiPrendLeStockDeSonDepot() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit deux depots " + System.nanoTime(), "200", "100", "1", "0"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        DataSet m = lfm.getDataSet(16);
        m.open();
        String[] depots = new String[2];
        // Depot 0 buys 10 at 100; depot 1 buys 4 at 50.
        String[][] achats = {{"10", "100"}, {"4", "50"}};
        for (int i = 0; i < 2; i++) {
            lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot inventaire " + i});
            depots[i] = c.getString("CODE");
            lfm.testInsert(m, new String[]{"CODE_ARTICLE", "CODECOMMERCIAL", "DATE_MOUVEMENT", "CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "quantite", "PRIX_ACHAT_HT", "VALIDE"},
                    new String[]{produit, depots[i], "2026/07/01", "1", achats[i][0], achats[i][1], "1"});
        }

        // Here the inventory dataset is built directly on the module instead of being fetched by
        // category.
        InventairestockDataSet inv = new InventairestockDataSet(lfm);
        inv.open();
        DataSet lignes = inv.getDetail("detailinventaire");
        String[] inventaires = new String[2];
        // Depot 0 counts 10, all of its stock; depot 1 counts 3 of its 4.
        String[] comptes = {"10", "3"};
        for (int i = 0; i < 2; i++) {
            lfm.testInsert(inv, new String[]{"date_inventaire", "heure_inventaire", "code_entrepot", "personne__auditeur", "personne__responsable"},
                    new String[]{"2026/07/15", "10:00", depots[i], depots[i], depots[i]});
            inventaires[i] = inv.getString("code");
            // The detail is opened after the first inventory is inserted and stays open for the
            // second.
            if (!lignes.isOpen())
                lignes.open();
            lfm.testInsert(lignes, new String[]{"code_produit", "stock_reel"}, new String[]{produit, comptes[i]});
        }

        // Moving back to the first inventory lets the assisted entry start there and cover both.
        inv.first();
        final TraitementAdapter saisie = (TraitementAdapter) Essais.traitement(330002, "SaisieAssisteeInventaire");
        saisie.setDataSet(inv);
        saisie.getParametersDataSet().setBoolean("bool__saisie_ajustee", true);
        Essais.messages(new Runnable() { public void run() { saisie.okPerformed(null); } });
        // the second depot holds 4 worth 200, not the 10 worth 1000 of the first
        assertEquals("[10 10 1000]", FactureTest.lignes(
                "select stock_reel, stock_theorique_ajuste, prix_revient_ajuste from detailinventaire where code_inventaire = ?", inventaires[0]).toString());
        // Depot 1's line gets its own 4 units at 50 = 200.
        assertEquals("[3 4 200]", FactureTest.lignes(
                "select stock_reel, stock_theorique_ajuste, prix_revient_ajuste from detailinventaire where code_inventaire = ?", inventaires[1]).toString());

        // one missing, none in surplus: no entry slip
        inv.first();
        // The first inventory matches its stock and the second is 1 short. An entry proposal
        // therefore finds no surplus and stores no slip under ENT followed by the first code.
        final TraitementAdapter proposition = (TraitementAdapter) Essais.traitement(330002, "GenererPropositionMouvementMateriel");
        proposition.setDataSet(inv);
        proposition.getParametersDataSet().setString("numero", "ENT" + inventaires[0]);
        proposition.getParametersDataSet().setString("personne__agent", depots[0]);
        proposition.getParametersDataSet().setBoolean("bool__entree", true);
        Essais.messages(new Runnable() { public void run() { proposition.okPerformed(null); } });
        assertEquals("[]", FactureTest.lignes("select code from bordereaumateriel where numero = ?", "ENT" + inventaires[0]).toString());
    }
}
