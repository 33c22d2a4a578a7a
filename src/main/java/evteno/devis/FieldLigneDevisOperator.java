/*
 * Expression operator that returns the value of a named column from the quote line dataset passed
 * as context; the column name is the first operand.
 */
package evteno.devis;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;

/**
 * Operateur special pour le devis: renvoie la valeur d'une colonne de la ligne
 * de devis courante
 */
public class FieldLigneDevisOperator extends Operator {
	LocalFindModule fm;

	AppliParameters ap;

	String defaultPeriode;

	String defaultFinPeriode;

	/**
	 * The context must be a DetailFactureDataSet, otherwise the cast throws; the value comes from
	 * its current row.
	 */
	public double getDoubleValue(final OperandIterator it, final Object o) throws Exception {
		it.top();
		it.next();
		String field = it.getStringValue();
		DetailFactureDataSet dfd = (DetailFactureDataSet) o;
		return dfd.getDouble(field);
	}

	/**
	 * Without a context object there is no line to read from, so this form always throws.
	 */
	public double getDoubleValue(final OperandIterator it) throws Exception {
		throw new Exception("Dataset   preciser");
	}

	public String getStringValue(final OperandIterator it, final Object o) throws Exception {
		it.top();
		it.next();
		String field = it.getStringValue();
		DetailFactureDataSet dfd = (DetailFactureDataSet) o;
		return dfd.getString(field);
	}

}
