/*
 * Test case that validates invoices in the dataset passed as "loadedds". It either validates all
 * of them with one valider call or validates only the rows whose code appears in the "codes"
 * string.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.FactureDataSet;

public class FactureSetValidator implements TestCase
{
	public boolean test(LocalFindModule lfm, Map params, DataSetMap... data)
			throws Exception
	{
		FactureDataSet cds = (FactureDataSet) params.get("loadedds");
		String codes = (String) params.get("codes");
		if (cds.getRowCount()==0)
			return true;
		if (codes!=null)
		{
			do
			{
				// contains is a substring test, so code "12" matches a codes string "A123".
				// Iteration starts at the current cursor row, not at the first row.
				if (codes.contains(cds.getString("code")))
				{
					cds.valider();
				}
			}
			while (cds.next());
		}
		else
			cds.valider();
		return true;
	}
}
