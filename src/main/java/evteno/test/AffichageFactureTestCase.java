/*
 * Test case that finds the invoice named by the "code_facture" parameter in the find module's
 * invoice dataset and prints it with ImpressionFacture in mode 1. It returns true unless an
 * exception is thrown.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.FactureDataSet;
import evteno.reports.ImpressionFacture;

public class AffichageFactureTestCase implements TestCase
{
	public boolean test(LocalFindModule lfm, Map params, DataSetMap... data)
			throws Exception
	{
		FactureDataSet cds = (FactureDataSet) lfm
				.getDataSet(FactureDataSet.CODE_CATEGORIE);
		String factures = (String) params.get("code_facture");
		cds.locateById(factures, true);
		ImpressionFacture impression = new ImpressionFacture(lfm, cds, 1);
		impression.doReport();
		return true;
	}
}
