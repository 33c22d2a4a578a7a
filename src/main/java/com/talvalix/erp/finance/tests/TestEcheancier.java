package com.talvalix.erp.finance.tests;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.talvalix.erp.finance.DefaultModeleEcheancier;
import com.talvalix.erp.finance.Echeancier;
import com.talvalix.erp.finance.IEcheancier;
import com.talvalix.erp.finance.Modeleecheancier;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.DataSetComparator;
import com.talvalix.util.ITableDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.FiltreColonne;
import megasoft.security.FiltreLigne;
import megasoft.util.DataSetMap;
import megasoft.util.FileUploader;
import megasoft.util.IDifferenceDataSet;
import megasoft.util.ImporteurTable;

/**
 * teste le l'échéancier est bon et est coherent avec le séatut du contrat
 */
public class TestEcheancier
{

  int mainContextDataCategorie = 1;
  ServiceLocator sl;

    /**
     * le datset maitrent de ce test
     */
    DataSetMap data;
    /**
     * le meta dataset contenat les categorie et les tables detailt of context data. si nul char all data
     * keys is data category
     */
    DataSetMap contextData;
    /**
     * pmetou la (re)cinstialiastion
     */
    boolean saveContextData = true;
    LocalFindModule lfm;

  public TestEcheancier()
  {
  }

  public void initFindModule()
  {
  }

    /**
     * charge base ou srcTableName est le nom de la table dan sle fichier et
     * destTableName celui de la dabase dans les metadonnees
     *
     * @param files
     * @param saveInDataBase sauve la donnees dans la base sinon recupere
     * @throws java.lang.Exception
     */
    public void loadContextData(String[] files, boolean saveInDataBase) throws Exception
    {
    }

    public void loadCrossArrayData(String[] files, boolean saveInDataBase) throws Exception
    {
    }

    /**
     * charge base ou srcTableName est le nom de la table dan sle fichier et
     * destTableName celui de la dabase dans les metadonnees, par convention,
     * les données de contexte sont stockees dans le dataset maitre cf lfm
     *
     * @param file
     * @param srcTables
     * @param destTables
     * @param context charge les donnees de contexte sinon les donnees
     * @param save sauve la donnees dans la base sinon recupere
     * @throws java.lang.Exception
     */
    public void loadData(String file, String[] srcTables, String[] destTables, boolean context, boolean save) throws Exception
    {
        if (sl == null) {
            sl = ServiceLocator.getInstance();
        }
        // Each source file is copied over this fixed file, and the Excel ODBC data source then
        // reads from it.
        String destFile = sl.getValue("mdal.odbcexcelfile", "G:\\utilisateur\\utilisateur\\notes\\aimporter.xls").toString();
        //initialisation du source excel
        String source = sl.getValue("mdal.odbc.exceldatasource", "lmd").toString();
        // Replaces any find module already held, so later methods use the one from the most recent
        // load.
        lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        ImporteurTable it = new ImporteurTable(lfm);
        DataSetMap loadedData = null;
        FileUploader uploader = new FileUploader();
        File fd = new File(destFile);
        File[] fichiers = null;
        File temp = new File(file);
        fichiers = new File[]{temp};
        for (int i = 0; i < fichiers.length; i++) {

            temp = fichiers[i];
            FileInputStream fis = new FileInputStream(temp);
            try {
                FileOutputStream fos = new FileOutputStream(fd);
                try {
                    FileUploader.copier(fis, fos);
                } finally {
                    fos.close();
                }
            } finally {
                fis.close();
            }
            // This local hides the field of the same name; both ids therefore read "exl__1".
            int mainContextDataCategorie = 1;
            int mainDataCategorie = 1;
            String pid1 = "exl" + "__" + Integer.toString(mainContextDataCategorie);
            String pid2 = "exl" + "__" + Integer.toString(mainDataCategorie);
            // save selects recupereExcelData, otherwise getExcelDataMap; only the data from the
            // last file is kept.
            if (save) {
                loadedData = it.recupereExcelData(source, srcTables, destTables,
                        pid1);
            } else {
                loadedData = it.getExcelDataMap(source, srcTables, destTables, pid2);
            }
        }
        // context decides whether the result goes to contextData or data, replacing what was
        // there.
        if (context) {
            contextData = loadedData;
        } else {
            data = loadedData;
        }
    }

    public void loadData(String[] files) throws Exception
    {
    }

    public void transformContextData() throws Exception {
         // Needs sl, which loadData sets, and a context dataset named "modeleecheancier", so
         // context data must be loaded first.
         Modeleecheancier me = (Modeleecheancier) sl.getInstance(sl.getKey(Modeleecheancier.class, null, TestEcheancier.class, "transform", "me"),
                DefaultModeleEcheancier.class.getName(),null);
        me.loadFromDataSet(contextData.get("modeleecheancier"));
    }

    public void transformData()
    {
    }

    public void filterContext(String criteria)
    {
    }

    public void filterData(String criteria)
    {
    }

    public void locateData(String criteria)
    {
    }

    public void generateEcheancier(String descCode)
    {
    }

    public boolean equalsEcheancier(String descCode) throws Exception
    {
        return false;
    }

    /**
     * relation maitre detail entre dataset dans la mememe bd cf ma convention
     *
     * @param mastertable les deux
     *
     */
    void linkLoadedDataSet(String mastertable, String detailtable, String[] masterCols, String[] detailCols, boolean context) {
         // Datasets come from contextData or data according to context; the named tables must
         // already be loaded there.
         DataSet master = context?contextData.get(mastertable):data.get(mastertable);
        DataSet detail = context?contextData.get(detailtable):data.get(detailtable);
         detail.setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols));
    }

    /**
     *
     * @param mastertable
     * @param masterAndDetailCols : la definition des colonnes de lien master et
     * details separes par des ";" et les colonnes par ","
     *
     */
    void linkLoadedDataSet(String mastertable, String detailtable, String masterAndDetailCols, boolean context) {
        // Needs at least one ";", otherwise ens[1] throws ArrayIndexOutOfBoundsException. Example:
        // "code;code_echeancier" links master column code to detail column code_echeancier.
        String[] ens = masterAndDetailCols.split(";");
        String[] masterCols = ens[0].split(",");
        for (int i = 0; i < masterCols.length; i++) {
            masterCols[i] = masterCols[i].trim();
        }
        String[] detailCols = ens[1].split(",");
         for (int i = 0; i < detailCols.length; i++) {
            detailCols[i] = detailCols[i].trim();
        }
         linkLoadedDataSet(mastertable, detailtable, masterCols, detailCols, context);
     }

    /**
     * comarisson entre le dataet masetre et le dataset detailt, iln doit y avoir une
     * relation déjà etablie dans les données vlodées
     * les tables doivent etre juste derrière le master dans le modele
     *
     * @param dbEcheancier
     * @throws java.lang.Exception
     */
    public void testEcheancier(ITableDao dbEcheancier) throws Exception
    {
         DataSet echeanciers = data.get("echeancier");
         DataSet echeances = data.get("echeance");
        // Ties each loaded echeance to its echeancier before the rows are walked.
        linkLoadedDataSet("echeancier", "echeance", "code;code_echeancier", false);
        echeanciers.first();
        DataSetComparator dsc = new DataSetComparator();
        dbEcheancier.open();
        IDifferenceDataSet ids = null;
        while (echeanciers.inBounds()) {
            Echeancier dd = new Echeancier(echeanciers);
            // Every echeancier in the file must exist in the database; the first one that does not
            // stops the test with an exception.
            if (!dbEcheancier.locateById(dd.getCode(), true)) {
                throw new Exception("echeancier non trouve " + dd.getCode());
            }
            IEcheancier iec = (IEcheancier) dbEcheancier.current();
            // Schedules are generated again from the stored contract before comparing, so the
            // comparison is against freshly computed echeances.
            iec.genereEcheances();
            DataSet lecheances = (DataSet) dbEcheancier.getDetailDataSet("echeance");
            FiltreLigne fl = new FiltreLigne();
            // Limits the comparison to the expected echeances of the current echeancier code.
            fl.setCols(new FiltreColonne[] {
                    FiltreColonne.getFiltreColonne(echeances, "code_echeancier",
                    "=", dd.getCode(), lfm, true)});
              // The difference result is passed back in each time, so differences accumulate
              // across all echeanciers.
              ids = dsc.compare(lecheances,
                    echeances, fl, true, null, -1, ids);
              echeanciers.next();
        }
        if (ids != null && ((DataSet) ids).getRowCount() > 0) {
            throw new Exception("echeances differentes " + ((DataSet) ids).getRowCount());
        }
    }
}
