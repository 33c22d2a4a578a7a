/*
 * An operator evaluates a contract variable. It takes the first operand as a name, cuts it at the
 * first dot, locates that variable in the contract's variablecontrat detail, then parses and
 * evaluates the row's formule_valeur against the same contract object. The double and string forms
 * follow identical steps and differ only in the result for an empty formula and in the final
 * evaluation call. The one-argument getDoubleValue always throws, because a contract object is
 * required.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.LocateDataSet;

public class VariableContratOperator extends Operator
{
    ArithmeticParser ap=new ArithmeticParser();
    /**
     * Holds the last formula read and is overwritten by every evaluation call on this instance.
     */
    String formule;
    public VariableContratOperator()
    {
    }

    public double getDoubleValue(OperandIterator it, Object contrat)throws Exception
    {
       it.top();
       it.next();
       String variable=it.getStringValue();
       int position=variable.indexOf(".");
       // Only the part before the first dot is used, so "loyer.montant" becomes "loyer"; a name
       // with no dot is used whole.
       if(position!=-1)
       {
          variable=variable.substring(0,position);
       }
       System.out.println(" table ligne colonne "+variable);
      ContratDataSet dfd=(ContratDataSet)contrat;
       DataSet variableContrat=dfd.getDetail("variablecontrat");
       LocateDataSet lcd=dfd.getVariableContratLocateDataSet();
       boolean bool=lcd.locate(variable,false);
       // An unknown variable name fails with an exception instead of yielding a default value.
       if(!bool)throw new Exception("variable_inconnue "+variable);
       // The formula is read from variableContrat's current row once the locate has succeeded.
       formule=variableContrat.getString("formule_valeur");
       // A null or blank formula yields 0.0 rather than a parse error.
       if(formule==null || formule.trim().length()==0)return 0.0;
       Operation op=ap.parse(formule);
       // The parsed formula is evaluated with the contract object as its context.
       return op.getDoubleValue(contrat);
    }

    public double getDoubleValue(OperandIterator it)throws Exception
    {
        // Without a contract there is no variable table to search, so this form always fails.
        throw new Exception("Dataset   preciser");
    }

    public String getStringValue(OperandIterator it, Object contrat) throws Exception
    {
       it.top();
       it.next();
       String variable=it.getStringValue();
       int position=variable.indexOf(".");
       if(position!=-1)
       {
          variable=variable.substring(0,position);
       }
       System.out.println(" table ligne colonne "+variable);
      ContratDataSet dfd=(ContratDataSet)contrat;
       DataSet variableContrat=dfd.getDetail("variablecontrat");
       LocateDataSet lcd=dfd.getVariableContratLocateDataSet();
       boolean bool=lcd.locate(variable,false);
       if(!bool)throw new Exception("variable_inconnue "+variable);
       formule=variableContrat.getString("formule_valeur");
       // A blank formula yields an empty string here, mirroring the 0.0 of the numeric form.
       if(formule==null || formule.trim().length()==0)return "";
       Operation op=ap.parse(formule);
       return op.getStringValue(contrat);
    }
}
