/*
 * Loads sheets from an Excel workbook through an ODBC data source into dataset maps and compares
 * two loads of the same sheet. main sets the data descriptor, verifies the system login, registers
 * the default find-module provider and opens the data module before running testProduit. loadData
 * copies the given workbook over the file behind the ODBC source, where both the file and the
 * source come from the service locator. It then reads the named source tables into destination
 * tables. testProduit loads the sheet twice, sets produit to 0 in one copy and posts it, then runs
 * the comparator over the pair.
 */
package com.talvalix.erp.finance.tests;

import com.talvalix.services.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

public class TestLoadExcel {
    DataSetMap contextData;
    DataSetMap data;
    /**
     * Shared by main and loadData; each loadData call replaces it with the default provider's
     * current find module.
     */
    static LocalFindModule lfm;

    int mainContextDataCategorie = 1;
    ServiceLocator sl;

    public TestLoadExcel() {
    }

    boolean saveContextData = true;

    public void testProduit() throws Exception {

        // save is false, so this load goes through getExcelDataMap rather than recupereExcelData.
        data = loadData(
            "..\\encheresjava2\\testloadexcel.xls",
            new String[] {
                    "produittest"
            }, new String[] {
                    "produittest"
            }, false);
        // A second, separate load of the same sheet, left unedited as the reference side of the
        // comparison.
        DataSetMap exact = loadData(
            "..\\encheresjava2\\testloadexcel.xls",
            new String[] {
                    "produittest"
            }, new String[] {
                    "produittest"
            }, false);
        com.borland.dx.dataset.DataSet ds = data.get("produittest");
        ds.open();
        // Sets produit to 0 on the current row and posts it, so the two maps differ in that field
        // unless it already held 0.
        ds.setDouble("produit", 0);
        ds.post();

        com.talvalix.util.DataSetComparator dsc = new com.talvalix.util.DataSetComparator();
        dsc.compare(exact.get("produittest"),
            data.get("produittest"), null, true, null, -1, null);

    }



    public megasoft.util.DataSetMap loadData(String file, String[] srcTables,
                                             String[] destTables,
                                             boolean save) throws Exception {
        // The service locator is fetched on the first call and reused after that.
        if (sl == null)
            sl = ServiceLocator.getInstance();
        // The target workbook path and the ODBC data source name come from configuration, with
        // defaults when the keys are absent.
        String destFile = sl.getValue("mdal.odbcexcelfile",
                                      "G:\\utilisateur\\utilisateur\\notes\\aimporter.xls").
                toString();
        String source = sl.getValue("mdal.odbc.exceldatasource", "lmd").
                toString();
        // The find module is taken from the default provider, so that provider must be registered
        // first, as main does.
        lfm = (LocalFindModule) megasoft.search.FindModuleProvider.
                getFindModule();
        megasoft.util.ImporteurTable it = new megasoft.util.ImporteurTable(lfm);
        megasoft.util.DataSetMap loadedData = null;
        new megasoft.util.FileUploader();
        File fd = new File(destFile);
        File temp = new File(file);
        // The loop runs over a one-element array, so the copy and the load happen once and the
        // returned map comes from that pass.
        File[] fichiers = {
                temp
        };
        for (int i = 0; i < fichiers.length; i++) {
            temp = fichiers[i];
            // copy the source workbook to the file behind the ODBC data source
            FileInputStream fis = new FileInputStream(temp);
            // The nested finally blocks close both the output and the input stream even when the
            // copy throws.
            try {
                FileOutputStream fos = new FileOutputStream(fd);
                try {
                    megasoft.util.FileUploader.copier(fis, fos);
                } finally {
                    fos.close();
                }
            } finally {
                fis.close();
            }
            // This local shadows the field of the same name; each identifier is "exl__" plus the
            // number, e.g. 3220929 gives "exl__3220929".
            int mainContextDataCategorie = 3220929;

            int mainDataCategorie = 3220929;
            String pid1 = "exl__" + Integer.toString(mainContextDataCategorie);
            String pid2 = "exl__" + Integer.toString(mainDataCategorie);
            // save picks the call: true runs recupereExcelData with pid1, false runs
            // getExcelDataMap with pid2.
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
            new megasoft.util.DefaultDao();

            TestLoadExcel tle = new TestLoadExcel();


            tle.testProduit();
            lfm.closeSession();
            System.exit(0);
        } catch (Exception ig) {
            ig.printStackTrace();
        }

    }
}
