/*
 * Defines how a contract's payment schedule is built into the given EcheancierDataSet from a
 * reference, a due date and a parameter data set. Module access is through lfm, and any failure is
 * thrown to the caller.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.EcheancierDataSet;

import megasoft.search.LocalFindModule;

/** Interface pour générer l'échéancier du contrat.
 */
public interface EcheancierGenerator {
    public void generateEcheancier(String ref,String dateEcheance, DataSet params, EcheancierDataSet echeancier,LocalFindModule lfm) throws Exception;
}
