/*
 * Checks that an invoice block entered for a salesman is saved with its first and last numbers and
 * shows the salesman's name, and that a block without a last number is refused. Both tests take
 * the module from DerriereLicence and insert through testInsert.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The invoice blocks (category 5): the range of invoice numbers given to a salesman. */
public class FactureBlocTest {

    @Test
    public void unBlocDeFacturesEstSaisiPourUnCommercial() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(33);
        lfm.testInsert(p, new String[]{"nom"}, new String[]{"Commercial bloc"});
        // The CODE of the row just inserted in dataset 33 is the salesman the block is given to.
        String commercial = p.getString("CODE");
        DataSet b = lfm.getDataSet(BlocFactureDataSet.CODE_CATEGORIE);
        lfm.testInsert(b, new String[]{"CODECOMMERCIAL", "NUMERODEBUT", "NUMEROFIN"}, new String[]{commercial, "100", "150"});
        // The name column is filled from the salesman's code, so it shows the name typed into
        // dataset 33 above.
        assertEquals("Commercial bloc", b.getString(FBlocFacture.NOMCOMMERCIAL));
        // The row is read back by the block's code and the salesman's code, so a block saved under
        // another salesman fails here: the one row gives [100 150].
        assertEquals("[100 150]", FactureTest.lignes(
                "select numerodebut, numerofin from BlocFacture where code = ? and codeCommercial = ?", b.getString("CODE"), commercial).toString());
    }

    @Test
    public void unBlocSansDernierNumeroEstRefuse() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet b = lfm.getDataSet(BlocFactureDataSet.CODE_CATEGORIE);
        try {
            lfm.testInsert(b, new String[]{"CODECOMMERCIAL", "NUMERODEBUT"}, new String[]{"1000000001", "100"});
            fail("bloc sans dernier numero enregistre");
        } catch (Exception e) {
            // The expected message is built from NUMEROFIN's caption, so it follows any change of
            // that caption.
            assertEquals("valeur obligatoire : " + b.getColumn("NUMEROFIN").getCaption(), e.getMessage());
        } finally {
            // Cancelling in finally drops the refused row still pending in the dataset, whether or
            // not the insert threw.
            b.cancel();
        }
    }
}
