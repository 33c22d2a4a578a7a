/*
 * Transfers an amount from a departure account to an arrival account by recording it through
 * ReglementDataSet.transfererCaisse. init declares the parameter fields and reads the account code
 * passed along with every transfer. okPerformed reads the filled parameters and hands them to
 * process, which picks the payment data set and keeps it for later calls. A static main inserts a
 * person row and runs a receipt breakdown against fixed ids.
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

/**
 * <b>implementation de traitement</b> de virement entre <b>deux comptes</b> (depart et arrivee)
 */
public class VirementCreditCompte extends TraitementAdapter {


    public VirementCreditCompte(LocalFindModule lfm) {
        init(lfm);
    }

    /**
     * Leaves the find module and parameters unset until init is called; okPerformed can still get
     * fm from FindModuleProvider.
     */
    public VirementCreditCompte() {
    }



    Map produits;
    ServiceLocator locator;
    Dao dao;
    SimpleDataSet pds;
    String[] copyCols;
    FReglement fr = new FReglement();
    String champCompteDepart;
    String champCompteArrivee;
    /**
     * When null, process fills it on its first call and keeps it, so later calls reuse the same
     * data set.
     */
    ReglementDataSet reglement;
    String compteVirementCreditCompte;

    /**
     * @param lfm
     * @param rds
     */
    public VirementCreditCompte(LocalFindModule lfm, ReglementDataSet rds) {
        init(lfm);
        reglement = rds;
    }


    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(fm.getDefaultResourceValue("virement de credit de compte"));
        setGroupId("Raccourcis");
        champCompteDepart = "zoom_code_3217782_Depart";
        champCompteArrivee = "zoom_code_3217782_Arrivee";

        setParametres(new String[]{
                champCompteDepart, champCompteArrivee,
                "montant", fr.DATE_REGLEMENT, fr.REFERENCE, fr.OBJET, fr.code_bordereau, fr.mode_reglement
        }, true);
        setRequiredParameters(new String[]{champCompteDepart, champCompteArrivee,
                "montant", fr.DATE_REGLEMENT, fr.REFERENCE, fr.OBJET});
        // Index 2 of the array above is "montant", so this sets the amount column's data type code
        // to 7. okPerformed later reads that column with getDouble.
        Parametre parametre = getParametres()[2];
        parametre.getColumn().setDataType(7);
        compteVirementCreditCompte = fm.getAppliParameters().getParameter("mserp.comptevirementcreditcompte");
        // Without the application parameter the literal default code is used, so after init the
        // code is never null.
        if (compteVirementCreditCompte == null) {
            compteVirementCreditCompte = "V000000000";
        }
    }

    public void process(String compteDepart, String compteArrivee, double montant,
                        String date, String ref, String objet, String bordereau, String mode) throws Exception {
        if (reglement == null) {
            reglement = (ReglementDataSet) getDataSet();
        }
        if (reglement == null) {
            reglement = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        }
        // The final "3" equals ValeurTypeReglement.TRANSFERT; every other argument is passed
        // through unchanged from the caller.
        reglement.transfererCaisse(compteDepart, compteArrivee, montant, date, ref, objet, bordereau, mode,
                compteVirementCreditCompte, "3");
    }

    public void okPerformed(ActionEvent e) {
        if (fm == null) {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        DataSet dp = getParametersDataSet();

        try {
            String compteDepart = dp.getString(champCompteDepart);

            String compteArrivee = dp.getString(champCompteArrivee);
            double montant = dp.getDouble("montant");
            String date = dp.getString(fr.DATE_REGLEMENT);
            String ref = dp.getString(fr.REFERENCE);
            String objet = dp.getString(fr.OBJET);
            // Bordereau and mode are not among the required parameters declared in init, so they
            // may come back empty.
            String bordereau = dp.getString(FReglement.code_bordereau);

            process(compteDepart, compteArrivee, montant, date, ref, objet, bordereau, dp.getString(FReglement.mode_reglement));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError("Erreur", exp);
        }
    }

    /**
     * @param priorite texte a tester
     * @return vrai si le texte est null ou ne contient que des blancs
     */
    private boolean estVide(String priorite) {
        return (priorite == null || priorite.trim().length() == 0);
    }


    public static void testPersonne(LocalFindModule lfm) throws Exception {

        // Opens the data set of category 3219923 if needed and posts a new row whose nom is
        // "titi".
        DataSet ds = lfm.getDataSet(3219923);
        if (!ds.isOpen()) {
            ds.open();
        }
        ds.insertRow(false);
        ds.setString("nom", "titi");
        ds.post();
    }

    /**
     * Runs against the session from MainClass. It inserts the person row, places the payment and
     * invoice data sets on fixed ids, and calls ventilerTousReglements with 200. It then closes
     * the session and exits the JVM.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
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
