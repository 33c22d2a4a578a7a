/*
 * Test step that locates the ReglementDataSet record named by code_reglement, settles the codes
 * given in the parameters through reglerEcheances, then builds a RecuReglement on the same dataset
 * and runs doReport. It returns true unless a call throws.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DataSetMap;

import evteno.ReglementDataSet;
import evteno.reports.RecuReglement;

public class ReglementEcheanceValidator implements TestCase {

    public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        ReglementDataSet cds=(ReglementDataSet)lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        
        String code = (String) params.get("code_reglement");
        cds.locateById(code, true);
        // The code parameter takes priority, and code_echeance is read only when code is absent.
        String factures = (String) params.get("code");
        if (factures==null){
            factures = (String) params.get("code_echeance");
        }

        String[] codes =null;
        // When both parameters are absent, codes stays null and reglerEcheances receives null.
        if (factures!=null){
             codes = AwtUtils.getValues(factures);
        //remove spaces
        for (int i = 0; i < codes.length; i++) {
            // Trimming makes an entry such as " E2" match as E2.
            codes[i] = codes[i].trim();
        }
        }
       
        cds.reglerEcheances(codes,false, -1);
        //imprimer le reçu
        RecuReglement impression=new RecuReglement(cds,lfm);
        impression.doReport();
        return true;
        
    }

}
