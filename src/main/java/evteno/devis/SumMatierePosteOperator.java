/*
 * Sums one numeric column over every row of the material dataset, reached from a
 * DetailFactureDataSet through its poste dataset. The material dataset's row and events are
 * restored in a finally block, so the caller's position survives even when reading a column fails.
 */
package evteno.devis;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;
import evteno.production.MatiereDevisDataSet;

public class SumMatierePosteOperator extends Operator{

    LocalFindModule fm;
    AppliParameters ap;

    String defaultPeriode ;
    String defaultFinPeriode;


  public SumMatierePosteOperator() {
    }

 /**
  * Only the first operand, the column name, is read; no filter is supported.
  */
 public double getDoubleValue(OperandIterator it, Object o) throws Exception {
        it.top();
        it.next();
        String field = it.getStringValue();

        DetailFactureDataSet dfd = (DetailFactureDataSet) o;
        PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
        MatiereDevisDataSet mds=plds.getMatieresLigneDevisDataSet();
        // An empty material dataset returns 0 before the cursor moves, because the loop below
        // reads the first row unconditionally.
        if(mds.getRowCount()==0)return 0;

        int idRow=mds.getRow();
        mds.enableDataSetEvents(false);
            double som=0;
            try{
            mds.first();
            do{
              som+=mds.getDouble(field);
            }while(mds.next());
            }finally{
            mds.goToRow(idRow);
            mds.enableDataSetEvents(true);
            }

            return som;
    }


   /**
    * This overload always throws because the sum needs a dataset.
    */
   public double getDoubleValue(OperandIterator it)throws Exception{
        throw new Exception("Dataset   preciser");
    }


    public String getStringValue(OperandIterator it,Object o)throws Exception{
        return "";
    }
}
