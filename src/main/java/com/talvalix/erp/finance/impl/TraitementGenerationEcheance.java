/*
 * Action that generates the instalments of a schedule. doAction uses the action's own dataset, or
 * falls back to the schedule dataset from the find module, casts it to IEcheancier and calls
 * genereEcheances on it. Any failure is reported through notifyError. main connects to a database,
 * positions the schedule dataset on one schedule and runs the action on it.
 */
package com.talvalix.erp.finance.impl;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Fcontractinvoicegenerator;
import com.talvalix.erp.finance.IEcheancier;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.MainDataModule;

public class TraitementGenerationEcheance extends SecureActionListener {
    Object fi;
    Dao dao;
    Fcontractinvoicegenerator fc = new Fcontractinvoicegenerator();
    LocalFindModule lfm;

    /**
     * Uses the default find module, so a provider must already be registered.
     */
    public TraitementGenerationEcheance() {
        this((LocalFindModule) FindModuleProvider.
             getFindModule());
    }

    public TraitementGenerationEcheance(LocalFindModule fm) {
        lfm = fm;
        setLibelle("Generer Echeances");
        setDescription("Generer les echeances");
    }

    public void doAction(ActionEvent e) {
        try {
            DataSet ds = getDataSet();
            if (ds == null) {
                ds = lfm.getDataSet(EcheancierDataSet.CODE_CATEGORIE);
            }
            // The dataset must implement IEcheancier; otherwise the cast fails and is reported as
            // an error.
            IEcheancier iec = (IEcheancier) ds;
            iec.genereEcheances();
        } catch (Exception ex) {
            notifyError("erreur", ex);
        }
    }

    public static void main(String[] args) throws Exception {
        Double d = new Double(1020010017);
        Logger.global.log(Level.INFO, "" + d.longValue());
        // Registers a MySQL connection descriptor before the data module is created from its
        // fields.
        DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD",
                                               "", "",
                                               "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", "PASSWORD");
        MainDataModule lfm = (MainDataModule)
                             MainDataModule.getDataModule(dd.
                url,
                dd.login,
                dd.passWord,
                dd.driver);

        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());

        SimpleDataSet sd = (SimpleDataSet) lfm.getDataSet(EcheancierDataSet.CODE_CATEGORIE);
        // Positions the shared schedule dataset, so that doAction acts on this schedule when it
        // falls back to that dataset.
        sd.locateById("1000000023",true);
        TraitementGenerationEcheance tge = new TraitementGenerationEcheance(lfm);
        tge.doAction(null);
        lfm.closeSession();
        System.exit(0);
    }

}
