/*
 * Test case that locates the payment named by "code_reglement" in the find module's payment
 * dataset and runs its RecuReglement receipt report. It always reports true, so failures show up
 * only as thrown exceptions.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.ReglementDataSet;
import evteno.reports.RecuReglement;

public class AffichageReglementTestCase implements TestCase
{
	public boolean test(LocalFindModule lfm, Map params, DataSetMap... data)
			throws Exception
	{
		ReglementDataSet cds = (ReglementDataSet) lfm
				.getDataSet(ReglementDataSet.CODE_CATEGORIE);
		String reglement = (String) params.get("code_reglement");
		cds.locateById(reglement, true);
		RecuReglement impression = new RecuReglement(
				cds, lfm);
		impression.doReport();
		return true;
	}
}
