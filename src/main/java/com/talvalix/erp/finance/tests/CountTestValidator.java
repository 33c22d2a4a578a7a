package com.talvalix.erp.finance.tests;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

/**
 * nombre d'enregistrement valide en base par apport crud
 *
 */
public class CountTestValidator {

    /**
     * Every call throws UnsupportedOperationException; this class does not implement
     * TestValidator.
     */
    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data){
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
