package com.talvalix.erp.tests;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.test.DefaultTestValidator;

import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.AwtUtils;
import megasoft.util.CumulDataSet;
import megasoft.util.DataSetMap;

/**
 * les parametres de ce test validateur sont les suivants
 * table: table sur laquelle la sommation est effectuee
 * filtre: condition d'application de la sommation
 * champs ou fields: liste des champs sur lesquels la sommation est effectuee
 * valeurs ou values: valeurs attendues en plus pour chaque champ
 * la liste des valeurs doit etre dans le meme ordre que celle des champs
 * tolerance : tolerance acceptee pour considerer le test valide (0.001 par defaut)
 * la sommation est valide si, pour les champs, l'ecart entre la somme calculee
 * apres le test et (somme calculee avant le test + valeur) est inferieur
 * a la tolerance
 * 
 */
public class SumTestValidator extends DefaultTestValidator {

    /**
     * The sums come from one aggregate query whose columns are read by position, so column i
     * matches fields[i].
     */
    @Override
    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        initDao(lfm, params);
        String table =(String) params.get("table");
        // Without a table, or later without fields, the test passes.
        if(table==null)return true;
        //les champs doivent etre separé par des virgules
        String champs = (String) params.get("champs");
        // The key champs takes precedence over fields when both are present.
        if(champs==null)champs =(String) params.get("fields");
        if(champs==null) return true;

        String[] fields=AwtUtils.getValues(champs);
        afterValues=new double[fields.length];
        String filtre = (String) params.get("filtre");
        if (filtre == null) {
            filtre = "";
        }

       //calcul du montant après execution

      LogicalTerm lt = LT.getLogicalTerm(filtre, table);
     QueryDataSet qdt=new QueryDataSet();
     dao.executeQuery(qdt, lt, null, new String[]{CumulDataSet.getCumulQuery(fields)}, false);      

     for(int i=0;i<fields.length;i++) afterValues[i]=qdt.getDouble(i);

       String valeurs =(String) params.get("valeurs");
       if(valeurs==null)valeurs=(String) params.get("values");
       // Without expected values the test passes whatever the sums are.
       if (valeurs==null) return true;
     String []expValues=AwtUtils.getValues(valeurs);
      double[] expectedValues =new double[expValues.length];
       // Values are matched to fields by position. Fewer values than fields makes the comparison
       // loop throw ArrayIndexOutOfBoundsException, and extra values are ignored. A non-numeric
       // value throws NumberFormatException out of validate.
       for(int i=0;i<expectedValues.length;i++){
       String nbvale=   expValues[i].trim();
       double vale=Double.valueOf(nbvale);
       expectedValues[i]=vale;
       }

       // Absolute differences are added over all fields, so the tolerance bounds the total rather
       // than each field. With tol 0.001, two fields each off by 0.0006 fail.
       double diff=0.0,tdiff=0.0,ta=0.0;
       for(int i=0;i<fields.length;i++)
       {
         // With 100 before and 25 expected, the field passes when its sum after the test is within
         // tolerance of 125.
         ta=expectedValues[i]+beforeValues[i];
         diff=afterValues[i]-ta;
          tdiff+=Math.abs(diff);
           System.out.println("total attendu  difference"+fields[i]+" "+afterValues[i]+" "+ta+" "+diff);
       }
       String tolerance=(String) params.get("tolerance");
       double tol=0.001;
       if(tolerance!=null){
             try {
             tol =Double.valueOf(tolerance.trim());
            } catch (Exception exp) {
             // tolerance invalide: la valeur par defaut est conservee
           }
       }

        // The comparison is strict, so a total difference exactly equal to the tolerance fails.
        return  tdiff<tol;

   
    }
    int totfacprec = 0;
    /**
     * Filled by beforeTest from the same field list. validate indexes it by field, so both calls
     * must receive the same champs or fields.
     */
    double[] beforeValues=null;
    double[] afterValues=null;

    @Override
    public boolean beforeTest(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        initDao(lfm, params);
        String table =(String) params.get("table");
        if(table==null)return true;
        //les champs doivent etre separé par des virgules
        String champs =(String) params.get("champs");
        if(champs==null) champs=(String) params.get("fields");
        if(champs==null) return true;

        
         String[] fields=AwtUtils.getValues(champs);
        beforeValues=new double[fields.length];
        String filtre = (String) params.get("filtre");
        if (filtre == null) {
            filtre = "";
        }

         LogicalTerm lt = LT.getLogicalTerm(filtre, table);
       QueryDataSet qdt=new QueryDataSet();
     dao.executeQuery(qdt, lt, null, new String[]{CumulDataSet.getCumulQuery(fields)}, false);

     for(int i=0;i<fields.length;i++) beforeValues[i]=qdt.getDouble(i);
  
        return true;

    }
}
