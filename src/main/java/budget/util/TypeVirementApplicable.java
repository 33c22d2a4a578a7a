/*
 * Defines four string codes, "2" through "5", for the applicable virement and engagement
 * combinations.
 */
package budget.util;

public class TypeVirementApplicable {
	public static final String VIREMENT_UNIQUEMENT = "2", VIREMENT_EN_ENTREE_UNIQ = "3",
			VIREMENT_ET_ENGAGEMENT = "4", ENGAGEMENT_UNIQUEMENT = "5";

}
