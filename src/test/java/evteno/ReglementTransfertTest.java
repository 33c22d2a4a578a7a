/*
 * Moves 100 between two accounts of one owner with TransfertCaisse called directly rather than
 * through the category, and checks that it goes through the account named by the parameter
 * mserp.comptetransfertcaisse. The test creates three accounts for the supplier, reads their codes
 * back in label order, and then checks both the two payment rows written under a unique reference
 * and the resulting debits and credits of the three accounts.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import java.util.List;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** A transfer between two tills' accounts (process TransfertCaisse of category 15), through the transit account. */
public class ReglementTransfertTest {

    @Test
    public void unTransfertDeCaissePasseParLeCompteDeTransit() throws Exception {
        ReglementTest rt = new ReglementTest();
        ReglementDataSet r = rt.reglements();
        LocalFindModule lfm = rt.lfm;
        DataSet cp = lfm.getDataSet(3217782);
        // The labels are chosen so that ordering by libelle yields A, B, then the transit account.
        for (String libelle : new String[]{"Caisse A", "Caisse B", "Caisse C transit"})
            lfm.testInsert(cp, new String[]{"code_personne", "libelle", "client_en_place"}, new String[]{rt.fournisseur, libelle, "1"});
        List<String> comptes = FactureTest.lignes("select code from comptepersonne where code_personne = ? order by libelle", rt.fournisseur);
        String a = comptes.get(0), b = comptes.get(1), transit = comptes.get(2);
        // the installation's transit account of till transfers
        lfm.getAppliParameters().putParameter("mserp.comptetransfertcaisse", transit);
        String ref = "T" + System.nanoTime();

        // The amount is an int here, and the date is in dd/MM/yyyy, the form the dialogs take.
        new TransfertCaisse(lfm, r).process(a, b, 100, "22/11/2026", ref, "transfert", null, ValeurModeReglement.ESPECE);
        // Two validated rows: a pays 100 out to the transit account, then the transit account pays
        // 100 in to b.
        assertEquals("[" + a + " " + transit + " 0 100 1, " + transit + " " + b + " 100 0 1]", FactureTest.lignes(
                "select compte_reglement_client, compte_reglement_fournisseur, entree, sortie, valide from reglement where reference = ? order by code",
                ref).toString());
        // a ends credited by 100 and b debited by 100, while the transit account takes 100 on each
        // side, so its balance comes back to zero.
        assertEquals("[" + a + " null 100, " + b + " 100 null, " + transit + " 100 100]", FactureTest.lignes(
                "select code, debit, credit from comptepersonne where code_personne = ? order by libelle", rt.fournisseur).toString());
    }
}
