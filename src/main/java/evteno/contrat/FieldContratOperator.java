/*
 * Search operator that reads one field of a contract: the field name is taken from the operand
 * iterator, and the value from the current row of the ContratDataSet passed as operand, either as
 * a double or as a string.
 */
package evteno.contrat;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

public class FieldContratOperator extends Operator{
	
	LocalFindModule fm;
	AppliParameters ap;
	String defaultPeriode;
	String defaultFinPeriode;
	
		@Override
		public double getDoubleValue(OperandIterator it, Object operand) throws Exception {
			// Rewinds the iterator and advances it once, so the string read next is the field name
			// operand.
			it.top();
			it.next();
			String field=it.getStringValue();
			ContratDataSet elements=(ContratDataSet)operand;
			if(!elements.isOpen())
				elements.open();
			
			
			//si il n'y a pas de ligne la valeur est nulle
			if(elements.getRowCount()==0)
				return 0.00;
			double s=0.00;
			s=elements.getDouble(field);		
				return s;
		}
		public double getDoubleValue(OperandIterator it) throws Exception {
			// Without a dataset operand there is no row to read from, so this overload always
			// throws.
			throw new Exception("Dataset   preciser");
		}
		public String getStringValue(OperandIterator it, Object operand) throws Exception{
			it.top();
			it.next();
			String field=it.getStringValue();
			ContratDataSet elements=(ContratDataSet)operand;
			if(!elements.isOpen())
				elements.open();
			
			
			//si il n'y a pas de ligne la valeur est nulle
			if(elements.getRowCount()==0)
				return "0";
			// With no rows the caller gets "0" above; otherwise it gets the value from the row
			// that is current, not a total over rows.
			String s="0";
			s=elements.getString(field);		
				return s;
		}
}
