/*
 * Evaluates a resource variable. The resource code is read from the current row of the poste's
 * resource dataset. Together with the first operand as the variable name, it selects
 * formule_valeur from the variableresource table. That formula is parsed and evaluated against the
 * same object. The resource dataset is not moved, so the result depends on the row the caller left
 * it on. The find module and the prepared statement are created on the first call and reused.
 */
package evteno.devis;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;

import evteno.DetailFactureDataSet;

public class VariableResourceDevisOperator extends Operator{

       ArithmeticParser ap=new ArithmeticParser();
      String formule;
      LocalFindModule fm;
      PreparedStatement ps;

      public VariableResourceDevisOperator() {
    }

    /**
     * The object must be a DetailFactureDataSet; only the variable name operand is read.
     */
    public double getDoubleValue(OperandIterator it, Object o) throws Exception {
        it.top();
        it.next();
        String variable = it.getStringValue();

        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
        ResourcePosteLigneDevisDataSet rplds=plds.getResourcePosteLigneDevisDataSet();

        // The code is read from whatever row the resource dataset is currently on, with no locate
        // step.
        String res=rplds.getString("zoom_code_3217727_resource");
        // A blank or null resource code gives 0 without querying.
        if(res==null||res.trim().length()==0)return 0;

        if (fm == null) {
               fm = dfd.getLocalFindModule();
            }


      // Prepared once per instance; both parameters are set again on each call.
      if (ps == null) {
                ps = fm.getDatabase().createPreparedStatement("select formule_valeur from variableresource where zoom_code_3217727_resource=? and zoom_code_49_variable=?");
      }

      ps.setString(1,res);
      ps.setString(2,variable);
      ResultSet rs=ps.executeQuery();
      // A variable not defined for this resource throws after the result set is closed. Only the
      // first matching row is used.
      if(!rs.next()){
          rs.close();
          throw new Exception("variable_inconnue "+variable);
      }
      // This local variable shadows the formule field, so the field is not updated by this method.
      String formule=rs.getString(1);
      rs.close();
      // A null or blank stored formula yields 0.
      if(formule==null||formule.trim().length()==0)return 0;
      Operation op=ap.parse(formule);
      return op.getDoubleValue(o);
    }


   public double getDoubleValue(OperandIterator it)throws Exception{
        throw new Exception("Dataset   preciser");
    }


    /**
     * Same lookup as the numeric form. A blank resource code or a blank formula returns an empty
     * string.
     */
    public String getStringValue(OperandIterator it,Object o)throws Exception{
        it.top();
        it.next();
        String variable = it.getStringValue();

        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
        ResourcePosteLigneDevisDataSet rplds=plds.getResourcePosteLigneDevisDataSet();

        String res=rplds.getString("zoom_code_3217727_resource");
        if(res==null||res.trim().length()==0)return "";

        if (fm == null) {
               fm = dfd.getLocalFindModule();
            }


      if (ps == null) {
                ps = fm.getDatabase().createPreparedStatement("select formule_valeur from variableresource where zoom_code_3217727_resource=? and zoom_code_49_variable=?");
      }

      ps.setString(1,res);
      ps.setString(2,variable);
      ResultSet rs=ps.executeQuery();
      if(!rs.next()){
          rs.close();
          throw new Exception("variable_inconnue  "+variable);
      }
      String formule=rs.getString(1);
      rs.close();
      if(formule==null||formule.trim().length()==0)return "";
      Operation op=ap.parse(formule);
      return op.getStringValue(o);
    }
}
