/*
 * Sums one numeric column over the rows of the detail dataset attached to a FactureDataSet. It can
 * limit the sum to rows whose criterion column passes an equality, prefix or list test. Operands
 * are read in a fixed order: the column to sum, then optionally the criterion column, the operator
 * and the first value, and for "in" any further values. The detail dataset's current row is saved
 * and its events are switched off during the scan. Both are put back before every return and
 * before an exception is rethrown.
 */
package evteno.devis;

import java.util.Hashtable;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;

public class SumLigneDevisOperator extends Operator{

    LocalFindModule fm;
    AppliParameters ap;

    String defaultPeriode ;
    String defaultFinPeriode   ;


    public SumLigneDevisOperator() {
    }

    /**
     * The object must be a FactureDataSet, or the cast throws ClassCastException. Calling it.top()
     * first makes reading start from the first operand even if the iterator was already advanced.
     */
    public double getDoubleValue(OperandIterator it,Object o)throws Exception{
        // Prints the current stack trace to standard error on every call.
        Thread.dumpStack();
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

        FactureDataSet fds=(FactureDataSet)o;
        DetailFactureDataSet plds=fds.getDetailFactureDataSet();
        Logger.global.info("detailfactureasommer "+plds);
        Logger.global.info("lignesdetailfactureasommer "+plds.getRowCount());


        // The do-while loops below read the first row without checking, so an empty dataset has to
        // return 0 here, before the cursor is touched.
        if(plds.getRowCount()==0)return 0;

        // The caller's row is remembered and restored after the scan. Events are off so that
        // moving row by row does not notify listeners for every row visited.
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

             // Case-insensitive equality; rows with a null criterion value are skipped. For
             // example, value "abc" matches "ABC" but not "abcd".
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

                // "like" is a case-insensitive prefix test, not a wildcard pattern: "ab" matches
                // "Abc" but not "cab". Blank criterion values never match.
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
               // The first value plus every remaining operand are lowercased and used as table
               // keys, so duplicate values collapse into one key. A row counts when its lowercased
               // criterion value is a key: values "a", "B" match rows holding "A" or "b".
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

          }

           // Reached after "in" and after any unrecognised operator; the latter returns 0 because
           // no row was added.
           plds.goToRow(idRow);
           plds.enableDataSetEvents(true);
           return som;
        }catch(Exception exp){
            // The saved row and events are put back before the exception is rethrown.
            plds.goToRow(idRow);
            plds.enableDataSetEvents(true);
            throw exp;
        }
    }

    /**
     * Without a dataset there is nothing to sum, so this overload always throws.
     */
    public double getDoubleValue(OperandIterator it)throws Exception{
        throw new Exception("Dataset à preciser");
    }


    /**
     * A string form is not computed; callers get an empty string.
     */
    public String getStringValue(OperandIterator it,Object o)throws Exception{
        return "";
    }
}
