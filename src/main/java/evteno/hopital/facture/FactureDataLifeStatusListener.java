/*
 * Refuses to cancel an invoice while any prestation linked to it is validated. isCancelling hands
 * the dataset to verifierPrestationValidee, which selects prestation rows whose Facture column
 * equals the invoice's code through the module fm set in the constructor. It throws a translated
 * exception at the first row whose Valide column is "1", and that exception propagates out of
 * isCancelling. isActivating does nothing.
 */
package evteno.hopital.facture;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.talvalix.ai.DataLifeStatusAdapter;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;

import evteno.FactureDataSet;
import evteno.hopital.ffiles.Fprestation;

public class FactureDataLifeStatusListener extends DataLifeStatusAdapter {

    public void isCancelling(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        verifierPrestationValidee(dataSet);
    }
    public FactureDataLifeStatusListener(LocalFindModule lfm) {
    	fm=lfm;
    }

    public void isActivating(DataSet dataSet, ReadWriteRow newRow) throws Exception {
    }

    
    public void verifierPrestationValidee(DataSet dataset) throws Exception{
    	// The dataset must be a FactureDataSet or this cast throws.
    	FactureDataSet fds = (FactureDataSet)dataset;
    	SimpleDataSet sds = new SimpleDataSet(fm,"prestation");
    	LogicalTerm lt = LT.getLogicalTerm("", "prestation");
    	try{
    		lt.add(Fprestation.Facture,"=",fds.getString("code"),"prestation");
    		sds.select(lt);
    		if(sds.getRowCount()!=0){
    			sds.first();
    			do{
    				if("1".equals(sds.getString(Fprestation.Valide))) throw new Exception((fm.trans("Impossible d'annuler la Facture car elle est associée à une prestation validee"))); 	
    			}while(sds.next());
    		}
    	}catch(Exception er){	throw er;}
    }
}
