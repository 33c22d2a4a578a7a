/*
 * Imports payments (règlements) from a file as a batch action in the "masse" group, with one
 * parameter: the file path. init ties the action to a find module and registers a
 * ReglementLoadManager on it under "exl__15" and "reglement". okPerformed reads the path parameter
 * and calls importer, which gives the file to an Importeur built on that same find module. main
 * runs the same import without a UI: it connects, sets the default find-module provider, imports
 * "reglements.obj", closes the session and exits.
 */
package com.talvalix.erp.finance.impl;

import InterGest.util.DataDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.ClotureInformatique;
import megasoft.security.OuverturePeriode;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.Importeur;
import megasoft.util.TraitementAdapter;

import evteno.MainDataModule;

public class ImporteurReglement extends TraitementAdapter implements ActionListener {
    
    private int codeOp = 258;
    static Dictionnary res = Dictionnary.getDictionnary();
    
    public boolean ouverture = true;
    
    LocalFindModule lfm;  
    DateTextFormatter dtf;    
    OuverturePeriode op;
    ClotureInformatique ci;
   
    public ImporteurReglement(LocalFindModule fm) {
        init(fm);
    }
    
    /**
     * Leaves lfm null, so init must be called before okPerformed or importer, because both use
     * lfm.
     */
    public ImporteurReglement() {
       
    }
    
    @Override
    public void init(LocalFindModule fm) {
      lfm = fm;
      setLibelle("Importer");
      setGroupId("masse");
      setDescription(fm.getDefaultResourceValue("import_reglements"));
      // The load manager is registered on lfm, the same find module that importer later passes to
      // Importeur.
      lfm.setLoadManager("exl__15", "reglement", new ReglementLoadManager(fm));
      setParametres(new String[]{
          "chemin_fichier_importation"}, true);
    }
    
    public void okPerformed(ActionEvent e) {
        try {
           // Index 0 is the only parameter declared in init: the import file path.
           importer(getParameterValue(0));
        } catch (Exception e1) {
            // Failures are printed and reported through notifyError, not rethrown, so the action
            // returns normally.
            e1.printStackTrace();
            notifyError(res.getString("Erreur"), e1);
        }  
    }
    
    public void importer(String file) throws Exception {
       
        Importeur im = new Importeur(lfm);
        im.importerDataSets(file);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        doAction(e);
    }
    
    public static void main(String[] args) throws Exception {
        DataDescriptor dd = new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost:3307/bderpunifiee?user=root&&password=PASSWORD"),
              "","","com.mysql.jdbc.Driver");
      
       // The static descriptor is set before the data module is obtained from the same URL, login,
       // password and driver.
       LocalFindModule.setDd(dd);
       
       // The system password comes from a system property when one is set.
       MainDataModule.verify("system", System.getProperty("evteno.system.password", "mongui"));
       MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
       
       FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
       lfm.getAppliParameters().putParameter("mdalerp.gestionnairesite", "1000008006");
       
       ImporteurReglement er = new ImporteurReglement(lfm);
       er.importer("reglements.obj");
       // The session is closed before System.exit, which would otherwise end the JVM with it still
       // open.
       lfm.closeSession();
       System.exit(0);
    }
}
