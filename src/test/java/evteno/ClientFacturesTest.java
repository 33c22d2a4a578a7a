/*
 * Creates an invoice through FactureTest, validates and posts it, and settles it with an automatic
 * payment. It then selects that invoice's client in the clients' dataset behind the invoice
 * sub-screen. Finally it searches the invoice and payment categories by the client's code and
 * checks that each finds exactly one record carrying the amount 4720.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The sub-screens of a person: his invoices (340) and his payments (341), those of the person shown. */
public class ClientFacturesTest {

    /**
     * Builds one equality term on the column of the given table, ties it to the category, and
     * returns what the find module finds for that category and term.
     */
    static DataSet cherche(LocalFindModule lfm, int categorie, String colonne, String valeur, String table) throws Exception {
        LogicalTerm lt = LogicalTerm.getLogicalTerm(colonne, "=", valeur, table);
        lt.setCodeCategorie(categorie);
        return lfm.getResultDataSet(lt, true);
    }

    @Test
    public void lesFacturesEtReglementsDuClientAffiche() throws Exception {
        System.setProperty("java.awt.headless", "true");
        FactureTest ft = new FactureTest();
        FactureDataSet fd = ft.nouvelleFacture();
        // The order is validate, post, then the automatic payment; the payment of 4720 checked
        // below is the one reglementAuto makes on the posted invoice.
        fd.valider();
        fd.post();
        fd.reglementAuto();
        String client = fd.getString("CODECOMMANDEUR");
        LocalFindModule lfm = ft.lfm;

        // the clients' dataset the sub-screens belong to shows the client
        FactureClientDataSet factures = (FactureClientDataSet) lfm.getDataSet(340);
        ((SimpleDataSet) factures.clientDataSet).select("code", new String[]{client});
        assertEquals(client, factures.clientDataSet.getString("CODE"));

        DataSet f = cherche(lfm, 340, "CODECOMMANDEUR", client, "facture");
        assertEquals(1, f.getRowCount());
        assertEquals(fd.getString("CODE"), f.getString("CODE"));
        assertEquals(4720, f.getDouble("NET_A_MANDATER"), 0);
        DataSet r = cherche(lfm, 341, "CODE_CLIENT", client, "reglement");
        assertEquals(1, r.getRowCount());
        assertEquals(4720, r.getDouble("ENTREE"), 0);
    }
}
