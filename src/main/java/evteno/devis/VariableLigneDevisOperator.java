/*
 * Evaluates the formula stored for a named line variable. The first operand names the variable,
 * and everything from its first dot onward is dropped. The name is located in the
 * DetailFactureDataSet's line-variable locate dataset. The row's formule_valeur is parsed and
 * evaluated against the same object, so the formula can itself use operators that read that
 * dataset. The number and string methods follow the same path.
 */
package evteno.devis;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;

import evteno.DetailFactureDataSet;

public class VariableLigneDevisOperator extends Operator{

       ArithmeticParser ap=new ArithmeticParser();
      String formule;

      public VariableLigneDevisOperator() {
    }

    public double getDoubleValue(OperandIterator it, Object o) throws Exception {
        it.top();

        it.next();
        String variable = it.getStringValue();

        // For example, "surface.x" becomes "surface"; a name without a dot is used unchanged.
        int i=variable.indexOf(".");
        if(i!=-1)variable=variable.substring(0,i);
        System.out.println(" table ligne colonne "+variable);

        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        LocateDataSet lcd=dfd.getVariableLigneLocateDataSet();
        boolean bool=lcd.locate(variable);
        // An unknown name fails instead of defaulting to 0.
        if(!bool)throw new Exception("variable_inconnue "+variable);
        formule=lcd.getString("formule_valeur");
        // A null or blank formula yields 0 without parsing.
        if(formule==null||formule.trim().length()==0)return 0;
        // The parser instance is reused across calls; formule is overwritten on each call.
        Operation op=ap.parse(formule);
        return op.getDoubleValue(o);
    }


   public double getDoubleValue(OperandIterator it)throws Exception{
        throw new Exception("Dataset   preciser");
    }


    /**
     * Same lookup as the numeric form, but a blank formula gives an empty string and the result is
     * the formula's string value.
     */
    public String getStringValue(OperandIterator it,Object o)throws Exception{
        it.top();

        it.next();
        String variable = it.getStringValue();

        int i=variable.indexOf(".");
        if(i!=-1)variable=variable.substring(0,i);
        System.out.println(" table ligne colonne "+variable);

        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        LocateDataSet lcd=dfd.getVariableLigneLocateDataSet();
        boolean bool=lcd.locate(variable);
        if(!bool)throw new Exception("variable_inconnue "+variable);
        formule=lcd.getString("formule_valeur");
        if(formule==null||formule.trim().length()==0)return "";
        Operation op=ap.parse(formule);
        return op.getStringValue(o);
    }
}
