/*
 * Writes datasets to a file through Java object serialization, one DataSetData snapshot per
 * dataset, so a reader must read the same number of objects back in the same order. The
 * single-dataset methods take a given dataset or the find module's current one. The structure
 * methods expand it into the array from LocalFindModule.getToSaveDataSetAndDetails. Each stream is
 * closed in a finally block, so a failed write still releases the file but leaves it partial.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetData;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

public class Exporteur
{
  LocalFindModule fm=  (LocalFindModule)FindModuleProvider.getFindModule();
  
  public Exporteur()
  {
  }

  public void exporter(DataSet ds,String file)throws Exception
    {
		// Opening the file creates or truncates it before anything is extracted.
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                try {
		DataSetData dsd = DataSetData.extractDataSet(ds);
		oos.writeObject(dsd);
                } finally {
    		oos.close();
                }
    	}
   public void exporterStructure(DataSet ds,String file)throws Exception
    { if (fm==null)
      fm=  (LocalFindModule)FindModuleProvider.getFindModule();
   QueryDataSet qds[]=LocalFindModule.getToSaveDataSetAndDetails(ds);
     
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
              try {
              // Entries are written in array order; an empty array yields a file holding only the
              // stream header.
              for(int i=0;i<qds.length;i++)
              {
               DataSetData dsd = DataSetData.extractDataSet(qds[i]);
		oos.writeObject(dsd);
              }		
              } finally {
    		oos.close();
              }
    	}
  public void exporterStructure(String file)throws Exception
    {
   if (fm==null)
      fm=  (LocalFindModule)FindModuleProvider.getFindModule();
     // The dataset is whatever the find module reports as current at call time.
     DataSet ds=fm.getCurrentDataset();
   QueryDataSet qds[]=LocalFindModule.getToSaveDataSetAndDetails(ds);
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
              try {
              for(int i=0;i<qds.length;i++)
              {
               DataSetData dsd = DataSetData.extractDataSet(qds[i]);
		oos.writeObject(dsd);
              }		
              } finally {
    		oos.close();
              }
    	}
  public void exporter(String file)  throws Exception
    {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                try {
                DataSet ds=fm.getCurrentDataset();
                DataSetData dsd = DataSetData.extractDataSet(ds);
		oos.writeObject(dsd);
                
                } finally {
    		oos.close();
                }
    	}
}
