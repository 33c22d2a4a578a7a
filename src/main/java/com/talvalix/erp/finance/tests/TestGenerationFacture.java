/*
 * Checks contract processing against spreadsheet data. A workbook is copied to a configured file,
 * its tables are read through a configured data source into a DataSetMap, and the database
 * contracts whose codes appear in it are queried and validated one by one. Each row of the loaded
 * mesuretest table then names a TestValidator class and its parameters. That class is loaded by
 * reflection and given the find module, a shared parameter map and the loaded data, and the test
 * passes only if every validator returns true. main builds the data module from a fixed MySQL URL
 * and runs the test on testdata/contrats1.xls.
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

/**
 * 
 * test le system de génération des factures 
 * par rapport aux données dans un document xls ou un document objet
 *
 */
public class TestGenerationFacture {
	
      /**
       * Read by linkLoadedDataSet when its context flag is true; the data field below is read when
       * the flag is false.
       */
      DataSetMap contextData;
      DataSetMap data;
      
      /**
       * Created from lfm inside test the first time it is needed.
       */
      Dao dao;
	  /**
	   * Set by the constructor but replaced in loadData by the module FindModuleProvider returns,
	   * so test works on the provider's module.
	   */
	  LocalFindModule lfm;
	  
	 public TestGenerationFacture(LocalFindModule lfm) {
	     this.lfm = lfm;
	}
	
	 int mainContextDataCategorie = 1;
	    
	 /**
	  * Fetched from ServiceLocator in loadData on the first call only.
	  */
	 ServiceLocator sl; 
	 boolean saveContextData = true;
	
	   PercentNumericFilterAggregator pnfa;
	   
	   public void initFindModule() {
		   
	   }

	 public void loadCrossArrayData(String files [],boolean saveInDataBase) throws Exception {
		 
	 }
	   
	    
	   /**
	    * Delegates to an Importeur on the current lfm and passes save straight through.
	    */
	   public  DataSetMap loadObjectData(String file,boolean save) throws Exception  {
		   Importeur ip = new Importeur(lfm);
		   return ip.importerObjectDataSets(file, save);
	   }
	   
	   /**
	    * charge les donnees xls
	    */
	   public DataSetMap loadData(String file,
			   String [] srcTables,
			   String [] destTables,
			   String processId,
			   boolean save) throws Exception {
	     if(sl == null) {
		   sl = ServiceLocator.getInstance();
		 }
	     DataSetMap loadedData = null;
	     String destFile = "D:\\utilisateur\\utilisateur\\notes\\aimporter.xls";
	     // Configuration values override both the target file and the data source name; the
	     // literals apply only when the locator has no value.
	     destFile = sl.getValue("mdal.odbcexcelfile", destFile).toString();
	     String source = sl.getValue("mdal.odbc.exceldatasource", "lmd").toString();
	     lfm = (LocalFindModule) FindModuleProvider.getFindModule();
	     ImporteurTable it = new ImporteurTable(lfm);
	     new FileUploader();
	     File fd = new File(destFile);
	     File temp = new File(file);
	     File fichiers[] = {temp};
	     for (int i = 0; i < fichiers.length; i++) {
	    	 temp = fichiers[i];
				InputStream fis = MdalUtils.getInputStream(temp.getAbsolutePath());
				// The input is copied over the configured target file, replacing its contents, and
				// the tables are then read through the named data source rather than from the
				// input path.
				FileOutputStream fos = new FileOutputStream(fd);
				FileUploader.copier(fis, fos);
				fos.close();
				fis.close();
					 String pid = processId;
					 // save picks between recupereExcelData and getExcelDataMap. loadedData is
					 // reassigned on each pass and returned after the loop, and with the
					 // one-element array above that is the single read result.
					 if(save)
					   loadedData = it.recupereExcelData(source, srcTables, destTables, pid);
					 else {
						 loadedData = it.getExcelDataMap(source, srcTables, destTables, pid);
					 }
			}
			return loadedData;
	}

   public void transformContextData() throws Exception {

   }
   
   /**
    * Both tables are looked up in the same map, chosen by context, and detail is made to follow
    * master on the paired column arrays.
    */
   void linkLoadedDataSet(String mastertable,String detailtable,String[] masterCols,String[] detailCols,boolean context) {
	    DataSet master = context ?  contextData.get(mastertable)    : data.get(mastertable);
	    DataSet detail = context ?  contextData.get(detailtable) : data.get(detailtable);
	    detail.setMasterLink(new MasterLinkDescriptor(master,masterCols,detailCols));
	}
	void linkLoadedDataSet(String mastertable,String detailtable,String masterAndDetailCols,boolean context) {
		// The spec is the master columns, a semicolon, then the detail columns, each list
		// comma-separated. For example, "id, code ; contrat_id,code_c" yields masterCols [id,
		// code] and detailCols [contrat_id, code_c] after trimming. Without a semicolon ens[1]
		// throws ArrayIndexOutOfBoundsException, and text after a second semicolon is ignored.
		String[] ens = masterAndDetailCols.split(";");
	    String masterCols[] = ens[0].split(",");
        for (int i = 0; i < masterCols.length; i++) {
			    masterCols[i] = masterCols[i].trim();
		}
        String detailCols[] = ens[1].split(",");
        for (int i = 0; i < detailCols.length; i++) {
		    detailCols[i] = detailCols[i].trim();
		}
        linkLoadedDataSet(mastertable,detailtable,masterCols,detailCols,context);
	}
   

	public void transformData() {
	      
   }
	/**
	 *  teste la génération des factures en comparant les
	 * résultats aux résultats attendus.
	 */
    public boolean test(String file) throws Exception {
    	   String processId = null;
	       String[] srcTables = {"naturecontrat",
	    		   "cite" , "personne" , "comptepersonne", "contrat" , 
	    		   "elementscontrat" , "mesuretest" , "facture" , "detailfacture" , "typelogement", "logement"};
	       // Source and destination use the same table names, and processId stays null; save is
	       // true, so loadData goes through recupereExcelData.
	       String [] destTables = srcTables;
    	   // This local map shadows the data field, so linkLoadedDataSet does not see it.
    	   DataSetMap data = loadData(file,srcTables,destTables,processId,true);
    	   
           final DataSet contrat = data.get("contrat");
           contrat.first();
           List l = new ArrayList(); 
           // Contract codes from the loaded sheet go into l, which restricts the query below and
           // is also handed to validators as codescontrats.
           SimpleDataSet.addStringList(contrat, "code", l);
           
           ContratDataSet cds = (ContratDataSet)lfm.getDataSet(3215501);//ne pas changer cette valeur on fait appel au evteno
           if(cds.isOpen()) {
        	   System.out.println("contrats " + cds);
           }
           if(dao == null) {
        	   dao = lfm.createDao();
           }
           LogicalTerm lt = LT.getLogicalTerm("","contrat");
           // Builds a "code in" condition from l, so cds holds only the contracts whose codes
           // appear in the workbook.
           lt.add(new SetTerm("code", l," in "));
           dao.executeQuery(cds, lt, Table.getTable("contrat"), false);
           // The body runs once per row of cds, and at least once. Each failure is printed and
           // the loop goes on.
           cds.first();
           do {
        	   try {
					cds.validerContrat();
				} catch (Exception exp) {
					exp.printStackTrace();
				}
           } while (cds.next());
           
           // The queried and validated contracts join the spreadsheet tables in the map under
           // acontrat, so validators receive both.
           data.put("acontrat", cds);
           Map params = new HashMap();
           params.put("codescontrats", l);
           DataSet cd = data.get("mesuretest");
           if(!cd.isOpen())
        	   cd.open();
           cd.first();
           // An empty mesuretest table counts as a pass.
           if(cd.getRowCount() == 0) {
        	   return true;
           }
           boolean okTest = true;
           do {
        	   cd.getString("code");
        	   String vparams = cd.getString("memo_params");
        	   String classe = cd.getString("classe");
        	   // One params map is reused across rows; only its params entry changes, while
        	   // codescontrats stays the same for every validator.
        	   params.put("params", vparams);
        	   // The named class needs a public no-argument constructor and must implement
        	   // TestValidator. A missing class or a failed cast is thrown outside the try and
        	   // ends test with an exception.
        	   TestValidator tv = (TestValidator) Class.forName(classe).newInstance();
        	   try {
					// Short-circuit: once okTest is false, later validators are not called. An
					// exception is printed and sets okTest to false.
					okTest = okTest && tv.validate(lfm, params, data);
				} catch (Exception ig) {
				  ig.printStackTrace();
				  okTest = false;
				}
           } while (cd.next());
      return okTest;
    }

    public void filterContext(String criteria) {
    	 
    }

    public void filterData(String criteria) {
	      
    }
    
    public void locateData(String criteria) {
    	 
    }
    
    public static void main(String[] args) throws Exception {
    	try {
			String url = "jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD";
		        String driver = "com.mysql.jdbc.Driver";
			DataDescriptor dd = new DataDescriptor(url,"", "", driver);
			LocalFindModule.setDd(dd);
			MainDataModule.verify("system", "mongui");
			// loadData later asks FindModuleProvider for its module, so the default provider is
			// installed before the test runs.
			FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
			LocalFindModule lfm = MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
            new DefaultDao();
            TestGenerationFacture tvc = new TestGenerationFacture(lfm);
            String sep = System.getProperty("file.separator");
            // The path is relative to the working directory and uses the platform separator,
            // giving ./testdata/contrats1.xls on Unix.
            String file = "." + sep + "testdata" + sep + "contrats1.xls";
            System.out.println("teste " + tvc.test(file) );
            lfm.closeSession();
            System.exit(0);
		} catch (Exception ig) {
			// On failure the trace is printed and main returns without calling System.exit, so
			// closeSession is skipped.
			ig.printStackTrace();
		}
	}

}
