/*
 * Sums one numeric column over the locate dataset of the resource dataset belonging to a
 * DetailFactureDataSet's poste dataset. The locate dataset is opened, moved to its first row and
 * scanned without restoring its cursor, so callers should not rely on its position afterwards.
 */
package evteno.devis;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;

public class SumResourcePosteOperator extends Operator{

      LocalFindModule fm;
      AppliParameters ap;

      String defaultPeriode ;
      String defaultFinPeriode;

      public SumResourcePosteOperator() {
    }

    /**
     * Only the first operand, the column name, is read; no criterion is accepted.
     */
    public double getDoubleValue(OperandIterator it, Object o) throws Exception {
        it.top();
        it.next();
        String field = it.getStringValue();

        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
        ResourcePosteLigneDevisDataSet mds=plds.getResourcePosteLigneDevisDataSet();
        LocateDataSet lcd=mds.getLocateDataSet();
        lcd.open();
        lcd.first();
        // An empty locate dataset gives 0; otherwise every row contributes its value.
        if(lcd.getRowCount()==0)return 0;

            double som=0;
            do{
              som+=lcd.getDouble(field);
            }while(lcd.next());
            return som;

    }


   /**
    * Always throws because the sum needs a dataset.
    */
   public double getDoubleValue(OperandIterator it)throws Exception{
        throw new Exception("Dataset   preciser");
    }


    public String getStringValue(OperandIterator it,Object o)throws Exception{
        return "";
    }
}
