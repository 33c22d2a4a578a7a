/*
 * Returns a column of a resource line of the quote, picked by position, optionally for a named
 * poste. The operands are a position, a column name and an optional poste. Without a poste, the
 * position is located in the resource lines dataset reached from the context, and the column is
 * read from that row. With a poste, it is located among the poste lines, its "code" is taken, and
 * a database query by poste code and line number gives the value. That query uses one
 * PreparedStatement cached with its SQL text and shared by both methods.
 */
package evteno.devis;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;

public class FieldResourceDevisOperator extends Operator {
    LocalFindModule fm;
    AppliParameters ap;
    String defaultPeriode;
    String defaultFinPeriode;
    PreparedStatement posteStatement;
    /**
     * Null until the first poste query; it is assigned in the same step as posteStatement.
     */
    private String posteStatementSql;
    
    // the column name is put into the query text, so only plain identifiers are accepted
    private static String checkColumnName(String field) throws Exception {
        if (field == null || !field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new Exception("colonne_invalide " + field);
        }
        return field;
    }
    
    public double getDoubleValue(OperandIterator it, Object o) throws Exception {
        it.top();
        it.next();
        String position = it.getStringValue();
        // Text from the first dot on is cut, so "2.0" becomes "2", both for locate and for the
        // numero parameter.
        int i = position.indexOf(".");
        if (i != -1) {
            position = position.substring(0, i);
        }
        it.next();
        String field = it.getStringValue();
        String poste = null;
        // The third operand is optional; when the iterator has none, or it is blank, the local
        // dataset path is taken.
        if (it.next()) {
            poste = it.getStringValue();
        }
        Logger.global.log(Level.INFO, " table ligne colonne " + position + " " + field + " ");
        
        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
        ResourcePosteLigneDevisDataSet rplds = plds.getResourcePosteLigneDevisDataSet();
        LocateDataSet lcd = rplds.getLocateDataSet();
        if (poste != null && poste.trim().length() != 0) {
            //je recherche le poste
            LocateDataSet pld = plds.getLocateDataSet();
            boolean bool = pld.locate(poste);
            if (bool == false) {
                throw new Exception("poste_inconnu");
            }
            // The query is bound to the located row's "code" column rather than to the operand
            // text itself.
            poste = pld.getString("code");
            if (fm == null) {
                fm = dfd.getLocalFindModule();
            }
            // Shared with getStringValue, and prepared again whenever the table or the column
            // differs from the previous call.
            String sql = " select " + checkColumnName(field) + " from resourceposte where codeposte=? and numero=?";
            if (posteStatement == null || !sql.equals(posteStatementSql)) {
                if (posteStatement != null) {
                    posteStatement.close();
                }
                posteStatement = fm.getDatabase().createPreparedStatement(sql);
                posteStatementSql = sql;
            }
            posteStatement.setString(1, poste);
            posteStatement.setString(2, position);
            ResultSet rs = posteStatement.executeQuery();
            // A missing row is not an error on this path: the result stays 0.0, whereas the local
            // path throws for an unknown position.
            double res = 0.0;
            if (rs.next()) {
                // Column 1 is the only selected column, the one named by field.
                res = rs.getDouble(1);
            }
            rs.close();
            return res;
        }
        
        
        boolean bool = lcd.locate(position);
        if (bool == false) {
            throw new Exception("position_inconnue " + position);
        }
        return lcd.getDouble(field);
        
    }
    
    /**
     * Always throws; both paths need the DetailFactureDataSet context.
     */
    public double getDoubleValue(OperandIterator it) throws Exception {
        throw new Exception("Dataset   preciser");
    }
    
    /**
     * Mirrors getDoubleValue with text results: no matching row gives "", and an SQL NULL gives
     * null.
     */
    public String getStringValue(OperandIterator it, Object o) throws Exception {
        it.top();
        it.next();
        String position = it.getStringValue();
        int i = position.indexOf(".");
        if (i != -1) {
            position = position.substring(0, i);
        }
        it.next();
        String field = it.getStringValue();
        String poste = null;
        if (it.next()) {
            poste = it.getStringValue();
        }
        Logger.global.log(Level.INFO, " table ligne colonne " + position + " " + field + " ");
        
        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
        ResourcePosteLigneDevisDataSet rplds = plds.getResourcePosteLigneDevisDataSet();
        LocateDataSet lcd = rplds.getLocateDataSet();
        if (poste != null && poste.trim().length() != 0) {
            //je recherche le poste
            LocateDataSet pld = plds.getLocateDataSet();
            boolean bool = pld.locate(poste);
            if (bool == false) {
                throw new Exception("poste_inconnu");
            }
            poste = pld.getString("code");
            if (fm == null) {
                fm = dfd.getLocalFindModule();
            }
            String sql = " select " + checkColumnName(field) + " from matieresdevis where codeposte=? and numero=?";
            if (posteStatement == null || !sql.equals(posteStatementSql)) {
                if (posteStatement != null) {
                    posteStatement.close();
                }
                posteStatement = fm.getDatabase().createPreparedStatement(sql);
                posteStatementSql = sql;
            }
            posteStatement.setString(1, poste);
            posteStatement.setString(2, position);
            ResultSet rs = posteStatement.executeQuery();
            String res = "";
            if (rs.next()) {
                res = rs.getString(1);
            }
            rs.close();
            return res;
        }
        
        
        boolean bool = lcd.locate(position);
        if (bool == false) {
            throw new Exception("position_inconnue " + position);
        }
        return lcd.getString(field);
    }
    
    
}
