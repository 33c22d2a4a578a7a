/*
 * Test case that reads payment settings from params and passes them to
 * GenerateurReglement.creerReglements for the list in "code_liste". It returns true unless that
 * call throws.
 */
package evteno.test;

import com.talvalix.erp.datasets.GenerateurReglement;
import com.talvalix.test.TestCase;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

public class CreateurReglementSurListeValidator implements TestCase
{
	public boolean test(LocalFindModule lfm, Map params, DataSetMap... data)
			throws Exception
	{
		GenerateurReglement cf = new GenerateurReglement(lfm);
		String liste = (String) params.get("code_liste");
		String smontant = (String) params.get("montant");
		
		// A missing amount becomes 0, and a non-numeric one makes Double.valueOf throw
		// NumberFormatException, which ends the test.
		double montant = smontant == null ? 0 : Double.valueOf(smontant);
				
		String typereglement = (String) params.get("typereglement");
		String modereglement = (String) params.get("mode_reglement");
		String code_fournisseur = (String) params.get("code_fournisseur");
		String code_client = (String) params.get("code_client");
		String compte_reglement_client = (String) params
				.get("compte_reglement_client");
				
		String date_reglement = (String) params.get("date_reglement");
		String compte_reglement_fournisseur = (String) params.get("compte_reglement_fournisseur");

		// This flag is read from "bool_descendants", not from "descendants" as in the invoice
		// validator. An absent value means "0", and only "1" counts as true.
		String descendants = (String) params.get("bool_descendants");
		if (descendants == null)
		{
			descendants = "0";
		}
		cf.creerReglements(descendants.equals("1"),
		montant,
		typereglement,		
		modereglement,
		code_fournisseur,
		code_client,
		compte_reglement_client,
		compte_reglement_fournisseur,
		date_reglement,
		liste);
		return true;
	}
}
