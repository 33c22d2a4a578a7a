/*
 * Builds validated daily balances, adding their detail lines through raw SQL, runs
 * BilanJournalierDataSet's main through DerriereLicence.lancerMain, and checks the invoices it
 * writes and the balances' facture flag. Both tests set lfm and produit at their start. bilan
 * reads produit, so the product must exist before bilan is called. Each bilan call creates a new
 * depot and two managers, so the queries filter by depot code and ignore rows from other runs.
 */
package evteno.cyber;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.util.Arrays;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;
import evteno.FactureTest;

/**
 * The validated daily balances (category 3217523) of the depots made into their invoices by
 * BilanJournalierDataSet's main.
 */
public class BilanJournalierTest {

    static {
        // The property is set in the static initializer, before any test code runs.
        System.setProperty("java.awt.headless", "true");
    }

    LocalFindModule lfm;
    String produit;

    /** A validated balance of the day for a new depot and its two managers, with one product's line; the depot. */
    String bilan(String jour) throws Exception {
        // The same dataset receives the depot and both managers, and CODE is read after each
        // insert, before the next insert moves the current row.
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot bilan"});
        String depot = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Gerant bilan"});
        String gerant = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Gerant 2 bilan"});
        String gerant2 = c.getString("CODE");

        BilanJournalierDataSet b = (BilanJournalierDataSet) lfm.getDataSet(Categorie.get(BilanJournalierDataSet.CODE_CATEGORIE));
        lfm.testInsert(b, new String[]{"date_jour", "zoom_code_41_depot", "code_nomEtPrenomouRS_commercial_gerant1", "code_nomEtPrenomouRS_commercial_gerant2", "valide"},
                new String[]{jour, depot, gerant, gerant2, "1"});
        // The detail line has an initial stock of 10, 5 new entries, a final stock of 3, and
        // nothing sold, no amount and no bonus. The test expecting a sale of 10 + 5 - 3 = 12
        // depends on these figures.
        PreparedStatement ps = lfm.getConnexion().prepareStatement("insert into detailbilanjournalier (code, codebilan, date_jour, zoom_code_41_depot,"
                + " zoom_code_40_gerant1, zoom_code_40_gerant2, valide, zoom_code_14_produit, stock_Initial, Nouvelles_entrees, stock_final, quantite_vendue, montant, bonus,"
                + " stock_final2) values (?, ?, ?, ?, ?, ?, '1', ?, 10, 5, 3, 0, 0, 0, 3)");
        // The line's code is the balance's code as well as its codebilan, so each balance gets a
        // single line unless a test copies it under a new code.
        ps.setString(1, b.getString("code"));
        ps.setString(2, b.getString("code"));
        ps.setString(3, jour);
        ps.setString(4, depot);
        ps.setString(5, gerant);
        ps.setString(6, gerant2);
        ps.setString(7, produit);
        ps.executeUpdate();
        return depot;
    }

    @Test
    public void chaqueBilanValideDevientSesFactures() throws Exception {
        lfm = DerriereLicence.module();
        // le fournisseur des achats du bilan
        lfm.getConnexion().createStatement().executeUpdate("insert ignore into personne (code, nom) values ('1020000002', 'Fournisseur')");
        DataSet p = lfm.getDataSet(14);
        // The product costs 100 with a tax rate of 0, which gives the unit price of 100 on the
        // sale line.
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{"Carte bilan", "100", "1", "0"});
        produit = p.getString("CODE");
        // Two balances on different days and depots check that each one is invoiced separately.
        String depot = bilan("2026/12/09"), depot2 = bilan("2026/12/10");
        // The test expects lancerMain to return 0.
        assertEquals(0, DerriereLicence.lancerMain(BilanJournalierDataSet.class));
        // the depot buys the 5 entered (from the supplier 1020000002), the first manager sells
        // 10 + 5 - 3 = 12 at the product's price, the second sells nothing
        String ventes = "select f.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION, f.codecommandeur, f.codelivreur, f.valide, d.quantite, d.montantunitaire"
                + " from facture f join detailfacture d on d.codefacture = f.code where ? in (f.codecommandeur, f.codelivreur) order by f.code";
        assertEquals(Arrays.asList("1 " + depot + " 1020000002 1 5 1", "6 1010000001 " + depot + " 1 12 100"), FactureTest.lignes(ventes, depot));
        assertEquals(Arrays.asList("1 " + depot2 + " 1020000002 1 5 1", "6 1010000001 " + depot2 + " 1 12 100"), FactureTest.lignes(ventes, depot2));
        // Each of the two balances has its facture column set to 1 after main.
        assertEquals(Arrays.asList("1", "1"), FactureTest.lignes(
                "select facture from bilanjournalier where zoom_code_41_depot in (?, ?)", depot, depot2));
    }

    @Test
    public void leBonusDeChaqueLigneEstFacture() throws Exception {
        lfm = DerriereLicence.module();
        lfm.getConnexion().createStatement().executeUpdate("insert ignore into personne (code, nom) values ('1020000002', 'Fournisseur')");
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{"Carte bonus", "100", "1", "0"});
        produit = p.getString("CODE");
        String depot = bilan("2026/12/11");
        // a second line of the same balance: 2 cards of bonus on the first, 3 on the second
        for (String sql : new String[]{"update detailbilanjournalier set bonus = 2 where zoom_code_41_depot = ?",
                "create temporary table ligne2 as select * from detailbilanjournalier where zoom_code_41_depot = ?"}) {
            // Both statements take the depot as their only parameter: the first gives the line a
            // bonus of 2, and the second copies that line into a temporary table.
            PreparedStatement ps = lfm.getConnexion().prepareStatement(sql);
            ps.setString(1, depot);
            ps.executeUpdate();
        }
        // The copy gets a distinct code ending in b and a bonus of 3, so inserting it back adds a
        // second line to the same balance.
        lfm.getConnexion().createStatement().executeUpdate("update ligne2 set code = concat(code, 'b'), bonus = 3");
        // insert select * works because the temporary table was created from detailbilanjournalier
        // and has the same columns in the same order.
        lfm.getConnexion().createStatement().executeUpdate("insert into detailbilanjournalier select * from ligne2");
        assertEquals(0, DerriereLicence.lancerMain(BilanJournalierDataSet.class));
        // the bonus invoice of the first manager gives each line's bonus
        assertEquals(Arrays.asList("2", "3"), FactureTest.lignes("select d.quantite from facture f join detailfacture d on d.codefacture = f.code"
                + " where f.codelivreur = ? and f.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION = '32' order by d.quantite", depot));
    }
}
