/*
 * Copies data from a source database into a target database by running the dataset importer on an
 * export file, with loads routed through an import load manager bound to the target connection.
 * main first sets the global data descriptor and verifies a system login, then opens the main data
 * module and registers its provider as the default. Next it configures the load manager
 * (non-inclusive mode, a table list, several tables marked not updatable) and installs it on the
 * data module. Only after that does importerDataSets run. viderTables is a separate helper that
 * empties tables for category 1 from a query file and then reports on that file.
 */
package com.talvalix.erp.finance.tests;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.talvalix.etl.DatabaseImportLoadManager;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.TestDataGenerator;

public class TestImportDatabase {
    
    
    /**
     * Empties tables using the queries named by empty_table_queries.txt under category 1, then
     * passes the same file name to Reporter.show; the caller must supply a find module that is
     * already set up.
     */
    public static void viderTables(LocalFindModule lfm) throws Exception{
        TestDataGenerator tdg = new TestDataGenerator();
        tdg.viderTables(lfm, Categorie.get(1),
                "empty_table_queries.txt");
        Reporter.show("empty_table_queries.txt");
        
    }

    public static void main(String[] args)  throws Exception{
        // Positional arguments override the defaults: args[0] is the source URL, args[1] its
        // driver, args[2] the target URL and args[3] the target driver. Example: with two
        // arguments only the source URL and driver change, and the target keeps its built-in
        // defaults.
        String url = args != null && args.length > 0 ? args[0] :"jdbc:mysql://localhost:3307/bdcvfinal?user=root&password=changeme";
        String driver = args != null && args.length > 1 ? args[1] :"com.mysql.jdbc.Driver";
        
        InterGest.util.DataDescriptor dd = new InterGest.util.DataDescriptor(url,"","", driver);
        
        megasoft.search.LocalFindModule.setDd(dd);
        // The system password comes from the evteno.system.password property, with a built-in
        // default when it is unset.
        com.talvalix.test.MainDataModule.verify("system", System.getProperty("evteno.system.password", "mongui"));

        com.talvalix.test.MainDataModule lfm = (com.talvalix.test.MainDataModule)com.talvalix.test.MainDataModule.getDataModule(dd.url,dd.login,dd.passWord,dd.driver);
        // Must follow getDataModule, since the provider is read from the module created there.
        FindModuleProvider.setDefaultProvider(com.talvalix.test.MainDataModule.getProvider());
        megasoft.util.Importeur imp = new megasoft.util.Importeur(lfm);
        Database dest = new Database();
        String pgurl =  args != null && args.length > 2 ? args[2] : "jdbc:postgresql://localhost:5432/bdmigratepostgres?user=postgres&password=changeme";
        String pgdriver =  args != null && args.length > 3 ? args[3] : "org.postgresql.Driver";
        dest.setConnection(new ConnectionDescriptor(pgurl, "", "", false, pgdriver));
        DatabaseImportLoadManager lm = new DatabaseImportLoadManager(dest);
        lm.setInclusiveMode(false);

        // non-inclusive mode: these tables are left out of the import
        String[] skipTables = new String[] {
            "categorie","debitcont2","detcredcont2","detcredrestant","detailreglementfactsauv122010",
            "detailreglementfacturesauv","detailreglementavance","document","documentsauv","facture","facture1","detailfacture",
            "reglementfactsauv122010", "reglementfacture", "reglementfactureproduit"
            ,"reglementfacturesauv","reglementr","reglementrestant","reglementsauv","reglementsauv122010","reglementsauvv",
            "regut3","regut4","tvadet3","tvareglementfacture","zoneproduit", "cdf", "cdfdet", "cdfdet2"
        };
        lm.addTables(skipTables);
        
      // The same manager is installed under both keys, so loads routed through either name go to
      // the target connection.
      lfm.setLoadManager("default", lm);
        lfm.setLoadManager("database", lm);
        lfm.setLoadManager("default", lm);
 
			// Marks these tables as not updatable on the load manager before the import runs;
			// facture and zoneproduit also appear in the list passed to addTables.
			lm.setUpdatable("debitcont", false);
			lm.setUpdatable("zoneproduit", false);
			lm.setUpdatable("creditcont", false);
			lm.setUpdatable("detcredcont", false);
			lm.setUpdatable("wpenalite", false);
			lm.setUpdatable("loyer", false);
			lm.setUpdatable("facture", false);
			lm.setUpdatable("detailfacture", false);
			lm.setUpdatable("variablecontrat", false);
			lm.setUpdatable("logementcontrat", false);
			lm.setUpdatable("journal", false);


        // Runs the import from bdexporte.obj through the data module, whose load managers now
        // point at the target database.
        imp.importerDataSets("bdexporte.obj");
        System.out.println("import acheve");
        lfm.closeSession();
        System.exit(0);
    }
}
