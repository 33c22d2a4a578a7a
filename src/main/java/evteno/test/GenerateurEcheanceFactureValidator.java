/*
 * Test case that builds a GenerateurEcheancesFactures on the find module and runs
 * generateEcheancier, reading nothing from params.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.contrat.GenerateurEcheancesFactures;

public class GenerateurEcheanceFactureValidator implements TestCase
{
	public boolean test(LocalFindModule lfm, Map params, DataSetMap... data)
			throws Exception
	{
		GenerateurEcheancesFactures cf = new GenerateurEcheancesFactures(lfm);
		cf.generateEcheancier();
		return true;
	}
}
