/*
 * Reads one column of the composant table for the material code held in the current material row
 * of a quote line, as a number or as text. Both evaluating methods take the column name from the
 * first operand and reach the material dataset through the DetailFactureDataSet passed as context.
 * They share one cached PreparedStatement together with psField, the column that statement was
 * prepared for. The find module is taken from the first context seen and kept afterwards.
 */
package evteno.devis;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.math.ArithmeticParser;
import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;

import evteno.DetailFactureDataSet;
import evteno.production.MatiereDevisDataSet;

public class FieldMatiereOperator extends Operator {
    ArithmeticParser ap = new ArithmeticParser();
    String formule;
    LocalFindModule fm;
    PreparedStatement ps;
    /**
     * Column the cached statement was built for; it is assigned together with ps.
     */
    String psField;
    
    // the column name is put into the query text, so only plain identifiers are accepted
    private static String checkColumnName(String field) throws Exception {
        // For example "prix unitaire" or "a;b" fail the pattern and throw before any SQL is built.
        if(field==null || !field.matches("[A-Za-z_][A-Za-z0-9_]*"))
            throw new Exception("colonne_invalide "+field);
        return field;
    }
    
    /**
     * A blank material code gives 0.0 with no query, and a code with no composant row throws
     * "matiere_inconnue"; otherwise the named column of the first row is returned.
     */
    public double getDoubleValue(OperandIterator it,Object o) throws Exception {
        it.top();
        it.next();
        String field=it.getStringValue();
        
        DetailFactureDataSet dfd=(DetailFactureDataSet)o;
        PosteLigneDevisDataSet plds=dfd.getPosteLigneDevisDataSet();
        MatiereDevisDataSet rplds=plds.getMatieresLigneDevisDataSet();
        String composant=rplds.getString("zoom_code_14_matiere");
        if(composant==null || composant.trim().length()==0)
            return 0.0;
        if(fm==null)
            fm=dfd.getLocalFindModule();
        // Prepared again whenever the column differs from the one it was prepared for; otherwise
        // calls only rebind the code.
        if(ps==null || !psField.equals(field))
        {
            String sql="select "+checkColumnName(field)+" from composant where code=?";
            // The previous statement is closed before being replaced, so a change of column does
            // not leave it open.
            if(ps!=null)
                ps.close();
            ps=null;
            ps=fm.getDatabase().createPreparedStatement(sql);
            psField=field;
        }
        ps.setString(1,composant);
        ResultSet rs=ps.executeQuery();
        if(rs.next()==false)
        {
            rs.close();
            throw new Exception("matiere_inconnue");
        }
        
        // Read by column label; under JDBC rules an SQL NULL comes back as 0.0.
        double valeur = rs.getDouble(field);
        
        rs.close();
        return valeur;
            
    }
    
    public double getDoubleValue(OperandIterator it) throws Exception {
        throw new Exception("Dataset   preciser");
    }
    
    /**
     * Same lookup with a text result: a blank code gives "" and an SQL NULL gives null.
     */
    public String getStringValue(OperandIterator it,Object o) throws Exception {
        it.top();
        it.next();
        String field=it.getStringValue();
        DetailFactureDataSet dfd=(DetailFactureDataSet)o;
        PosteLigneDevisDataSet plds=dfd.getPosteLigneDevisDataSet();
        MatiereDevisDataSet rplds=plds.getMatieresLigneDevisDataSet();
        String composant=rplds.getString("zoom_code_14_matiere");
        if(composant==null || composant.trim().length()==0)
            return "";
        if(fm==null)
            fm=dfd.getLocalFindModule();
        if(ps==null || !psField.equals(field))
        {
            String sql="select "+checkColumnName(field)+" from composant where code=?";
            if(ps!=null)
                ps.close();
            ps=null;
            ps=fm.getDatabase().createPreparedStatement(sql);
            psField=field;
        }
        ps.setString(1,composant);
        ResultSet rs=ps.executeQuery();
        if(rs.next()==false)
        {
            rs.close();
            throw new Exception("matiere_inconnue");
        }
        
        String valeur = rs.getString(field);
        
        rs.close();
        return valeur;
    }
    
    public String getStringValue(OperandIterator it) throws Exception {
        throw new Exception("Dataset   preciser");
    }
    
}
