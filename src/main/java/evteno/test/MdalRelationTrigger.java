/*
 * Writes relation metadata as semicolon-separated lines, one line per call, each ended by the
 * platform line separator. Linked-field entries go to bfIndex and master/detail links go to
 * bfForeign.
 */
package evteno.test;

import com.borland.dx.dataset.MasterLinkDescriptor;

import megasoft.search.Categorie;
import megasoft.search.Categorisable;
import megasoft.search.LocalFindModule;
import megasoft.util.TriggerCreator;

class MdalRelationTrigger implements TriggerCreator
     {
     	
     	public MdalRelationTrigger()
     	{
     		
     	}
     	public void createLinkedFieldTrigger(String tablename, String tablie, String field, String linkedField, StringBuffer bfForeign, StringBuffer bfIndex)
     	{
     		// The fields are written in the order tablie, tablename, field, linkedField, and
     		// bfForeign is left untouched here.
     		bfIndex.append(tablie).append(";").append(tablename).append(";").append(field).append(";").append(linkedField);
     	   	bfIndex.append(System.getProperty("line.separator"));   		
     	}
     	
     	public void createRelationTrigger(String tablename, MasterLinkDescriptor ml, StringBuffer bfForeign, StringBuffer bfIndex, LocalFindModule lfm)
     	{
     		// The master category comes from the master dataset itself when it is Categorisable,
     		// otherwise from its table name. If both lookups fail, the code stays 0.
     		int cmaster = 0;
     		try
     		{
     			Categorisable cm = (Categorisable) ml.getMasterDataSet();
     			cmaster = cm.getCodeCategorie();
     		}
     		catch (Exception exp)
     		{
     			try
     			{
     				Categorie c = Categorie.getCategorieByTable(ml.getMasterDataSet().getTableName(), lfm);
     				cmaster = c.getCode();
     			}
     			catch (Exception exp2)
     			{}
     		}
     		// The detail category lookup by table name also falls back to 0 on failure, so a line
     		// may carry 0 on either side.
     		int cdetail = 0;
     		try
     		{
     		   Categorie c = Categorie.getCategorieByTable(tablename, lfm);
     		   cdetail = c.getCode();
     		}
     		catch (Exception exp)
     		{}
     		bfForeign.append(cmaster).append(";").append(cdetail).append(";");
     		// The master and detail link columns are each joined by getQuerySelectedFields, called
     		// with two empty string arguments.
     		bfForeign.append(LocalFindModule.getQuerySelectedFields(ml.getMasterLinkColumns(), "", ""));
     		bfForeign.append(";");
     		bfForeign.append(LocalFindModule.getQuerySelectedFields(ml.getDetailLinkColumns(), "", ""));
     		bfForeign.append(System.getProperty("line.separator"));
     	}

     }
