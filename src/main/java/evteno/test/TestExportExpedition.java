/*
 * Connects to a MySQL database through a DataDescriptor, opens the main data module for it, lists
 * the expedition rows through a Dao and writes that dataset's structure to the file dataset.obj.
 * The steps in main run in order: descriptor, credential check, data module, default provider,
 * Dao, export, then the session is closed.
 */
package evteno.test;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.talvalix.etl.AllExtractorListener;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.Exporteur;

import evteno.MainDataModule;

/**
 * Test d'export de la structure du dataset des expeditions.
 */
public class TestExportExpedition {
	static void export(LocalFindModule lfm,DataSet ds)throws Exception
	{
		Exporteur exp=new Exporteur(lfm);
		exp.exporterStructure(ds, "dataset.obj", new AllExtractorListener(), "default");
	}
	public static void main(String[] args) throws Exception {
		DataDescriptor dd=new DataDescriptor("jdbc:mysql://localhost:3307/bderpmta?user=root&password=PASSWORD","","","com.mysql.jdbc.Driver");
		LocalFindModule.setDd(dd);
		MainDataModule.verify("system", "PASSWORD");
		// The cast requires getDataModule to return a MainDataModule; any other type throws
		// ClassCastException out of main.
		MainDataModule lfm=(MainDataModule)MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
		FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
		Dao dao=lfm.createDao();
		lfm.getDataSet(22904);
		DataSet dds=dao.list(null, "expedition", false);
		export(lfm,dds);
		lfm.closeSession();
	}

}
