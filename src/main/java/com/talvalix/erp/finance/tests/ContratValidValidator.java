/*
 * Validates the contract passed in params, then checks that the loaded contract rows hold exactly
 * the expected number in state "100". test calls valider on the ContratDataSet under "loadedds",
 * and validate compares the count of "acontrat" rows in the first DataSetMap with the "count"
 * parameter.
 */
package com.talvalix.erp.finance.tests;

import com.borland.dx.dataset.DataSet;
import com.talvalix.test.TestCase;
import com.talvalix.util.MdalUtils;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.contrat.ContratDataSet;

/**
 * valide le contrat charge puis compte les contrats en etat valide (100)
 */
public class ContratValidValidator extends DefaultTestValidator implements TestCase {

    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {

        ContratDataSet cds = (ContratDataSet) params.get("loadedds");
        cds.valider();
        return true;
    }

    @Override
    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {

        {
            // map is the same object as params, so whatever mergeParams adds is read back through
            // map; "count" must hold an integer string or parseInt throws.
            Map map = params;
            MdalUtils.mergeParams((String) params.get("params"), map);
            int nbval = 0;
            DataSet contrat = data[0].get("acontrat");
            String nbvale = (String) map.get("count");
            int vale = Integer.parseInt(nbvale);
            contrat.first();

            // The row-count guard skips the loop on an empty dataset, leaving nbval at 0; count
            // "3" with three rows in state "100" gives diff 0 and true.
            if (contrat.getRowCount() > 0) do {
                String valid = contrat.getString("etat_contrat");
                if("100".equals(valid))
                    nbval++;
            } while (contrat.next());

            System.out.println("nbvalides nbatendus " + vale + " " + nbval);
            int diff = vale - nbval;
            return diff==0;
        }
    }
}
