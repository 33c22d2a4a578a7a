// Stand-in for com.talvalix.test.MainDataModule (a data module with the framework's categories only, for tests and database export/import): own code.
package com.talvalix.test;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModule;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * Built on a database, it loads what the database describes (rights, required fields,
 * categories, cumuls, relations) and registers no dataset class of a program. A step that fails
 * is logged and the next one runs.
 */
public class MainDataModule extends LocalFindModule {

    private static MainDataModule myDM;

    public MainDataModule(String url, String login, String password, String driver) {
        super(url, login, password, driver);
        myDM = this;
        FindModuleProvider.setDefaultProvider(getProvider());
        Logger log = Logger.getLogger(MainDataModule.class.getName());
        try {
            initSecurityModule();
            loadRequiredFields();
        } catch (Exception ex) {
            log.log(Level.WARNING, "securite", ex);
        }
        try {
            loadDataSets();
        } catch (Exception ex) {
            log.log(Level.WARNING, "categories", ex);
        }
        try {
            loadCumuls();
        } catch (Exception ex) {
            log.log(Level.WARNING, "cumuls", ex);
        }
        try {
            loadRelations();
        } catch (Exception ex) {
            log.log(Level.WARNING, "relations", ex);
        }
    }

    /**
     * The module, built on the first call only: later calls return it whatever their arguments.
     */
    public static synchronized LocalFindModule getDataModule(String url, String login, String password, String driver) {
        if (myDM == null) {
            myDM = new MainDataModule(url, login, password, driver);
        }
        return myDM;
    }

    public static FindModuleProvider getProvider() {
        return new FindModuleProvider() {
            public FindModule getDataModule() {
                return myDM;
            }
        };
    }
}
