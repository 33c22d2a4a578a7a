/*
 * Test step that casts the params entry loadedds to ReglementDataSet and calls enregistrerEtRegler
 * on it. It returns true unless the cast or the call throws.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.ReglementDataSet;

public class ReglementCaisseValidator implements TestCase {

    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        ReglementDataSet cds=(ReglementDataSet) params.get("loadedds");
        cds.enregistrerEtRegler();
        return true;
    }

}
