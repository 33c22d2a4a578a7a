package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Fdetailfacture;
import com.talvalix.erp.finance.impl.EcheancierDataSet;

import megasoft.search.LocalFindModule;

import evteno.Ffacture;

/**generateur d'echeancier
pour une facture
ou le reste a regler de la facture est mis en interets dans un echeancier a paiement unique.
la premiere echeance a la date d'echeance de la facture
 */
public class FactureInteretEcheancierGenerator implements EcheancierGenerator {

    Ffacture ffa = new Ffacture();
    Fdetailfacture fdf = new Fdetailfacture();

    /**
     *aucune structure de donnees a initialiser pour ce generateur
     */
    public void initMap(String modeleEcheancier, String params, DataSet factures, EcheancierDataSet eds, LocalFindModule lfm) throws Exception {

    }

    /**
     * The whole remaining amount becomes interest and no principal is set. eds is not opened here,
     * so it must already be open, and insertRow starts one new schedule for the current invoice
     * row.
     */
    @Override
    public void generateEcheancier(String modeleEcheancier, String params,//parametre du modele/
            DataSet factures, //facture a mettre en echeancier
            EcheancierDataSet eds, //l'echeancier a generer
            LocalFindModule lfm) throws Exception {
        eds.insertRow(false);
        eds.setCodeTransaction((factures.getString("CODE")));//transactions
        eds.setTypeTransaction("F");
        eds.setDateTransaction(factures.getString("DATE_FACTURE"));//date facture
        eds.setDateValeurTransaction(factures.getString("DATE_FACTURE"));//date facture
        eds.setInteretsDus(factures.getDouble("RESTE_A_REGLER"));//interets dus=reste a regler
        eds.setNombreEcheances(1);//paiement unique
        eds.setPeriodiciteEcheance("1");
        eds.setCodeModeleEcheancier(modeleEcheancier);//on assigne le modele a l'echeancier
        eds.setStatut("30");
        eds.setString("date_premiere_echeance", factures.getString("DATE_ECHEANCE"));
        eds.setCodeContrat(factures.getString("code_contrat"));//nous mettons le contrat associe a la facture.
        // The schedule row is posted with all its fields before its installments are generated.
        eds.post();
        eds.genereEcheances();//generation de l'echeancier
    }
}
