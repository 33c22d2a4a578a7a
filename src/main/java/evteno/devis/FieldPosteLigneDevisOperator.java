/*
 * Returns a column of one poste line of the quote, picked by its position. The first operand is
 * the position and the second the column. The poste lines are reached from the
 * DetailFactureDataSet context and positioned with locate, and the column is read from the located
 * row. An unknown position throws "position_inconnue" followed by the position.
 */
package evteno.devis;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;

/**
 * $operator =  "[$1]"
 * $input1 = string
 * $input2 = string
 * $description = "extraction d'un champ dans des lignes de poste"
 * $title = "lignes de poste du devis"
 * $input1description ="position"
 * $input2description = "nom colonne"
 **/
public class FieldPosteLigneDevisOperator extends Operator {
    LocalFindModule fm;
    AppliParameters ap;
    String defaultPeriode;
    String defaultFinPeriode;
    
    public double getDoubleValue(OperandIterator it,Object o) throws Exception {
        it.top();
        it.next();
        String position=it.getStringValue();
        // Everything from the first dot on is dropped, so a position given as "3.0" is looked up
        // as "3".
        int i = position.indexOf(".");
        if(i!=-1)
            position=position.substring(0,i);
        it.next();
        String field=it.getStringValue();
        it.next();
        System.out.println(" table ligne colonne "+position+" "+field+" ");
        
        DetailFactureDataSet dfd=(DetailFactureDataSet)o;
        
        PosteLigneDevisDataSet plds=dfd.getPosteLigneDevisDataSet();
        LocateDataSet lcd=plds.getLocateDataSet();
        
        boolean bool=lcd.locate(position);
        if(bool==false)
            throw new Exception("position_inconnue "+position);
        return lcd.getDouble(field);
        
    }
    
    /**
     * Always throws: without a DetailFactureDataSet there are no poste lines to search.
     */
    public double getDoubleValue(OperandIterator it) throws Exception {
        throw new Exception("Dataset   preciser");
    }
    
    public String getStringValue(OperandIterator it,Object o) throws Exception {
        Thread.dumpStack();
        it.top();
        it.next();
        // Here the position goes to locate unchanged, dot included.
        String position=it.getStringValue();
        it.next();
        String field=it.getStringValue();
        it.next();
        System.out.println(" table ligne colonne "+position+" "+field+" ");
        
        DetailFactureDataSet dfd=(DetailFactureDataSet)o;
        
        PosteLigneDevisDataSet plds=dfd.getPosteLigneDevisDataSet();
        LocateDataSet lcd=plds.getLocateDataSet();
        
        boolean bool=lcd.locate(position);
        if(bool==false)
            throw new Exception("position_inconnue "+position);
        return lcd.getString(field);
    }
    
    
}
