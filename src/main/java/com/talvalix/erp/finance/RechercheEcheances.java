package com.talvalix.erp.finance;

import megasoft.util.IDataSetFacade;

/**
 * Schedule searches that take a criterion expression and return the matching rows as a facade. One
 * search filters by account code, the other by person code.
 */
public interface RechercheEcheances {

	/**
	 * @param sCriterionExpression
	 *            expression des critères de selection
	 * @return les echéances correspondant au critères fournis
	 */
	public IDataSetFacade rechercherEcheancesCompte(String sCodeCompte, String sCriterionExpression) throws Exception;

	/**
	 * @param sCriterionExpression
	 *            expression des critères de selection
	 * @return les echeances correspondant au critères fournis
	 */
	public IDataSetFacade rechercherEcheancesPersonne(String sCodePersonne, String sCriterionExpression)
			throws Exception;

}
