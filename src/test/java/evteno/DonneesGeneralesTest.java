/*
 * Exercises one row of table donneesmhr from start to finish through the shared data module. It
 * inserts a row with a unique lieu and saves it, then reads the row's code back with a query. It
 * changes charges and checks the stored value, then finds the row with a search term on lieu,
 * deletes it, and checks that the table no longer holds that code.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The general data (26, table donneesmhr): a row entered, changed, found by a search and deleted. */
public class DonneesGeneralesTest {

    @Test
    public void uneDonneeSaisieModifieeTrouveeEtSupprimee() throws Exception {
        System.setProperty("java.awt.headless", "true");
        LocalFindModule lfm = DerriereLicence.module();
        DataSet d = lfm.getDataSet(DonneesGeneralesDataset.CODE_CATEGORIE);
        // The nanoTime suffix keeps lieu unique across runs, so the lookup by lieu and the search
        // both get exactly this test's row.
        String lieu = "Lieu " + System.nanoTime();
        lfm.testInsert(d, new String[]{"lieu", "charges"}, new String[]{lieu, "150"});
        d.saveChanges();
        String code = FactureTest.lignes("select code from donneesmhr where lieu = ?", lieu).get(0);
        d.setDouble("charges", 175);
        d.post();
        d.saveChanges();
        assertEquals("[175]", FactureTest.lignes("select charges from donneesmhr where code = ?", code).toString());

        LogicalTerm lt = LogicalTerm.getLogicalTerm("lieu", "=", lieu, "donneesmhr");
        lt.setCodeCategorie(DonneesGeneralesDataset.CODE_CATEGORIE);
        DataSet trouve = lfm.getResultDataSet(lt, true);
        assertEquals(1, trouve.getRowCount());
        assertEquals(code, trouve.getString("code"));
        trouve.deleteRow();
        trouve.saveChanges();
        assertEquals("[]", FactureTest.lignes("select code from donneesmhr where code = ?", code).toString());
    }
}
