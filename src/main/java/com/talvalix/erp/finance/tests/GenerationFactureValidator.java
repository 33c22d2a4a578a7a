/*
 * Checks that a run created the expected number of facture rows: beforeTest records the row count,
 * and validate counts again and compares the increase with the "count" parameter.
 */
package com.talvalix.erp.finance.tests;

import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

public class GenerationFactureValidator extends DefaultTestValidator {

    @Override
    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        initDao(lfm, params);
        int totfac = dao.count("facture", LT.getLogicalTerm("","facture"), lfm.getDatabase());
        String nbvale = (String) params.get("count");
        int vale = Integer.parseInt(nbvale);
        System.out.println("nbtot nbatendus " + totfac + " " + vale);
        // Example: 10 rows before, 13 after and count "3" give true; if beforeTest never ran,
        // totfacprec stays 0 and the whole table count is compared.
        return (totfac-totfacprec)==vale;
    }

    int totfacprec=0;

    @Override
    public boolean beforeTest(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        initDao(lfm, params);
        totfacprec = dao.count("facture", LT.getLogicalTerm("","facture"), lfm.getDatabase());
        return true;
    }


}
