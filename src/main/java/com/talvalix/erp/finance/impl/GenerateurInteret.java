/*
 * Computes interest and penalties for instalments up to a date and records how far generation has
 * gone. genereInterets loads instalments active on the date and not yet processed for it; for each
 * one it finds the schedule model, obtains an EcheanceGenerator through ServiceLocator and lets it
 * add interest rows to one shared InteretDataSet. The instalments and the interest rows are saved
 * together at the end. doAction runs this for the database's current date, and main does the same
 * on a database set by system properties.
 */
package com.talvalix.erp.finance.impl;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.finance.EcheanceGenerator;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.erp.finance.IModeleecheancier;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.IntlResource;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.IsNullTerm;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.IDataSetFacade;
import megasoft.util.SimpleDataSet;

import evteno.MainDataModule;

/**
 * Action pour generer les interets et penalites des echeances.
 */
public class GenerateurInteret extends SecureActionListener {


    LocalFindModule lfm;
    ServiceLocator locator;

    public GenerateurInteret(LocalFindModule fm) {
        lfm = fm;
        setLibelle(fm.getDefaultResourceValue("generer_interets_penalites"));
        setDescription(fm.getDefaultResourceValue("description_generer_interets"));
    }

    @Override
    public void doAction(ActionEvent e) {
        try {
            genereInterets(AwtUtils.dbToday());
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError("erreur", exp);
        }
    }

         
    public static void main(String[] args) throws Exception {

        Double dt = new Double(1020010017);
        // The URL and the system password can be overridden with the evteno.jdbc.url and
        // evteno.system.password system properties.
        DataDescriptor dd = new DataDescriptor(
                System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost:3307/bdmendong2?user=root&password=<password>"), "", "", "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", System.getProperty("evteno.system.password", "<password>"));
        MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
        FindModuleProvider.setDefaultProvider(lfm.getProvider());


        GenerateurInteret gi = new GenerateurInteret(lfm);

        gi.genereInterets(AwtUtils.dbToday());

        lfm.closeSession();
        System.exit(0);
    }

    public void genereInterets(String date) throws Exception {
        // rdate, converted with AwtUtils.getJJMMDate, is used only in the query terms; the raw
        // date goes to the generators and is stored on each instalment.
        String rdate = AwtUtils.getJJMMDate(date);

        SimpleDataSet qds = new EcheanceDataSet(lfm);
        qds.setBatchMode(true);
       // Nothing from this run is saved before the single saveChanges at the end, so an exception
       // inside the loop leaves the database unchanged by this method.
       Dao dao = lfm.createDao();
       // Picks instalments already active on the date whose interest was last generated before
       // that date, or never (NULL, as the schedules' generation leaves it).
       LogicalTerm lt = LT.getLogicalTerm(new String[]{"date_activation"}, new String[]{"<="}, new String[]{rdate}, "echeance");
       LogicalTerm ltg = LT.getLogicalTerm("date_generation_interets", "<", rdate, "echeance");
       ltg.add(new IsNullTerm("echeance.date_generation_interets"));
       ltg.setOperator(" or ");
       lt.add(ltg);
        dao.executeQuery(qds, lt, null, false);
        // No instalment to process: nothing is saved.
        if (qds.getRowCount() == 0) {
            return;

        }

        qds.first();
        // Fetched on the first run and kept for later runs.
        if (locator == null) {
            locator = ServiceLocator.getInstance();
        }
        IntlResource rv = lfm;
        QueryDataSet modelesecheancier = lfm.getDataSet(ModeleecheancierDataSet.CODE_CATEGORIE);
        IDataSetFacade imef = (IDataSetFacade) modelesecheancier;


        // One map serves every instalment: echeance, startdate and params are overwritten on each
        // pass, while lfm and nbe stay fixed.
        Map parmap = new HashMap();
        parmap.put("lfm", lfm);
        parmap.put("nbe",1);


        SimpleDataSet interets = new InteretDataSet(lfm);
        interets.setBatchMode(true);
        IDataSetFacade interetFacade = interets;



        do {

            IEcheance echeance = (IEcheance) qds;

            // An instalment without a model is skipped and keeps its old generation date, so the
            // next run selects it again.
            if (lfm.estVide(echeance.getCodeModeleEcheancier())) {
                continue;
            }
            // An unknown model code aborts the whole run before anything is saved.
            if (!imef.locateById(echeance.getCodeModeleEcheancier(), true)) {
                throw new Exception(rv.getDefaultResourceValue("Modele echeancier inconnu") + echeance.getCodeModeleEcheancier());
            }
            IModeleecheancier mec = (IModeleecheancier) imef.current();
            mec.getParametres();
            parmap.put("echeance", echeance);
            parmap.put("startdate", echeance.getDateEcheance());
            parmap.put("params", mec.getParametres());

            String classege = mec.getClasseEcheancier();
            // The key is built from the model's class name, this class and this method;
            // EcheanceAnnuiteGenerator's name is passed to getInstance as the default class, with
            // the map as constructor argument.
            String cle = locator.getKey(classege, null, this.getClass().getName(), new String[]{"genereInterets", ""});
            EcheanceGenerator ge = (EcheanceGenerator) locator.getInstance(cle, EcheanceAnnuiteGenerator.class.getName(), new Object[]{parmap});
            ge.genereInteret(interetFacade, echeance, date, mec);
            // marks the generation as done up to the date, saved with the instalments below
            echeance.setDateGenerationInterets(date);

        } while (qds.next());

        // One call saves both sets, so the new interest rows and the updated generation dates are
        // written together.
        lfm.getDatabase().saveChanges(new DataSet[]{qds,interets});
    }
   
}
