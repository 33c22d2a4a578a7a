/*
 * Test step that builds a ReporteurEcheance for lfm and calls reportEcheances with the date_report
 * parameter as a string. It returns true unless that call throws.
 */
package evteno.test;

import com.talvalix.erp.finance.impl.ReporteurEcheance;
import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

public class ReporteurEcheanceTestCase implements TestCase{

    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        boolean simulation=true;
        ReporteurEcheance cgf=new ReporteurEcheance(lfm);
        cgf.reportEcheances((String)params.get("date_report"));
        return true;
    }

}
