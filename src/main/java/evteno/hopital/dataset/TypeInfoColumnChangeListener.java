/*
 * Forwards each column change on a dataset to typeinfo.validationStatique, passing the changed
 * column's name and a ProcessListener.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.talvalix.util.ProcessListener;

public class TypeInfoColumnChangeListener extends ColumnChangeAdapter{
    
	
	private final ProcessListener processListener;
	Typeinfoclinique typeinfo;
  public TypeInfoColumnChangeListener(ProcessListener pl, Typeinfoclinique typeinfo) {
	  processListener= pl;
	  this.typeinfo = typeinfo;
  }
  
  public void changed (DataSet dataSet, Column column, Variant variant) throws
      DataSetException {
	try{
		typeinfo.validationStatique(dataSet, column.getColumnName() ,processListener);
	}
	catch(Exception ex){
		ex.printStackTrace();
		// Only the message is kept; the original exception and its trace survive only in the
		// printed output.
		throw new DataSetException(ex.getMessage());
	}
   }

}
