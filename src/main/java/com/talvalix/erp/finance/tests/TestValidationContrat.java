/*
 * Checks contract validation against a spreadsheet of test data. loadData copies the given file to
 * the path an ODBC Excel data source reads, then imports the named sheets into a DataSetMap. test
 * then queries the contract data set for the codes found in the loaded "contrat" table and calls
 * validerContrat on each row. Next it runs every validator class listed in the "mesuretest" table
 * and combines their results. main builds the data descriptor and find module, runs test on
 * ./testdata/validation_contrat.xls, prints the result and exits.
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

public class TestValidationContrat {

	DataSetMap contextData;
	DataSetMap data;
	Dao dao;
	
	LocalFindModule lfm;

    /**
     * The module stored here is used by loadObjectData and test, but loadData replaces it with the
     * one from FindModuleProvider.
     */
    public TestValidationContrat(LocalFindModule fm)
    {   
        lfm = fm;
    }   
	
	
	int mainContextDataCategorie = 1;
	
	ServiceLocator sl;
    public void initFindModule()
	{	
		;
	}
	
	
	boolean saveContextData = true;
	
	public void loadCrossArrayData(String atable[], boolean saveInDataBase) throws Exception
	{
	}

	/**
	 * Hands the import to an Importeur built on the current find module and returns its map
	 * unchanged.
	 */
	public DataSetMap loadObjectData(String file,  boolean save)
	throws Exception
	{
	   	Importeur ip=new Importeur(lfm);
			return ip.importerObjectDataSets( file, save);
	}
	
	PercentNumericFilterAggregator pnfa ;

	/**
	 * Configuration keys override the fixed defaults. The loop runs over a one-element array, so
	 * the map returned is the one built from the file passed in.
	 */
	public DataSetMap loadData(String file, String[] srcTables,  String[] destTables, String processId, boolean save) throws Exception
	{
		if(sl == null)
        {
            sl = ServiceLocator.getInstance();
        }	
    	
		String destFile = "D:\\utilisateur\\utilisateur\\notes\\aimporter.xls";
    	destFile = sl.getValue("mdal.odbcexcelfile", destFile).toString();
		String source = sl.getValue("mdal.odbc.exceldatasource", "lmd").toString();

		lfm =(LocalFindModule) FindModuleProvider.getFindModule();
		ImporteurTable it=new ImporteurTable( lfm);
		DataSetMap loadedData=null;
    	FileUploader ul = new FileUploader();
		File fd = new File(destFile);
		File temp = new File(file);
		File[] fichiers ={temp};			    	
		for(int i=0;i < fichiers.length; i++)
		{
    		temp = fichiers[i];    
			// copy the file to the location read by the ODBC Excel data source
			InputStream fis = MdalUtils.getInputStream(temp.getAbsolutePath());
			// FileOutputStream truncates the destination, so each run replaces the previous
			// spreadsheet rather than appending to it.
			OutputStream fos = new FileOutputStream(fd);
			ul.copier(fis,fos);
        	fos.close();			
			fis.close();
			String pid1 = processId;
			// The save flag only chooses which ImporteurTable method builds the map. Both receive
			// the same source, table names and process id.
			if(save)
			{
				loadedData = it.recupereExcelData(source, srcTables, destTables, pid1);
			}
			else
			{
				loadedData = it.getExcelDataMap(source, srcTables, destTables, pid1);
			}
		}
    	
		return loadedData;
	}
	

	
	
	    public void transformContextData() throws Exception
	    {
	    }
	
	
    public void transformData() 
	{
	     
	
	}
    
	
	public void filterContext(String filtre)
	{	
	}
	
	public void filterData(String filtre)
	{	
	}
	public void locateData(String filtre)
	{	
	}
	
	
	/**
	 * The context flag picks which map both tables are looked up in. Master and detail columns are
	 * paired by position in the two arrays.
	 */
	void linkLoadedDataSet(String mastertable, String detailtable, String[] masterCols, String[] detailCols, boolean context)
	
	{
		DataSet master = context?contextData.get(mastertable):data.get(mastertable);
		DataSet detail = context?contextData.get(detailtable):data.get(detailtable);
		detail.setMasterLink(new MasterLinkDescriptor(master,masterCols,detailCols));
	}
	
	
	/**
	 * Parses "master;detail" column lists. For example, "code, site;contrat, site" gives
	 * masterCols {"code","site"} and detailCols {"contrat","site"} after trimming. Input without a
	 * ';' makes ens[1] throw ArrayIndexOutOfBoundsException.
	 */
	void linkLoadedDataSet(String mastertable, String detailtable, String masterAndDetailCols, boolean context)
	
	{
		String[] ens = masterAndDetailCols.split(";");
		String[] masterCols = ens[0].split(",");
		for(int i=0;i<masterCols.length;i++)
		{
			masterCols[i] = masterCols[i].trim();
		}
		String[] detailCols = ens[1].split(",");
		for(int i=0;i<detailCols.length;i++)
		{
			detailCols[i] = detailCols[i].trim();
		}

		linkLoadedDataSet(mastertable, detailtable, masterCols, detailCols, context);
	}
	
	
	public  boolean test(String file) throws Exception
	{
		
    	String processId=null;
				     	// Each sheet is loaded into a table of the same name, since destTables is
				     	// the same array.
				     	String[] srcTables= {"naturecontrat", "cite", "personne","comptepersonne", "contrat", "elementscontrat", "mesuretest", "facture", "detailfacture", "typelogement", "logement"};
     	String[] destTables=srcTables;
		DataSetMap data = loadData(file, srcTables, destTables, processId, true);
	    
		DataSet contrat =data.get("contrat"); 
		contrat.first();
		List l = new ArrayList();
		// The list l is filled from the "code" column of the loaded contracts. It becomes the IN
		// list of the query below and the "codescontrats" parameter for validators.
		SimpleDataSet.addStringList(contrat,"code", l);
		
		ContratDataSet cds = (ContratDataSet)lfm.getDataSet(ContratDataSet.CODE_CATEGORIE);
		if(cds.isOpen())System.out.println("contrats " + cds);	
        if(dao == null)dao = lfm.createDao();
	    LogicalTerm lt = LT.getLogicalTerm("", "contrat");
	    lt.add(new SetTerm("code",l," in "));
	    dao.executeQuery(cds, lt,  Table.getTable("contrat"), false);
	    cds.first();
		int rowNbre=cds.getRowCount();
		// When no contract matches, the method returns true without running any mesuretest
		// validator.
		if (rowNbre == 0)
		{			
			System.out.println( "pas de contrat \u00e0 valider ");
			return true;
		}

		// An exception from one contract is printed and the loop moves on to the next. Validation
		// failures here never change the returned result.
		do
		{
				try
				{
				cds.validerContrat();    			      
				}
				catch (Exception exp)
				{
				exp.printStackTrace();
				}
		}while(cds.next());
		
		// Validators receive the queried contracts under "acontrat", alongside the spreadsheet
		// tables.
		data.put("acontrat", cds);
	    Map params  = new HashMap();
		params.put("codescontrats",l);
		DataSet cd = data.get("mesuretest");
		if(! cd.isOpen())cd.open();
		cd.first();
		if(cd.getRowCount()== 0) return true;
		String vparams, classe ;
		boolean okTest = true;
		do
		{
		   // The value read here is discarded.
		   cd.getString("code");
		   vparams = cd.getString("memo_params");
		   classe = cd.getString("classe");
		   params.put("params",vparams);
		   // The class named in "classe" is created through its no-argument constructor. A missing
		   // class or failed cast is thrown outside the try, so it leaves test instead of counting
		   // as a failure.
		   TestValidator tv = (TestValidator)Class.forName(classe).newInstance();
		   try
		   {
			   // Once okTest is false, validate is no longer called. A validator that throws
			   // sets okTest to false, so the exception counts as a failure.
			   okTest  =  okTest && tv.validate(lfm, params, data);
		   }
		   catch (Exception ig)
		   {
			   ig.printStackTrace();
			   okTest = false;
		   }
		}while(cd.next());	
		return okTest;
	}
	
	
	
		
	/**
	 * System.exit is reached only on success. On an exception the stack trace is printed and main
	 * returns without closing the session.
	 */
	public static void main(String args[])throws Exception
	{

	try
	{
		 DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD", "", "", "com.mysql.jdbc.Driver");
		 LocalFindModule.setDd(dd);
		 MainDataModule.verify("system", "PASSWORD");
		 FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
		 LocalFindModule lfm = MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
		 new DefaultDao();
		 TestValidationContrat tvc = new TestValidationContrat( lfm);
		 String sep = System.getProperty("file.separator");
		 boolean botest = tvc.test("." + sep + "testdata" + sep + "validation_contrat.xls");
		 
		 System.out.println("test acheve " + botest);
		 lfm.closeSession();
		 System.exit(0);
	}
		 catch (Exception ig)
	{
		 ig.printStackTrace();
	}
		 
	    
	}//main
}
