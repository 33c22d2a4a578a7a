/*
 * Checks that a run added detailfacture rows with the expected totals: beforeTest snapshots the
 * row count, summed quantite and summed montantunitaire, and validate repeats the same query and
 * compares each increase with the nbdet, qtedet and montantdet parameters.
 */
package com.talvalix.erp.finance.tests;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.DataSetMap;

public class GenerationLigneFactureValidator  extends DefaultTestValidator

{

    @Override
    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        initDao(lfm, params);
        {
            LogicalTerm lt = LT.getLogicalTerm("", "detailfacture");
            QueryDataSet qdt = new QueryDataSet();
            // 10e-1 equals 1, so each aggregate keeps its value; getDouble reads the columns by
            // position, in the order of this select list.
            dao.executeQuery(qdt, lt, null, new String[]{"count(*)*10e-1 as nombre", "sum(quantite)*10e-1  as totqte", "sum(montantunitaire)*10e-1  as totunitaire"}, false);
            nbdetafter = qdt.getDouble(0);
            totdetafter = qdt.getDouble(1);
            montantdecafter = qdt.getDouble(2);
            String nbdet = (String) params.get("nbdet");
            int vale = Integer.parseInt(nbdet);
            System.out.println("nbtot nbatendus " + (nbdetafter - nbdetprec) + " " + (nbdet));
            nbdet = (String) params.get("qtedet");
            vale = Integer.parseInt(nbdet);
            System.out.println("qtetot qteatendus " + (totdetafter - totdetprec) + " " + (vale));
            // vale ends up holding montantdet, and the final comparison uses it for the amount
            // check; the printouts are diagnostic only.
            nbdet = (String) params.get("montantdet");
            vale = Integer.parseInt(nbdet);
            System.out.println("montanttot montantatte " + (montantdecafter - montantdecprec) + " " + (vale));
            // Each increase must lie within 0.001 of its target; for example 5 lines with quantity
            // 20 before and 8 lines with quantity 26 after pass with nbdet "3" and qtedet "6".
            return Math.abs((nbdetafter - nbdetprec) - Integer.parseInt((String) params.get("nbdet"))) < 0.001
                    && Math.abs((totdetafter - totdetprec) - Integer.parseInt((String) params.get("qtedet"))) < 0.001
                    && Math.abs((montantdecafter - montantdecprec) - vale) < 0.001;
        }
    }
    /**
     * Without a prior beforeTest the baseline fields stay 0, so whole-table totals are compared.
     */
    double nbdetafter ;
    double totdetafter;
    double montantdecafter;
    double nbdetprec;
    double totdetprec;
    double montantdecprec =0;


    @Override
    public boolean beforeTest(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {

           initDao(lfm, params);
            LogicalTerm lt = LT.getLogicalTerm("", "detailfacture");
            QueryDataSet qdt = new QueryDataSet();
            dao.executeQuery(qdt, lt, null, new String[]{"count(*)*10e-1 as nombre", "sum(quantite)*10e-1  as totqte", "sum(montantunitaire)*10e-1  as totunitaire"}, false);
            nbdetprec = qdt.getDouble(0);
            totdetprec = qdt.getDouble(1) ;
            montantdecprec = qdt.getDouble(2) ;
            return true;

    }






}
