/*
 * Sums one numeric column over the poste dataset of a DetailFactureDataSet, optionally limited by
 * a criterion. The criterion is an equality, case-insensitive prefix or list test on another
 * column. Operands come in the order: summed column, then optional criterion column, operator and
 * values. The cursor and events are restored explicitly before each return and again in the
 * finally block, so every exit path, including exceptions, leaves the dataset as the caller had
 * it.
 */
package evteno.devis;

import java.util.Hashtable;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;

public class SumPosteLigneDevisOperator extends Operator{

    LocalFindModule fm;
    AppliParameters ap;

    String defaultPeriode ;
    String defaultFinPeriode   ;


    public SumPosteLigneDevisOperator() {
    }

    /**
     * The object must be a DetailFactureDataSet. it.top() rewinds so the first operand read is the
     * summed column.
     */
    public double getDoubleValue(OperandIterator it,Object o)throws Exception{

        it.top();
        it.next();
        String field=it.getStringValue();

        String valcritere=null,champcritere=null,operateur=null;

        // optional criterion: field, operator, value
        if(it.next()){
            champcritere=it.getStringValue();
            it.next();
            operateur=it.getStringValue();
            it.next();
            valcritere=it.getStringValue();
        }

        DetailFactureDataSet dfd=(DetailFactureDataSet)o;
        PosteLigneDevisDataSet plds=dfd.getPosteLigneDevisDataSet();


        // An empty dataset returns 0 before the cursor is touched.
        if(plds.getRowCount()==0)return 0;

        // The remembered row and the disabled events are undone in the finally block below.
        int idRow=plds.getRow();
        plds.enableDataSetEvents(false);
        try{

            double som=0;
            plds.first();
            if(operateur==null){
                do{
                    som+=plds.getDouble(field);
                 }while(plds.next());
                plds.goToRow(idRow);
                plds.enableDataSetEvents(true);

                return som;
             }

             // A null criterion value never matches; the comparison ignores case.
             if(operateur.compareTo("=")==0){
              do{
                 if(plds.getString(champcritere)!=null&&plds.getString(champcritere).compareToIgnoreCase(valcritere)==0){
                     som+=plds.getDouble(field);
                 }
                }while(plds.next());
                plds.goToRow(idRow);
                plds.enableDataSetEvents(true);
                return som;
            }else
            if(operateur.compareTo("like")==0){

                // Prefix match ignoring case: value "pl" matches "Platre" but not "Replat". Blank
                // values are skipped.
                String lval=valcritere.toLowerCase();
                do{
                   String vcc=plds.getString(champcritere);
                   if((vcc!=null&&vcc.trim().length()!=0)&&(vcc.toLowerCase()).startsWith(lval))
                       som+=plds.getDouble(field);
               }while(plds.next());

               plds.goToRow(idRow);
               plds.enableDataSetEvents(true);
               return som;
            }else
           if(operateur.compareTo("in")==0){
               // Every value from the third operand onward is lowercased into the table, and a row
               // counts when its lowercased criterion value is present.
               Hashtable valeurs;
               String lval=valcritere.toLowerCase();
               valeurs=new Hashtable();
               valeurs.put(lval,"");
               while(it.next()){
                 lval=it.getStringValue().toLowerCase();
                 valeurs.put(lval,"");
               }

               do{
                  String vcc=plds.getString(champcritere);
                  if((vcc!=null&&vcc.trim().length()!=0)&&valeurs.get(vcc.toLowerCase())!=null)
                      som+=plds.getDouble(field);
               }while(plds.next());

           plds.goToRow(idRow);
           plds.enableDataSetEvents(true);
           return som;
           }
            // Any operator other than "=", "like" or "in" gives 0.
            plds.goToRow(idRow);
            plds.enableDataSetEvents(true);
            return 0;
        }finally{
            plds.goToRow(idRow);
            plds.enableDataSetEvents(true);
        }
    }



    public double getDoubleValue(OperandIterator it)throws Exception{
        throw new Exception("Dataset   preciser");
    }


    public String getStringValue(OperandIterator it,Object o)throws Exception{
        return "";
    }
}
