/*
 * Forwards every change of the column it listens to to tauxretenue_changed on the FactureDataSet
 * given at construction, passing the data set, column and new value through unchanged.
 */
package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

class TauxRetenueChangeListener extends ColumnChangeAdapter {
	  final FactureDataSet adaptee;
	  TauxRetenueChangeListener(FactureDataSet adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void changed(DataSet dataSet, Column column, Variant changedTo) throws
	      DataSetException {
	    adaptee.tauxretenue_changed(dataSet, column, changedTo);
	  }
	}
