package evteno.contrat;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The periodic invoicing of the contracts (CreateurGeneriqueFacture), on the validated contract of ContratTest. */
public class ContratFacturationTest {

    // no window here: the messages of the processes that the invoicing runs inside it go to the console
    static {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void laFacturationPeriodiqueDupliqueLaFactureModeleEtAvanceLeContrat() throws Exception {
        ContratTest c = new ContratTest();
        String modele = c.contratEtFactureAcceptation();
        c.contratValide(modele);
        String contrat = c.contrat;
        CreateurGeneriqueFacture cgf = (CreateurGeneriqueFacture) c.traitement(CreateurGeneriqueFacture.class);
        cgf.getParametersDataSet().setBoolean("simulation", false);
        cgf.getParametersDataSet().setString("date_limite_generation", "01/02/2026");
        cgf.okPerformed(null);
        assertEquals("[]", erreurs.toString());
        // the month of January billed on the 1st of February, on the model invoice, validated (its lines
        // come from the generators of the contract, it has none here)
        assertEquals("[2026/02/01 2026/01/01_2026/02/01_ 1]", lignes("select date_facture, reference_facture, valide from facture "
                + "where code_contrat = ? and code <> ?", contrat, modele).toString());
        assertEquals("[2026/02/01 2026/03/01]", lignes("select date_derniere_generation, date_prochaine_generation from contrat where code = ?", contrat).toString());
    }
}
