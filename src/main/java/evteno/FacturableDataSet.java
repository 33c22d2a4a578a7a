package evteno;

import com.borland.dx.sql.dataset.QueryDataSet;

/**
 * <p>Title: Logiciel de gestion des ventes</p>
 * <p>Description: Gestion des ventes</p>
 */

public interface FacturableDataSet {
	/**
	 * FactureAReglerFrame casts its category dataset to this interface to get the invoices.
	 */
	public QueryDataSet getFactureDataSet();
}
