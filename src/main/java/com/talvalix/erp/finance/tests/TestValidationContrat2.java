/*
 * Runs a contract validation check from a spreadsheet. loadData copies the given workbook onto the
 * file behind a configured ODBC Excel data source and imports the named tables into a DataSetMap.
 * test then gathers the codes of the imported "contrat" rows and queries the matching contracts
 * into a ContratDataSet. It calls validerContrat on each of those contracts and stores the set
 * under "acontrat". Finally, for each "mesuretest" row it loads the TestValidator class named in
 * "classe" and combines their results. main builds the data descriptor and find module, runs test
 * on testdata/validation_contrat.xls, and exits.
 */
package com.talvalix.erp.finance.tests;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.MdalUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.util.Dao;
import megasoft.util.DataSetMap;
import megasoft.util.DefaultDao;
import megasoft.util.FileUploader;
import megasoft.util.Importeur;
import megasoft.util.ImporteurTable;
import megasoft.util.PercentNumericFilterAggregator;
import megasoft.util.SimpleDataSet;

import evteno.MainDataModule;
import evteno.contrat.ContratDataSet;

public class TestValidationContrat2  
{
    DataSetMap contextData;
    DataSetMap data;
    Dao dao;
    LocalFindModule lfm;
   public  TestValidationContrat2(LocalFindModule fm)
   {
      this.lfm=fm;
   }
   public void initFindModule()
   {
      
   }
     int mainContextDataCategorie=1;
   ServiceLocator sl;
   public void loadCrossArrayData(String[] filePathArray, boolean save) throws Exception
   {
   }
   boolean saveContextData=true;   
   public DataSetMap loadObjectData(String filePath, boolean save) throws Exception
   {
       // Delegates to Importeur bound to the current find module; save is passed straight through.
       Importeur ip=new Importeur(lfm);
       return ip.importerObjectDataSets(filePath, save);     
   }
   PercentNumericFilterAggregator pnfa;
   public DataSetMap loadData(String filePath, String[] requiredTables, String[] transformatlesTables, 
           String mode, boolean save) throws Exception
   {
      // The service locator is fetched lazily and then kept in the field for later calls.
      if(sl==null)
         sl=ServiceLocator.getInstance();
      String destFile="D:\\user\\user\\notes\\aimporter.xls";  
      // The hard-coded path is only a default, replaced by the "mdal.odbcexcelfile" setting when
      // it is present.
      destFile=sl.getValue("mdal.odbcexcelfile", destFile).toString();
      String source=sl.getValue("mdal.odbc.exceldatasource", "lmd").toString();
                  
      // Replaces the find module given to the constructor, so test and the validators use this one
      // afterwards.
      lfm=(LocalFindModule)FindModuleProvider.getFindModule();         
      ImporteurTable it=new ImporteurTable(lfm);
      DataSetMap loadedData =null;
      FileUploader fu=new  FileUploader();
      File fd = new File(destFile);
      File temp=new File(filePath);
      // The loop runs over a single file. Each pass overwrites the same destination file, so only
      // the last import is returned.
      File[] fichiers=new File[]{temp};        
      for (int i = 0; i < fichiers.length; i++) 
      {
            temp=fichiers[i];
            // copy the workbook onto the file read by the ODBC Excel data source
            InputStream fis= MdalUtils.getInputStream(temp.getAbsolutePath());
            // Opening the stream truncates any earlier workbook at the destination before the
            // copy.
            OutputStream fos = new FileOutputStream(fd);
            FileUploader.copier(fis, fos);
            fos.close();
            fis.close();
            // mode is passed to the importer as its pid argument.
            String pid=mode;
            // save selects recupereExcelData, otherwise getExcelDataMap; both read through the
            // data source name, not the copied file path.
            if(save)
            loadedData=it.recupereExcelData( source, requiredTables,transformatlesTables, pid);
            else
            loadedData=it.getExcelDataMap( source, requiredTables,transformatlesTables, pid);
      }
      return loadedData;
   }
   public void transformContextData() throws Exception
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
   public void transformData()
   {
   }
   
   void linkLoadedDataSet(String masterTable, String detailTable,
                String[] masterCol,String[] detailCol, boolean fromContextData)
   {
        // Reads the contextData or data fields, not a map returned by loadData.
        DataSet master=fromContextData ? contextData.get(masterTable):data.get(masterTable);
        DataSet  detail=fromContextData ? contextData.get(detailTable):data.get(detailTable);
        detail.setMasterLink(new MasterLinkDescriptor(master, masterCol, detailCol));
   
   }
   void linkLoadedDataSet(String masterTable, String detailTable,
                String masterAndDetailCol, boolean fromContextData)
   {
        // The spec must hold master columns, then ';', then detail columns; without a ';' ens[1]
        // throws ArrayIndexOutOfBoundsException. For example " code ; code_contrat " yields
        // ["code"] and ["code_contrat"].
        String[] ens=masterAndDetailCol.split(";");
        String[] masterCol=ens[0].split(",");
        for (int i = 0; i < masterCol.length; i++) 
      {
            masterCol[i] = masterCol[i].trim();
        }        
        String[] detailCol=ens[1].split(",");
        for (int i = 0; i < detailCol.length; i++) 
      {
            detailCol[i] = detailCol[i].trim();
        }                
        linkLoadedDataSet( masterTable, detailTable, masterCol, detailCol, fromContextData);   
   }   
   public boolean test(String datap) throws Exception 
   {

        String mode = null;
        // The same array serves as both the required and the transformable table list.
        String[] requiredTables=new String[]{"naturecontrat","cite","personne" ,"comptepersonne","contrat" , "elementscontrat","mesuretest","facture","detailfacture", "typelogement", "logement"};
        String[] transformatlesTables=requiredTables;
        DataSetMap data = loadData(datap,requiredTables,transformatlesTables, mode,true);
        
                
        DataSet contrat=data.get("contrat");
        contrat.first();
        List l=new ArrayList();
        // Collects the "code" value of every imported contract into l, which drives both the query
        // and the validator parameters.
        SimpleDataSet.addStringList(contrat,"code",l);
        
        ContratDataSet cds=(ContratDataSet)lfm.getDataSet(ContratDataSet.CODE_CATEGORIE);
        if(cds.isOpen())
          System.out.println("contrats "+cds);
        if(dao==null)
          dao=lfm.createDao();
        LogicalTerm lt=LT.getLogicalTerm("","contrat");
        // Restricts the query to contracts whose code is in l.
        lt.add(new SetTerm("code", l," in "));
        
        dao.executeQuery(cds,lt, Table.getTable("contrat"), false);
        
        cds.first();
        // With no matching contract, test reports success without running any validator.
        if(cds.getRowCount()==0)
        {
           System.out.println("pas de contrat \u00e0 valider ");
           return true;
        }
        do
        {
            // A failure on one contract is printed and the loop moves on to the next, so it does
            // not affect the result.
            try
            {
            cds.validerContrat();
              
            } catch(Exception exp)
            {
               exp.printStackTrace();
            }
        } while(cds.next());
        // Exposes the validated contracts to the validators under "acontrat" in the same map.
        data.put("acontrat",cds);
        
        Map params=new HashMap();
        // The same params map is reused for every validator; "params" is overwritten per row with
        // that row's memo_params.
        params.put("codescontrats",l);
        DataSet cd=data.get("mesuretest");
        if(!cd.isOpen())
          cd.open();
        cd.first();
        // An empty "mesuretest" table also counts as success.
        if(cd.getRowCount()==0)
        {
         return true;
        }
        boolean okTest=true;
        do
        {
           String code=cd.getString("code");
           String vparams=cd.getString("memo_params");
           String classe=cd.getString("classe");
           params.put("params",vparams);
           // Loading or instantiating the class happens outside the try, so a bad class name
           // escapes test as an exception.
           TestValidator tv= (TestValidator) Class.forName(classe).newInstance();
          try
          {
           // Once okTest is false, later validators are still created but validate is not called.
           // An exception sets okTest to false.
           okTest=okTest  &&  tv.validate(lfm,params,data);
          }
          catch(Exception ig)
          {
              ig.printStackTrace();
              okTest=false;
          }
                        
        } while(cd.next());
        
        return okTest;
  
   }
     
 
  public static void main(String[] args) throws Exception 
  {
        try {

            // The descriptor is registered globally and also supplies the connection values for
            // the data module below.
            DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=<password>","", "", "com.mysql.jdbc.Driver");
            LocalFindModule.setDd(dd);
            MainDataModule.verify("system", "<password>");
            FindModuleProvider.setDefaultProvider(evteno.MainDataModule.getProvider());


            LocalFindModule lfm = MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
            Dao dao = new DefaultDao();
            
            TestValidationContrat2 igi;
            igi=new TestValidationContrat2(lfm);
            String sep= java.lang.System.getProperty("file.separator");
            // The workbook path is relative to the working directory.
            boolean botest=igi.test("."+sep+"testdata"+sep+"validation_contrat.xls");
            System.out.println("test acheve "+botest);
            // The session is closed and the process exits only on the success path; an exception
            // is printed instead.
            lfm.closeSession();
            java.lang.System.exit(0);
            
        } 
        catch (Exception ig) 
        {
            ig.printStackTrace();
        }
   
      
  } 

  
  
}
