/*
 * Test step that builds a CreateurGeneriqueFacture for lfm and calls generateInvoices with the
 * date_prochaine_generation string and the simulation flag set to true. It returns true unless
 * that call throws.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.contrat.CreateurGeneriqueFacture;

public class SimulateurCreationFactures implements TestCase{

    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        boolean simulation=true;
        CreateurGeneriqueFacture cgf=new CreateurGeneriqueFacture(lfm);
        cgf.generateInvoices((String)params.get("date_prochaine_generation"), simulation);
        return true;
    }

}
