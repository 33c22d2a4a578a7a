/*
 * Test case that validates the invoice dataset passed under "loadedds" and returns true unless
 * valider throws.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.FactureDataSet;

public class FactureValidator implements TestCase
{
	public boolean test(LocalFindModule lfm, Map params, DataSetMap... data)
			throws Exception
	{
		FactureDataSet cds = (FactureDataSet) params.get("loadedds");
		cds.valider();
		return true;
	}
}
