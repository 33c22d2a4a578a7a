/*
 * Test step that locates the ReglementDataSet record named by code_reglement, splits code_facture
 * with AwtUtils.getValues, trims each entry and passes the codes to reglerFactures. It returns
 * true unless a call throws.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DataSetMap;

import evteno.ReglementDataSet;

public class ReglementFactureValidator implements TestCase {

    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        ReglementDataSet cds=(ReglementDataSet)lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        
        String code=(String) params.get("code_reglement");
        cds.locateById(code, true);

        String factures = (String) params.get("code_facture");
        String[] codes = AwtUtils.getValues(factures);
        //remove spaces
        for (int i = 0; i < codes.length; i++) {
            codes[i] = codes[i].trim();
        }
        cds.reglerFactures(codes, -1, false);
        return true;
    }

}
