// Stand-in for com.talvalix.test.DefaultTestValidator (base of the checks run before and after a scripted test): own code.
package com.talvalix.test;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.DataSetMap;

public class DefaultTestValidator {

    protected Dao dao;

    /**
     * The Dao passed under "dao" when there is one, else a new one of lfm.
     */
    public void initDao(LocalFindModule lfm, Map params) throws Exception {
        dao = (Dao) params.get("dao");
        if (dao == null) {
            dao = lfm.createDao();
        }
    }

    public boolean beforeTest(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        return true;
    }

    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        return false;
    }
}
