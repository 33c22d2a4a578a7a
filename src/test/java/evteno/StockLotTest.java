/*
 * Checks the lots of category 44 against the stock. The first test seeds invoice lines directly by
 * SQL, runs MajLot to build the lots, then marks the expired lot and runs SupprimePerime, which
 * writes an exit invoice to the person 9000000001 and raises the depot's outgoing stock. The
 * second test inserts two expired lots of one depot directly and checks that the exit invoice gets
 * one line per lot. Both create their own product and depot, so runs on a shared database do not
 * mix.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.Traitement;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The lots (category 44): their update from the validated invoice lines, the expired ones sent out of the stock. */
public class StockLotTest {

    @Test
    public void lesLotsSeMettentAJourEtLesPerimesSortent() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit lot " + System.nanoTime(), "200", "100", "1", "0"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot lot"});
        String depot = c.getString("CODE");
        // Inserted only when absent, so a second run does not attempt the same key again.
        if (FactureTest.lignes("select code from personne where code = '9000000001'").isEmpty())
            Essais.executer("insert into personne (code, nom) values ('9000000001', 'Stocks perimes')");
        // an entry of 5 and an exit of 2 on a lot gone out of date, an entry of 4 on a lot to come
        String[][] lignes = {{"1", "5", "2020/01/31", "1"}, {"2", "2", "2020/01/31", "6"}, {"3", "4", "2099/01/31", "1"}};
        // Each row is a suffix for the line code, the quantity, the expiry date and the
        // typefacture; the lines are valid and not yet assigned to a lot (affecte_lot '0'). Type
        // "1" adds and type "6" takes away, so the expired lot holds 5 - 2 = 3 and the later one
        // 4.
        for (String[] l : lignes)
            Essais.executer("insert into detailfacture (code, codeProduit, code_entrepot, date_peremption, quantite, valide, affecte_lot, typefacture)"
                    + " values (?, ?, ?, ?, ?, '1', '0', ?)", produit + "L" + l[0], produit, depot, l[2], l[1], l[3]);
        lfm.getDataSet(44);
        Traitement maj = Essais.traitement(44, "MajLot");
        // The process runs with a null event, as from a menu with no source.
        maj.actionPerformed(null);
        // One lot per expiry date: the 2020 lot nets 3 and the 2099 lot holds 4.
        assertEquals("[2020/01/31 3, 2099/01/31 4]", FactureTest.lignes(
                "select date_peremption, quantite from lot where codeproduit = ? order by date_peremption", produit).toString());

        // the lots of the product, the expired one marked
        LogicalTerm lt = LogicalTerm.getLogicalTerm("CODEPRODUIT", "=", produit, null);
        lt.setCodeCategorie(44);
        // The lots of this product alone, found through category 44.
        DataSet lots = lfm.getResultDataSet(lt, true);
        assertEquals(2, lots.getRowCount());
        for (int i = 0; i < lots.getRowCount(); i++) {
            lots.goToRow(i);
            // Only the lot whose date starts with "2020" is marked; SupprimePerime is given this
            // dataset and works on its marked rows.
            lots.setBoolean("MARQUE", lots.getString("DATE_PEREMPTION").startsWith("2020"));
        }
        Traitement perime = Essais.traitement(44, "SupprimePerime");
        perime.setDataSet(lots);
        perime.actionPerformed(null);
        // The expired lot is gone and the later one is unchanged.
        assertEquals("[2099/01/31 4]", FactureTest.lignes(
                "select date_peremption, quantite from lot where codeproduit = ?", produit).toString());
        // an exit (transfer out, 5) of the 3 expired to the expired stock's client, out of the depot's stock
        assertEquals("[1 5 3]", FactureTest.lignes("select f.valide, f.code_libelle_typemvtstock_type, d.quantite from facture f, detailfacture d"
                + " where d.codefacture = f.code and f.codecommandeur = '9000000001' and d.codeproduit = ?", produit).toString());
        // The 3 expired units show as outgoing stock of the depot whose code was used for
        // code_entrepot.
        assertEquals("[3]", FactureTest.lignes("select sorties from stock where codeproduit = ? and codecommercial = ?", produit, depot).toString());
    }

    /** Two expired lots of one depot give two lines of the depot's exit invoice. */
    @Test
    public void deuxLotsPerimesDUnDepotDonnentDeuxLignes() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit perime " + System.nanoTime(), "200", "100", "1", "0"});
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot perime"});
        if (FactureTest.lignes("select code from personne where code = '9000000001'").isEmpty())
            Essais.executer("insert into personne (code, nom) values ('9000000001', 'Stocks perimes')");
        // Each insert computes its own code as the highest lot code plus one (1 on an empty
        // table); the statements run one after the other, so the second sees the first row and
        // gets the next code.
        for (String q : new String[]{"2", "3"})
            Essais.executer("insert into lot (code, codedepot, codeproduit, date_peremption, quantite, marque)"
                    + " select coalesce(max(code), 0) + 1, ?, ?, '2020/01/31', ?, 1 from lot", c.getString("CODE"), produit, q);
        lfm.getDataSet(44);
        LogicalTerm lt = LogicalTerm.getLogicalTerm("CODEPRODUIT", "=", produit, null);
        lt.setCodeCategorie(44);
        DataSet lots = lfm.getResultDataSet(lt, true);
        for (int i = 0; i < lots.getRowCount(); i++) {
            lots.goToRow(i);
            // Both lots are marked, so both are expired and sent out.
            lots.setBoolean("MARQUE", true);
        }
        Traitement perime = Essais.traitement(44, "SupprimePerime");
        perime.setDataSet(lots);
        perime.actionPerformed(null);
        // Two lines, of 2 and 3, rather than one merged line of 5.
        assertEquals("[2, 3]", FactureTest.lignes("select d.quantite from facture f, detailfacture d where d.codefacture = f.code"
                + " and f.codecommandeur = '9000000001' and d.codeproduit = ? order by d.quantite", produit).toString());
    }
}
