/*
 * Sums one numeric column over every material row of the poste lines reached from a
 * DetailFactureDataSet passed as the context object, taking the column name from the first
 * operand. Only this two-argument form works: without a context it throws, and the string form
 * returns an empty string.
 */
package evteno.devis;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;
import evteno.production.MatiereDevisDataSet;

public class SomMatiereDevisOperator extends Operator {
    LocalFindModule fm;
    AppliParameters ap;
    String defaultPeriode;
    String defaultFinPeriode;

    public double getDoubleValue(OperandIterator it, Object o) throws Exception {
        it.top();
        it.next();
        String field =it.getStringValue();
        DetailFactureDataSet dfd=(DetailFactureDataSet)o;
        PosteLigneDevisDataSet plds=dfd.getPosteLigneDevisDataSet();
        MatiereDevisDataSet mds=plds.getMatieresLigneDevisDataSet();
        int id =mds.getRow();
        // No rows gives 0; otherwise rows holding 2.5 and 4 give 6.5.
        if (mds.getRowCount()==0){
            return 0;
        }
        double som=0.0;
        mds.enableDataSetEvents(false);
        try {
            mds.first();
            do{
                som+=mds.getDouble(field);
            }while(mds.next());
        } finally {
            mds.goToRow(id);
            mds.enableDataSetEvents(true);
        }
        return som;
    }




    public double getDoubleValue(OperandIterator it) throws Exception {
        throw new Exception("Dataset   preciser");
    }

    public String getStringValue(OperandIterator it, Object o) throws Exception {
       return "";
    }

}
