/*
 * Enters two cash payments of 300 and 200 for the client and supplier that ReglementTest provides,
 * validating each one. It then queries category 23 for that client and checks its totals and the
 * HTML page of each of its four reports. The payments are deleted in a finally block whether the
 * checks pass or fail.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.util.Reportable;
import megasoft.search.Categorie;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The balance (23) of a client's payments: 300 then 200 received; its four reports. */
public class BilanTest {

    @Test
    public void leBilanDesReglementsEtSesQuatreEtats() throws Exception {
        LocalFindModule lfm = ReglementTest.module();
        ReglementTest rt = new ReglementTest();
        ReglementDataSet r = rt.reglements();
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET", "REFERENCE"},
                new String[]{rt.client, rt.fournisseur, "2026/06/03", ValeurModeReglement.ESPECE, "300", "avance", "BIL1"});
        r.valider();
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET", "REFERENCE"},
                new String[]{rt.client, rt.fournisseur, "2026/06/04", ValeurModeReglement.ESPECE, "200", "solde", "BIL2"});
        r.valider();
        try {
            bilan(lfm, rt.client);
        } finally {
            // payments left unposted would go to the accounting of the next program run
            Essais.executer("delete from reglement where code_client = ?", rt.client);
        }
    }

    void bilan(LocalFindModule lfm, String client) throws Exception {
        // Called for its effect on the module only, since the data set it returns is not kept.
        lfm.getDataSet(23);
        // The term filters on the client and is bound to category 23, so the result holds only the
        // two payments just entered.
        LogicalTerm lt = LogicalTerm.getLogicalTerm("CODE_CLIENT", "=", client, null);
        lt.setCodeCategorie(23);
        DataSet b = lfm.getResultDataSet(lt, true);
        assertEquals(2, b.getRowCount());
        // 300 + 200 in, nothing out: a balance of -500
        assertEquals("0 500 -500 Debiteur CINQ CENTS", Essais.valeurs(b, "TOTAL_SORTIE", "TOTAL_ENTREE", "Solde", "Solde_en_lettres"));
        assertEquals(4, Categorie.get(23).getReports().length);
        for (Reportable e : Categorie.get(23).getReports()) {
            e.doReport();
            // The page is read from the reports directory under the file name built from the
            // report's label.
            String page = Essais.fichier(Reporter.getReportsDir() + Reporter.convertToFileName(e.getLibelle()) + ".html");
            // The (?s) flag lets .* cross line breaks. The regex requires the references, amounts
            // and the balance in words to appear in this order.
            assertTrue(page, page.matches("(?s).*BIL1.*>300<.*BIL2.*>200<.*>500<.*>-500<.*Debiteur CINQ CENTS.*"));
        }
    }
}
