/*
 * Reads a column of the resource table for the resource code held in the current resource row of a
 * quote line, as a number or as text. The column name is the first operand. The query selects
 * every column by code, and the requested one is read from the row by its label. The SQL text
 * therefore never changes, and one PreparedStatement, prepared on first use, serves both methods.
 */
package evteno.devis;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.math.ArithmeticParser;
import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;

import evteno.DetailFactureDataSet;

public class FieldResourceOperator extends Operator {
     ArithmeticParser ap = new ArithmeticParser();
     String formule;
     LocalFindModule fm;
     PreparedStatement ps;
     
     public double getDoubleValue(OperandIterator it,Object o) throws Exception {
          it.top();
          it.next();
          String field=it.getStringValue();
          
          DetailFactureDataSet dfd=(DetailFactureDataSet)o;
          PosteLigneDevisDataSet plds=dfd.getPosteLigneDevisDataSet();
          ResourcePosteLigneDevisDataSet rplds=plds.getResourcePosteLigneDevisDataSet();
          // A blank or null resource code short-circuits to 0.0 before any database access.
          String resource=rplds.getString("zoom_code_3217727_resource");
          if(resource==null || resource.trim().length()==0)
               return 0.0;
          if(fm==null)
               fm=dfd.getLocalFindModule();
          if(ps==null)
          {
               // The SQL text is fixed, so the statement is prepared once and reused for every
               // column.
               ps=fm.getDatabase().createPreparedStatement("select * from resource where code=?");
          }
          ps.setString(1,resource);
          ResultSet rs=ps.executeQuery();
          // An unknown resource code throws "resource_inconnue" after the result set is closed.
          if(rs.next()==false)
          {
               rs.close();
               throw new Exception("resource_inconnue");
          }
          
          double valeur;
          // The finally block closes the result set even when the column label does not exist and
          // getDouble throws.
          try {
               valeur = rs.getDouble(field);
          } finally {
               rs.close();
          }
          return valeur;
     }
     
     public double getDoubleValue(OperandIterator it) throws Exception {
          throw new Exception("Dataset   preciser");
     }
     
     public String getStringValue(OperandIterator it,Object o) throws Exception {
          it.top();
          it.next();
          String field=it.getStringValue();
          
          DetailFactureDataSet dfd=(DetailFactureDataSet)o;
          PosteLigneDevisDataSet plds=dfd.getPosteLigneDevisDataSet();
          ResourcePosteLigneDevisDataSet rplds=plds.getResourcePosteLigneDevisDataSet();
          String resource=rplds.getString("zoom_code_3217727_resource");
          // The text variant returns "" here instead of 0.0.
          if(resource==null || resource.trim().length()==0)
               return "";
          if(fm==null)
               fm=dfd.getLocalFindModule();
          if(ps==null)
          {
               ps=fm.getDatabase().createPreparedStatement("select * from resource where code=?");
          }
          ps.setString(1,resource);
          ResultSet rs=ps.executeQuery();
          if(rs.next()==false)
          {
               rs.close();
               throw new Exception("resource_inconnue");
          }
          
          String valeur;
          try {
               valeur = rs.getString(field);
          } finally {
               rs.close();
          }
          return valeur;
     }
     
}
