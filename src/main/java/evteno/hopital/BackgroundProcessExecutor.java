/*
 * On its own thread, looks up a prestation data set cached in the find module under a fixed key
 * and, when the lookup returns nothing or throws, builds one in batch mode and stores it under
 * that key.
 */
package evteno.hopital;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import evteno.hopital.dataset.PrestationDataSet;

public class BackgroundProcessExecutor extends Thread {
	LocalFindModule lfm;
	public static final String prestCacheDataSetKey = "-123421000";
	BackgroundProcessExecutor(LocalFindModule fm){
		lfm = fm;
	}

	public void run(){
		 SimpleDataSet ds =null;
		 try{
			 ds = (SimpleDataSet) lfm.getDataSet(prestCacheDataSetKey);
		 }catch(Exception ex){ex.printStackTrace();}
		 if(ds == null){
			 ds = new PrestationDataSet(lfm);
			 ds.setBatchMode(true);
			 ds.setCaptionCalcOption(0);
			 lfm.addDataSet(prestCacheDataSetKey, ds);
		 }
	}

}
