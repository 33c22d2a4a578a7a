/*
 * Test case that generates invoices for the contract and list given in params, passing the
 * reference and date through unchanged.
 */
package evteno.test;

import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

import evteno.contrat.CreateurFactureSurListePersonne;

public class CreateurFactureSurListeValidator implements TestCase
{
	public boolean test(LocalFindModule lfm, Map params, DataSetMap... data)
			throws Exception
	{
		CreateurFactureSurListePersonne cf = new CreateurFactureSurListePersonne(
				lfm);
		String liste = (String) params.get("code_liste");
		String contrat = (String) params.get("code_contrat");
		String ref = (String) params.get("ref_facture");
		String date = (String) params.get("date_facture");
		String descendants = (String) params.get("descendants");
		// A missing "descendants" entry counts as "0"; only the exact string "1" turns descendants
		// on.
		if (descendants == null)
		{
			descendants = "0";
		}
		cf.generateInvoices(contrat, liste, date, ref, descendants.equals("1"));
		return true;
	}
}
