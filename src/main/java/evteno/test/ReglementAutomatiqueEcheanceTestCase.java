/*
 * Test step that takes the ReglementDataSet registered under CODE_CATEGORIE, locates the record
 * whose id is the code_reglement parameter, then calls keyReleased with a null event. It returns
 * true unless a call throws.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.ReglementDataSet;

public class ReglementAutomatiqueEcheanceTestCase  implements TestCase{


    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        ReglementDataSet cds=(ReglementDataSet)lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        String code=(String) params.get("code_reglement");
        cds.locateById(code,true);
        //appel automatique du reglement
        cds.keyReleased(null);
        return true;
    }

}
