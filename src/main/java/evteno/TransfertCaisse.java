/*
 * Moves an amount from one account to another through a transit account, as a shortcut processing.
 * init sets the label, group and eight parameters, six of them required, and reads the transit
 * account from the application parameter mserp.comptetransfertcaisse, with a fixed default when
 * absent. okPerformed reads the values from the parameters dataset and calls process, which finds
 * a ReglementDataSet and calls transfererCaisse with them. main runs a manual test on a live
 * session: it inserts a person row, positions a payment and an invoice by id, runs a ventilation
 * and closes the session.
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

public class TransfertCaisse extends TraitementAdapter {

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

    public TransfertCaisse(LocalFindModule lfm) {
        init(lfm);
    }

    /**
     * Leaves fm and the parameters unset; okPerformed falls back to the provider's find module
     * when fm is null.
     */
    public TransfertCaisse() {
    }

    /**
     * The given dataset is the one process uses first.
     */
    public TransfertCaisse(LocalFindModule lfm, ReglementDataSet rds) {
        init(lfm);
        reglement = rds;
    }

    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(fm.getDefaultResourceValue("transfert de caisse"));
        setGroupId("Raccourcis");
        champCompteDepart = "zoom_code_3217782_Depart";
        champCompteArrivee = "zoom_code_3217782_Arrivee";
        setParametres(new String[]{champCompteDepart, champCompteArrivee, "montant", "DATE_REGLEMENT", "REFERENCE", "OBJET", "code_bordereau", "mode_reglement"}, true);
        setRequiredParameters(new String[]{champCompteDepart, champCompteArrivee, "montant", "DATE_REGLEMENT", "REFERENCE", "OBJET"});
        // Index 2 is "montant" in the array above; its column gets data type code 7.
        Parametre p = getParametres()[2];
        p.getColumn().setDataType(7);
        compteTransfertCaisse = fm.getAppliParameters().getParameter("mserp.comptetransfertcaisse");
        // Fixed transit account used when the parameter is not set.
        if (compteTransfertCaisse == null) {
            compteTransfertCaisse = "T000000000";
        }

    }

     /**
      * The dataset is taken in this order: the one given to the constructor, the one attached to
      * the processing, then the find module's dataset for the payment category.
      */
     public void process(String compteDepart, String compteArrivee, double montant, String date, String ref, String objet, String bordereau, String mode) throws Exception {
        if (reglement == null) {
            reglement = (ReglementDataSet) getDataSet();
        }
        if (reglement == null) {
            reglement = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        }
        // The transit account and the code "3" are passed along with the user's values.
        reglement.transfererCaisse(compteDepart, compteArrivee, montant, date, ref, objet, bordereau, mode, compteTransfertCaisse, "3");

    }
     
     
     public void okPerformed(ActionEvent e) {
        if (fm == null) {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        // Values are read by column name from the parameters dataset filled by the user.
        com.borland.dx.dataset.DataSet dp = this.getParametersDataSet();
        try {
            String dv = dp.getString(champCompteDepart);
            String cv = dp.getString(champCompteArrivee);
            double montant = dp.getDouble("montant");
            String date = dp.getString("DATE_REGLEMENT");
            String ref = dp.getString("REFERENCE");
            String objet = dp.getString("OBJET");
            String bordereau = dp.getString("code_bordereau");
            String mode = dp.getString("mode_reglement");
            process(dv, cv, montant, date, ref, objet, bordereau, mode);
            notifyUserCorrectProcessEnd();
        } catch (Exception ig) {
            // Any failure in reading or in the transfer is printed and shown to the user, and the
            // success notice is skipped.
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
       * Opens the dataset of category 3219923 when needed, inserts one row with nom "titi" and
       * posts it.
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
       * Needs a working find module session; it positions records by fixed ids and exits the JVM
       * at the end.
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
