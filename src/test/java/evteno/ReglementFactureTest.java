/*
 * Validates and posts an invoice built by FactureTest, enters a cash payment of 5000 for its
 * client and supplier, allocates that payment to the invoice, and checks the invoice balance, the
 * allocation row and the payment's remaining credit in SQL.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;

import org.junit.Test;

/** A client's payment allocated to the invoice the cashier picks (ReglementDataSet.reglerFactures). */
public class ReglementFactureTest {

    @Test
    public void unReglementRegleLaFactureChoisie() throws Exception {
        FactureTest ft = new FactureTest();
        FactureDataSet fd = ft.nouvelleFacture();
        fd.valider();
        fd.post();
        LocalFindModule lfm = ReglementTest.module();
        ReglementDataSet r = (ReglementDataSet) lfm.getDataSet(15);
        lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{fd.getString("CODECOMMANDEUR"), fd.getString("CODELIVREUR"), "2026/12/02", ValeurModeReglement.ESPECE, "5000", "facture"});
        r.valider();
        r.reglerFactures(new String[]{fd.getString("CODE")}, 1, false);
        // A balance of zero means the payment covered the whole invoice.
        assertEquals("[0]", FactureTest.lignes("select reste_a_regler from facture where code = ?", fd.getString("CODE")).toString());
        // The invoice's 4720 is split into a principal of 4000 and VAT of 720 (18 % of 4000), and
        // the allocation row points at this payment.
        assertEquals("[" + r.getString("CODE") + " 4000 720]", FactureTest.lignes(
                "select codereglement, principal_regle, tva_reglee from reglementfacture where codefacture = ?", fd.getString("CODE")).toString());
        // 5000 - 4720 stays to settle other invoices
        assertEquals("[280]", FactureTest.lignes("select avoir from reglement where code = ?", r.getString("CODE")).toString());
    }

}
