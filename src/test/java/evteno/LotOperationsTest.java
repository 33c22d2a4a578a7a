/*
 * Checks LotOperations.updateLots against detailfacture rows inserted straight through the
 * module's connection. Each row is validated, not yet assigned to a lot, and in depot D1. Each
 * test builds one code from the clock and uses it as both invoice and product code. Its rows and
 * lots therefore stay apart from those of other runs. The lot table is read back with
 * ExportImportReglementTest.lignes.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.util.Arrays;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.talvalix.erp.finance.impl.ExportImportReglementTest;

/**
 * The validated invoice lines not yet in a lot: the entries (invoice type 1) make a lot per
 * product, depot and expiry date, the exits (type 6) draw on the earliest lots first.
 */
public class LotOperationsTest {

    @Test
    public void lesSortiesPuisentDansLesLotsLesPlusAnciens() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // The remainder keeps the clock suffix to at most 8 digits.
        String n = "L" + (System.currentTimeMillis() % 100000000);
        PreparedStatement ps = lfm.getConnexion().prepareStatement("insert into detailfacture (code, codefacture, codeproduit, code_entrepot,"
                + " date_peremption, typefacture, quantite, valide, affecte_lot) values (?, ?, ?, 'D1', ?, ?, ?, '1', '0')");
        // Each row gives a code suffix, expiry date, invoice type and quantity: an entry of 5 with
        // the later expiry, 10 and a type 31 line of 4 with the earlier one, and one exit of 16.
        Object[][] lignes = {{"1", "2027/06/01", "1", 5.0}, {"2", "2027/01/01", "1", 10.0}, {"3", "2027/01/01", "31", 4.0}, {"4", "2026/12/31", "6", 16.0}};
        for (Object[] l : lignes) {
            ps.setString(1, n + l[0]);
            ps.setString(2, n);
            // The same code serves as invoice and product, so every row is on one product and one
            // invoice.
            ps.setString(3, n);
            ps.setString(4, (String) l[1]);
            ps.setString(5, (String) l[2]);
            ps.setDouble(6, (Double) l[3]);
            ps.executeUpdate();
        }
        // A single pass turns the lines into lots and draws the exit from them.
        new LotOperations().updateLots();
        // 10 + 4 of 2027/01/01 then 2 of 2027/06/01 drawn
        assertEquals(Arrays.asList("D1 2027/06/01 3"), ExportImportReglementTest.lignes(lfm,
                "select codedepot, date_peremption, quantite from lot where codeproduit = ?", n));
        // All four lines, the exit included, come out marked as assigned.
        assertEquals(Arrays.asList("4"), ExportImportReglementTest.lignes(lfm,
                "select count(*) from detailfacture where codefacture = ? and affecte_lot = '1'", n));
    }

    /** An exit of 2.5 draws 2.5 from the lot of 5, not 2. */
    @Test
    public void uneSortieDecimalePuiseToutesSaQuantite() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        String n = "F" + (System.currentTimeMillis() % 100000000);
        PreparedStatement ps = lfm.getConnexion().prepareStatement("insert into detailfacture (code, codefacture, codeproduit, code_entrepot,"
                + " date_peremption, typefacture, quantite, valide, affecte_lot) values (?, ?, ?, 'D1', '2027/01/01', ?, ?, '1', '0')");
        Object[][] lignes = {{"1", "1", 5.0}, {"2", "6", 2.5}};
        for (Object[] l : lignes) {
            ps.setString(1, n + l[0]);
            ps.setString(2, n);
            ps.setString(3, n);
            ps.setString(4, (String) l[1]);
            ps.setDouble(5, (Double) l[2]);
            ps.executeUpdate();
        }
        new LotOperations().updateLots();
        // 5 - 2.5 leaves 2.5 in the lot, so the exit's fractional part is not dropped.
        assertEquals(Arrays.asList("2.5"), ExportImportReglementTest.lignes(lfm, "select quantite from lot where codeproduit = ?", n));
    }

    /** A later update numbers its new lot after the ten lots before it (the eleventh lot). */
    @Test
    public void unOnziemeLotSuitLesDixPremiers() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        String n = "M" + (System.currentTimeMillis() % 100000000);
        PreparedStatement ps = lfm.getConnexion().prepareStatement("insert into detailfacture (code, codefacture, codeproduit, code_entrepot,"
                + " date_peremption, typefacture, quantite, valide, affecte_lot) values (?, ?, ?, 'D1', ?, '1', 1, '1', '0')");
        // The day of the month is i, for 10 to 20, so each line has its own expiry date and makes
        // its own lot.
        for (int i = 10; i <= 20; i++) {
            if (i == 20)
                new LotOperations().updateLots();
            ps.setString(1, n + i);
            ps.setString(2, n);
            ps.setString(3, n);
            ps.setString(4, "2027/01/" + i);
            ps.executeUpdate();
        }
        new LotOperations().updateLots();
        assertEquals(Arrays.asList("11"), ExportImportReglementTest.lignes(lfm, "select count(*) from lot where codeproduit = ?", n));
    }
}
