package evteno.contrat;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;

import megasoft.search.Categorie;
import megasoft.util.Traitement;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.ReporteurEcheanceLoyer;

/**
 * The penalties of the rent instalments (ReporteurEcheanceLoyer, process of 3217810 and 3217811):
 * a due instalment of a validated contract whose account owes gets the penalty of its model's formula.
 */
public class PenaliteTest {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void uneEcheanceEchueDUnCompteDebiteurEstPenalisee() throws Exception {
        ContratTest c = new ContratTest();
        c.contratValide(c.contratEtFactureAcceptation());
        // the acceptance invoice of 9000, unpaid, makes the account owe
        DataSet m = c.lfm.getDataSet(3217807);
        c.lfm.testInsert(m, new String[]{"designation", "formule_penalite_report", "Code_produit_penalite"},
                new String[]{"Penalites " + System.nanoTime(), "pri*0.1", "1"});
        String modele = m.getString("code");
        m.setString("modele_echeancier_report", modele);
        m.setString("modele_echeancier_penalite", modele);
        m.setString("modele_echeancier_interet", modele);
        m.post();
        // an instalment entered in force (status 30), as the instalments' screen takes it
        DataSet e = c.lfm.getDataSet(3217810);
        c.lfm.testInsert(e, new String[]{"code_modele_echeancier", "numero", "statut_echeance", "code_compte", "date_activation",
            "date_echeance", "montant_du", "montant_a_regler"},
                new String[]{modele, "1", "30", c.contrat, "2026/10/01", "2026/11/05", "1000", "1000"});
        Traitement t = Categorie.get("3217810").getProcesses()[0];
        ReporteurEcheanceLoyer r = (ReporteurEcheanceLoyer) t;
        r.setProcessListener(ecouteur());
        r.setDataSet(e);
        r.getParametersDataSet().setBoolean("bool_validation", true);
        r.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        // the formula of the model on the principal left to pay: 0.1 x 1000, on the penalty product
        assertEquals("[1 1000 100 1]", lignes("select code_produit, montant_principal, montant_interet, valide from interet where code_compte = ?",
                c.contrat).toString());
        // the instalment is marked as penalised up to the day of its penalty
        assertEquals("[1]", lignes("select count(*) from echeance e join interet i on i.code_echeance = e.code where e.code_compte = ?"
                + " and e.date_generation_interets = i.date_generation", c.contrat).toString());
    }
}
