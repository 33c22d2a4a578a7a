/*
 * Search operator that reads one field from the "elementscontrat" detail of a contract, not from
 * the contract row itself. The field name comes from the operand iterator and the value from the
 * current element row, either as a double or as a string. A contract with no elements yields 0 or
 * "0".
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

public class FieldElementContratOperator extends Operator{
	
	LocalFindModule fm;
	AppliParameters ap;
	String defaultPeriode;
	String defaultFinPeriode;
	
		@Override
		public double getDoubleValue(OperandIterator it, Object operand) throws Exception {
			it.top();
			it.next();
			String field=it.getStringValue();
			ContratDataSet dfd=(ContratDataSet)operand;
			// The detail dataset is opened on demand, so the operator can be evaluated before the
			// contract's elements have been loaded.
			DataSet elements=dfd.getDetail("elementscontrat");
			if(!elements.isOpen())
				elements.open();
			
			
			//si il n'y a pas d'element la valeur est nulle
			if(elements.getRowCount()==0)
				return 0.00;
			double s=0.00;
			s=elements.getDouble(field);		
				return s;
		}
		public double getDoubleValue(OperandIterator it) throws Exception {
			throw new Exception("Dataset   preciser");
		}
		public String getStringValue(OperandIterator it, Object operand) throws Exception{
			it.top();
			it.next();
			String field=it.getStringValue();
			ContratDataSet dfd=(ContratDataSet)operand;
			DataSet elements=dfd.getDetail("elementscontrat");
			if(!elements.isOpen())
				elements.open();
			
			
			//si il n'y a pas d'element la valeur est nulle
			if(elements.getRowCount()==0)
				return "0";
			// Only the current element row is read, so with several elements the result depends on
			// where the detail cursor stands.
			String s="0";
			s=elements.getString(field);		
				return s;
		}
}
