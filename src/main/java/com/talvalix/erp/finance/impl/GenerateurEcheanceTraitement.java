/*
 * Action that asks an echeancier data set to generate its instalments and reports the outcome to
 * the user. doAction takes the data set attached to the action or, without one, the module's
 * EcheancierDataSet category, casts it to IEcheancier and calls genereEcheances. Success is
 * announced; any exception is shown and printed. The Notifier methods forward to the inherited
 * implementations.
 */
package com.talvalix.erp.finance.impl;

import InterGest.util.DataDescriptor;

import com.talvalix.erp.finance.IEcheancier;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Notifier;
import megasoft.util.Parametre;
import megasoft.util.TraitementAdapter;

import evteno.MainDataModule;

/**
 * Action pour generer les echeances d'une periode.
* 
 */
public class GenerateurEcheanceTraitement extends TraitementAdapter  implements Notifier {

    LocalFindModule lfm;
    Parametre p1;
    Parametre p4;
    Parametre p3;

    public GenerateurEcheanceTraitement(LocalFindModule fm) {
        lfm = fm;
        setLibelle(fm.getDefaultResourceValue("generer_echeances"));
     
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        System.out.println("Mon test " + System.currentTimeMillis());
        System.exit(0);

        InterGest.util.DataDescriptor dd = null;
        try {
            System.out.println("Mon test " + System.currentTimeMillis());
            System.exit(0);
            dd = new InterGest.util.DataDescriptor(
                    "jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=<password>", "", "", "com.mysql.jdbc.Driver");
            LocalFindModule.setDd(dd);
            MainDataModule.verify("system", "<password>");
            MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
            FindModuleProvider.setDefaultProvider(lfm.getProvider());

        } catch (Exception ex1) {
            System.out.println(ex1.getMessage());
            ex1.printStackTrace();

        }
    }

    @Override
    public void doAction(ActionEvent e) {
        IEcheancier tds = null;

        try {

            // If the attached set does not implement IEcheancier the cast throws, and that error
            // is reported like any other.
            tds = (IEcheancier) getDataSet();
            if (tds == null) {
                // Fallback when no data set is attached to the action.
                tds = (IEcheancier) lfm.getDataSet(EcheancierDataSet.CODE_CATEGORIE);
            }

            tds.genereEcheances();
            // Reached only when generation throws nothing.
            notifyUserCorrectProcessEnd();
        } catch (Exception e2) {
            notifyError("Erreur!", e2);
            e2.printStackTrace();
        }

    }

    @Override
    public void notifyError(String title, Exception e2) {
       super.notifyError(title, e2);
    }

    @Override
    public void notifyUser(String title, String e2) {
        super.notifyUser(title, e2);
    }

    @Override
    public void notifyUserCorrectProcessEnd() {
        super.notifyUserCorrectProcessEnd();
    }
}
