/*
 * Base validator: initDao takes the Dao from params or creates one through lfm, beforeTest always
 * passes, and validate always fails unless a subclass overrides it.
 */
package com.talvalix.erp.finance.tests;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.DataSetMap;

public class DefaultTestValidator implements TestValidator {

    protected Dao dao;

    /**
     * A Dao supplied under "dao" is reused instead of creating another.
     */
    public void initDao(LocalFindModule lfm, Map params) throws Exception {
        dao = (Dao) params.get("dao");
        if (dao == null) {
            dao = lfm.createDao();
        }
    }

    public boolean beforeTest(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        return (true);
    }

    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data)  throws Exception {
        return false;
    }
}
