package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Fdetailfacture;
import com.talvalix.erp.finance.impl.EcheancierDataSet;

import megasoft.search.LocalFindModule;

import evteno.Ffacture;

/**generateur d'echeancier
simple: la totalite du reste a regler de la facture est mise a l'echeancier
la premiere echeance a la date d'echeance de la facture
 */
public class FactureSimpleEcheancierGenerator implements EcheancierGenerator {

    Ffacture ffa = new Ffacture();
    Fdetailfacture fdf = new Fdetailfacture();

    /**
     *aucune structure de donnees a initialiser pour ce generateur
     */
    public void initMap(String modeleEcheancier, String params, DataSet factures, EcheancierDataSet eds, LocalFindModule lfm) throws Exception {

    }

    /**
     * Puts the invoice's whole remaining amount in principal, with no interest, as one installment
     * due on the invoice due date. Each call adds one schedule for the current invoice row and
     * leaves the cursor in place.
     */
    @Override
    public void generateEcheancier(String modeleEcheancier, String params,//parametre du modele/
            DataSet factures, //facture a mettre en echeancier
            EcheancierDataSet eds, //l'echeancier a generer
            LocalFindModule lfm) throws Exception {
        // Opened here if needed, so a closed echeancier dataset can be passed in.
        if (!eds.isOpen()) {
            eds.open();
        }
        eds.insertRow(false);
        eds.setCodeTransaction((factures.getString("CODE")));//transactions
        eds.setTypeTransaction("F");
        eds.setDateTransaction(factures.getString("DATE_FACTURE"));//date facture
        eds.setDateValeurTransaction(factures.getString("DATE_FACTURE"));//date facture
        eds.setPrincipal(factures.getDouble("RESTE_A_REGLER"));//principal=reste a regler
        eds.setNombreEcheances(1);//paiement unique
        eds.setPeriodiciteEcheance("1");
        eds.setCodeModeleEcheancier(modeleEcheancier);//on assigne le modele a l'echeancier
        eds.setStatut("30");
        eds.setString("date_premiere_echeance", factures.getString("DATE_ECHEANCE"));
        eds.setCodeContrat(factures.getString("code_contrat"));//nous mettons le contrat associe a la facture.
        eds.post();
        eds.genereEcheances();//generation de l'echeancier
    }
}
