/*
 * Runs a report as a test step: test resolves a ReportableParametrable through the ServiceLocator,
 * building it with lfm, stores it in params under "REPORTABLE_KEY" and calls doReport with those
 * params; validate is inherited and returns false.
 */
package com.talvalix.erp.finance.tests;

import com.talvalix.services.ServiceLocator;
import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.ReportableParametrable;

public class ReportTestValidator extends DefaultTestValidator implements TestCase {

    ServiceLocator locator;

    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        if (locator == null) {
            locator = ServiceLocator.getInstance();
        }
        // INTERFACE_KEY can name another interface; without it the lookup uses
        // ReportableParametrable.
        String classe = (String) params.get("INTERFACE_KEY");
        if (classe == null) {
            classe = ReportableParametrable.class.getName();
        }
        String key = locator.getKey(classe, this.getClass().getName(), "", new String[]{"ts"});
        ReportableParametrable r = (ReportableParametrable) locator.getInstance(key, classe, new Object[]{lfm});
        params.put("REPORTABLE_KEY", r);
        r.doReport(params);
        return true;
    }
}
