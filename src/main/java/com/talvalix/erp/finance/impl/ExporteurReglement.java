/*
 * Exports a set of settlement rows to a file through Exporteur, as a batch action whose only
 * parameter is the target file path. init stores the find module, sets the label, group,
 * description and parameter. okPerformed reads the attached data set and the path and calls
 * exporter, which falls back to a data set from the module and stops silently when the set is
 * closed or empty. main opens a database session from system properties, lists the reglement table
 * and exports it to a fixed file name.
 */
package com.talvalix.erp.finance.impl;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.ClotureInformatique;
import megasoft.security.OuverturePeriode;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.Exporteur;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainDataModule;

/**
 * Traitement d'export des reglements.
 */
public class ExporteurReglement extends TraitementAdapter implements ActionListener {

    private int codeOp = 258;
    static Dictionnary res = Dictionnary.getDictionnary();
    public boolean ouverture = true;
    /**
     * Process identifier passed to Exporteur.exporterStructure on every export made by this class.
     */
    public static final String ID_PROCESS = "exl__15";
    LocalFindModule lfm;
    DateTextFormatter dtf;
    OuverturePeriode op;
    ClotureInformatique ci;

    /**
     * The no-argument constructor leaves lfm null until init runs, and exporter dereferences lfm
     * when it is given a null data set.
     */
    public ExporteurReglement(LocalFindModule fm) {
        init(fm);

    }

    public ExporteurReglement() {
    }

    @Override
    public void init(LocalFindModule fm) {
        lfm = fm;
        setLibelle("Exporter");
        setGroupId("masse");
        setDescription(fm.getDefaultResourceValue("export_reglements"));
        // Single parameter, read back by index 0 in okPerformed as the export file path.
        setParametres(new String[]{"chemin_fichier_export"}, true);
    }

    /**
     * Failures are printed and shown to the user instead of being rethrown.
     */
    public void okPerformed(ActionEvent e) {
        try {
            exporter(getDataSet(), getParameterValue(0));
        } catch (Exception e1) {
            e1.printStackTrace();
            notifyError(Dictionnary.getString("Erreur"), e1);
        }
    }

    public void exporter(DataSet data, String file) throws Exception {
        // A null argument means no data set is attached to the action, so the set the module
        // returns for 15 is used instead.
        if (data == null) {
            data = lfm.getDataSet(15);
        }
        // A closed or empty set produces no file and no error.
        if (!data.isOpen()) {
            return;
        }
        if (data.getRowCount() == 0) {
            return;
        }
        Exporteur ex = new Exporteur(lfm);
        ex.exporterStructure(data, file, ID_PROCESS);
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
       doAction(e) ;
    }

    public static void main(String[] args) throws Exception {
        // The URL and the system password can be overridden with the evteno.jdbc.url and
        // evteno.system.password system properties, with local MySQL defaults.
        InterGest.util.DataDescriptor dd = new InterGest.util.DataDescriptor(
                    System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost:3307/bderpunifiee?user=root&&password=<password>"), "", "", "com.mysql.jdbc.Driver");
        // The descriptor and the default provider are registered before the action is built on
        // this module.
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", System.getProperty("evteno.system.password", "<password>"));
        MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
        FindModuleProvider.setDefaultProvider(lfm.getProvider());

        ExporteurReglement er = new ExporteurReglement(lfm);
        
        SimpleDataSet rds = new SimpleDataSet(lfm, "reglement", false);
        // Rows are loaded first, since exporter returns without writing on a closed or empty set.
        rds.list();
        er.exporter(rds, "reglements.obj");
        lfm.closeSession();
        System.exit(0);
    }
}
