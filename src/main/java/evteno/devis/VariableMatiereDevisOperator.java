/*
 * Evaluates a product variable for a material line. The first operand names a row of the poste's
 * material locate dataset, with text from its first dot dropped. The second operand names the
 * variable. The row's material code and the variable name select formule_valeur from the
 * variableproduit table. That formula is parsed and evaluated against the same object. The find
 * module and the prepared statement are obtained on the first call and reused by all later calls
 * on the same instance.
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

public class VariableMatiereDevisOperator extends Operator{

       ArithmeticParser ap=new ArithmeticParser();

      String formule;
      LocalFindModule fm;
      PreparedStatement ps;

      public VariableMatiereDevisOperator() {
    }

      /**
       * The object must be a DetailFactureDataSet; operands are read as the line first, then the
       * variable name.
       */
      public double getDoubleValue(OperandIterator it,Object o)throws Exception{
        it.top();

        it.next();
        String ligne= it.getStringValue();


        int i=ligne.indexOf(".");
        if(i!=-1)ligne=ligne.substring(0,i);
        System.out.println(" table ligne colonne "+ligne);

        it.next();
        String variable = it.getStringValue();

        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();

        LocateDataSet lcd=plds.getMatierePosteLocateDataSet();

        // locate moves the material locate dataset onto the matching row; if no row matches, the
        // call throws instead of returning 0.
        boolean bool =lcd.locate(ligne);
        if(!bool)throw new Exception("position_inconnue "+ligne);
        String matiere=lcd.getString("zoom_code_14_matiere");
        // A line with no material code gives 0 without querying the database.
        if(matiere==null||matiere.trim().length()==0)return 0;

        // The find module comes from the first dataset passed and is kept for later calls, even if
        // they pass a different dataset.
        if (fm == null) {
               fm =dfd.getLocalFindModule();
            }


      // The statement is prepared once; its two parameters are set again on every call.
      if (ps == null) {
                ps = fm.getDatabase().createPreparedStatement("select formule_valeur from variableproduit where codeproduit=? and zoom_code_49_variable=?");
      }

      ps.setString(1,matiere);
      ps.setString(2,variable);

      ResultSet rs=ps.executeQuery();
      // No row means the variable is not defined for this product. The result set is closed before
      // throwing, and only the first row is used when several exist.
      if(!rs.next()){
          rs.close();
          throw new Exception("variable_inconnue "+variable);
      }

      formule=rs.getString(1);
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
     * Same path as the numeric form. A missing material code or a blank formula returns the string
     * "0", not an empty string.
     */
    public String getStringValue(OperandIterator it,Object o)throws Exception{

        it.top();

        it.next();
        String ligne= it.getStringValue();


        int i=ligne.indexOf(".");
        if(i!=-1)ligne=ligne.substring(0,i);
        System.out.println(" table ligne colonne "+ligne);

        it.next();
        String variable = it.getStringValue();

        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();

        LocateDataSet lcd=plds.getMatierePosteLocateDataSet();

        boolean bool =lcd.locate(ligne);
        if(!bool)throw new Exception("position_inconnue "+ligne);
        String matiere=lcd.getString("zoom_code_14_matiere");
        if(matiere==null||matiere.trim().length()==0)return "0";

        if (fm == null) {
               fm =dfd.getLocalFindModule();
            }


      if (ps == null) {
                ps = fm.getDatabase().createPreparedStatement("select formule_valeur from variableproduit where codeproduit=? and zoom_code_49_variable=?");
      }

      ps.setString(1,matiere);
      ps.setString(2,variable);

      ResultSet rs=ps.executeQuery();
      if(!rs.next()){
          rs.close();
          throw new Exception("variable_inconnue "+variable);
      }

      formule=rs.getString(1);
      rs.close();
      if(formule==null||formule.trim().length()==0)return "0";
      Operation op=ap.parse(formule);
      return op.getStringValue(o);
    }
}
