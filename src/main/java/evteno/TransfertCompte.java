/*
 * Moves an amount from one account to another through a link account chosen by the user. It works
 * as TransfertCaisse does, but with a third required account parameter, champCompteLiaison, which
 * is passed to transfererCaisse in place of a configured transit account. init sets nine
 * parameters, seven required, and okPerformed reads them and calls process, which finds a
 * ReglementDataSet in the same order. main and testPersonne run the same manual test against a
 * live session.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.talvalix.services.ServiceLocator;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Dao;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

public class TransfertCompte extends TraitementAdapter {

    Map produits;
    ServiceLocator locator;
    Dao dao;
    SimpleDataSet pds;
    String[] copyCols;
    FReglement fr = new FReglement();
    String champCompteDepart;
    String champCompteArrivee;

    ReglementDataSet reglement;
    String compteTransfertCaisse;

    public TransfertCompte(LocalFindModule lfm) {
        init(lfm);
    }

    public TransfertCompte() {
    }

    public TransfertCompte(LocalFindModule lfm, ReglementDataSet rds) {
        init(lfm);
        reglement = rds;
    }

     /**
      * Field initializers run before the constructor body, so this name is already set when the
      * constructor calls init.
      */
     String champCompteLiaison = "zoom_code_3217782_liaison";
    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(fm.getDefaultResourceValue("transfert de compte"));
        setGroupId("Raccourcis");
        champCompteDepart = "zoom_code_3217782_Depart";
        champCompteArrivee = "zoom_code_3217782_Arrivee";
        setParametres(new String[]{champCompteDepart, champCompteArrivee,champCompteLiaison,"montant", "DATE_REGLEMENT", "REFERENCE", "OBJET", "code_bordereau", "mode_reglement"}, true);
        setRequiredParameters(new String[]{champCompteDepart, champCompteArrivee,champCompteLiaison, "montant", "DATE_REGLEMENT", "REFERENCE", "OBJET"});
        // Index 3 is "montant" here, since the link account takes index 2; the column gets data
        // type code 7.
        Parametre p = getParametres()[3];
        p.getColumn().setDataType(7);
    }

    /**
     * The dataset is taken from the constructor, then from the processing, then from the find
     * module.
     */
    public void process(String compteDepart, String compteArrivee, String compteLiaison, double montant, String date, String ref, String objet, String bordereau, String mode) throws Exception {
        if (reglement == null) {
            reglement = (ReglementDataSet) getDataSet();
        }
        if (reglement == null) {
            reglement = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        }
        // The link account goes where TransfertCaisse passes its transit account.
        reglement.transfererCaisse(compteDepart, compteArrivee, montant, date, ref, objet, bordereau, mode, compteLiaison, "3");

    }

    @Override
    public void okPerformed(ActionEvent e) {
        // Needed when the no-argument constructor was used.
        if (fm == null) {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        com.borland.dx.dataset.DataSet dp = this.getParametersDataSet();
        try {
            String dv = dp.getString(champCompteDepart);
            String cv = dp.getString(champCompteArrivee);
            String liaison = dp.getString(champCompteLiaison);
            double montant = dp.getDouble("montant");
            String date = dp.getString("DATE_REGLEMENT");
            String ref = dp.getString("REFERENCE");
            String objet = dp.getString("OBJET");
            String bordereau = dp.getString("code_bordereau");
            String mode = dp.getString("mode_reglement");
            process(dv, cv,liaison, montant, date, ref, objet, bordereau, mode);
            notifyUserCorrectProcessEnd();
        } catch (Exception ig) {
            ig.printStackTrace();
            notifyError("Erreur", ig);
        }

    }

    /**
     * True for null or a string of only whitespace.
     */
    private boolean estVide(String priorite) {
        return priorite == null || priorite.trim().length() == 0;
    }

    /**
     * Opens the dataset of category 3219923 when needed, inserts one row with nom "titi" and posts
     * it.
     */
    public static void testPersonne(megasoft.search.LocalFindModule lfm) throws Exception {
        DataSet ds = lfm.getDataSet(3219923);
        if (!ds.isOpen()) {
            ds.open();
        }
        ds.insertRow(false);
        ds.setString("nom", "titi");
        ds.post();

    }

    /**
     * Needs a working find module session; it positions records by fixed ids and exits the JVM at
     * the end.
     */
    public static void main(String[] args) throws Exception {
        megasoft.search.LocalFindModule lfm = MainClass.getFindModule();
        testPersonne(lfm);
        VentilateurRecetteAdapter vra = new VentilateurRecetteAdapter(lfm);
        ReglementDataSet rds = (ReglementDataSet) lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        rds.locateById("1020008023", true);
        FactureDataSet fds = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
        fds.locateById("1010011147", true);
        vra.ventilerTousReglements(200);
        lfm.closeSession();
        System.exit(0);
    }
}
