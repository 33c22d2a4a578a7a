/*
 * Imports a saved dataset file into the data module after the same startup sequence as the Excel
 * loader: data descriptor, system login verification, default provider, then data module. main
 * sets the module's current category, then creates an instance and calls testImport. testImport
 * hands the file name to an importer built on the shared static module. loadData copies a workbook
 * to the configured ODBC file and loads named tables as the Excel test does, but main does not
 * call it.
 */
package com.talvalix.erp.finance.tests;

import com.talvalix.services.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

public class TestLoadObject {
    DataSetMap contextData;
    DataSetMap data;
    /**
     * Static so that main can assign the module before any instance exists; testImport and
     * loadData both read it.
     */
    static LocalFindModule lfm;

    int mainContextDataCategorie = 1;
    ServiceLocator sl;

    public TestLoadObject() {
    }

    boolean saveContextData = true;

    public void testImport(String fileName) throws Exception {

     // Uses the static lfm, so main must assign it before testImport; the importer works on
     // whatever module is stored there.
     megasoft.util.Importeur i = new megasoft.util.Importeur(lfm);
     i.importerDataSets(fileName);
    }




    /**
     * Copies file over the configured workbook path, then loads srcTables into destTables, using
     * recupereExcelData when save is true and getExcelDataMap otherwise; the map from the last
     * (here only) file is returned.
     */
    public megasoft.util.DataSetMap loadData(String file, String[] srcTables,
                                             String[] destTables,
                                             boolean save) throws Exception {
        if (sl == null)
            sl = ServiceLocator.getInstance();
        String destFile = sl.getValue("mdal.odbcexcelfile",
                                      "G:\\utilisateur\\utilisateur\\notes\\aimporter.xls").
                toString();
        String source = sl.getValue("mdal.odbc.exceldatasource", "lmd").
                toString();
        // Replaces the shared static lfm with the provider's current module, the same field
        // testImport reads.
        lfm = (LocalFindModule) megasoft.search.FindModuleProvider.
                getFindModule();
        megasoft.util.ImporteurTable it = new megasoft.util.ImporteurTable(lfm);
        megasoft.util.DataSetMap loadedData = null;
        new megasoft.util.FileUploader();
        File fd = new File(destFile);
        File temp = new File(file);
        File[] fichiers = {
                temp
        };
        for (int i = 0; i < fichiers.length; i++) {
            temp = fichiers[i];
            // copy the source workbook to the file behind the ODBC data source
            FileInputStream fis = new FileInputStream(temp);
            FileOutputStream fos = new FileOutputStream(fd);
            megasoft.util.FileUploader.copier(fis, fos);
            fos.close();
            fis.close();
            int mainContextDataCategorie = 3220929;

            int mainDataCategorie = 3220929;
            // Both identifiers come out as "exl__3220929", since the two locals hold the same
            // number.
            String pid1 = "exl__" + Integer.toString(mainContextDataCategorie);
            String pid2 = "exl__" + Integer.toString(mainDataCategorie);
            if (save)
                loadedData = it.recupereExcelData(source, srcTables,
                        destTables, pid1);
            else {
                loadedData = it.getExcelDataMap(source, srcTables, destTables,
                                                pid2);
            }
        }
        return loadedData;
    }


    public static void main(String[] args) throws Exception {

        try {

            InterGest.util.DataDescriptor dd = new InterGest.util.DataDescriptor(
                    "jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=changeme",
                    "", "", "com.mysql.jdbc.Driver");

            megasoft.search.LocalFindModule.setDd(dd);
            evteno.MainDataModule.verify("system", "mongui");
            megasoft.search.FindModuleProvider.setDefaultProvider(evteno.MainDataModule.
                    getProvider());

            lfm = (megasoft.search.LocalFindModule)evteno.MainDataModule.
                    getDataModule(dd.url, dd.login, dd.passWord,
                                  dd.driver);
// Sets the module's current category before the import starts.
lfm.setCurrentCategorie(megasoft.search.Categorie.get(3215501));

            TestLoadObject tle = new TestLoadObject();

tle.testImport(".\\contrat.obj");
            lfm.closeSession();
            System.exit(0);
        } catch (Exception ig) {
            ig.printStackTrace();
        }

    }
}
