package evteno.hopital.machinedata;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.List;

import evteno.hopital.machinedata.interfaces.ResultDataProvider;

/**
 * Cette classe fournit une implementation par defaut de l'interface
 * ResultDataProvider.
 * @see ResultDataProvider 
 */
public abstract class DefaultDataProvider implements ResultDataProvider {

	/**
	 * Results in the order addResultData received them; getResultData(i) follows that order.
	 */
	List<DataSet> datasets = new ArrayList<DataSet>();

	
	/**
	 * Crée un dataset TableDataSet avec les colonnes specifiees et de type String par defaut.
	 * @param columnNames String[] : les noms des colonnes 
	 * @return DataSet
	 */
	public DataSet createDataSet(String[] columnNames) {
		// Every column starts as STRING, with the header text as both name and caption. Subclasses
		// retype columns before opening the dataset.
		TableDataSet tb = new TableDataSet();
		for (String s : columnNames) {
			tb.addColumn(new Column(s, s, Variant.STRING));
		}
		return tb;
	}

	public int getNumberOfResultsDataSets() {
		return this.datasets.size();
	}

	/**
	 * i must be below getNumberOfResultsDataSets(), or List.get throws IndexOutOfBoundsException.
	 */
	public DataSet getResultData(int i) {
		 return this.datasets.get(i);
	}
	
	
	public void addResultData(DataSet ds) {
		this.datasets.add(ds);
	}
	

}
