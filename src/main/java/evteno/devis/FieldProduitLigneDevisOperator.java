/*
 * Reads a column of the product referenced by the current detail row: the first operand names the
 * column, and the DetailFactureDataSet context supplies the product code from its CODEPRODUIT
 * column.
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
 * $description = "extraction d'un champ dans la table des produits"
 * $title = "production standard"
 * $input1description = "nom colonne"
 **/
public class FieldProduitLigneDevisOperator extends Operator {
    LocalFindModule fm;
    AppliParameters ap;
    String defaultPeriode;
    String defaultFinPeriode;
    
    public double getDoubleValue(OperandIterator it,Object o) throws Exception {
        it.top();
        it.next();
        String field=it.getStringValue();
        DetailFactureDataSet dfd=(DetailFactureDataSet)o;
        // The lookup itself is delegated to the dataset, keyed on the product code of whichever
        // row is current.
        return dfd.getDoubleProduitField(dfd.getString("CODEPRODUIT"),field);
    }
    
    /**
     * Always throws, because the product code can only come from the context dataset.
     */
    public double getDoubleValue(OperandIterator it) throws Exception {
        throw new Exception("Dataset   preciser");
    }
    
    public String getStringValue(OperandIterator it,Object o) throws Exception {
        it.top();
        it.next();
        String field=it.getStringValue();
        DetailFactureDataSet dfd=(DetailFactureDataSet)o;
        return dfd.getStringProduitField(dfd.getString("CODEPRODUIT"),field);
    }
}
