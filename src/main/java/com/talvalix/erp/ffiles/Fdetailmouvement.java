/*
 * Holds string key constants for a mouvement detail record, mostly in camelCase, plus audit keys
 * for creator, modifier and dates.
 */
package com.talvalix.erp.ffiles;

public class Fdetailmouvement
{
    public final static String Code = "code";

    public final static String Codeproduit = "codeProduit";

    public final static String Codecommercialdepart = "codeCommercialDepart";

    /**
     * Codecommercialarrivee holds CodeCommercialArrivee with a leading capital, unlike
     * codeCommercialDepart, so the two keys differ in case pattern as well as in wording.
     */
    public final static String Codecommercialarrivee = "CodeCommercialArrivee";

    public final static String Quantite = "quantite";

    public final static String Montantunitaire = "montantUnitaire";

    public final static String Tauxremise = "tauxRemise";

    public final static String Date_mouvement = "date_mouvement";

    public final static String Date_expiration = "date_expiration";

    /**
     * Observations here holds plain observations, not the memo_observations used by several
     * sibling classes.
     */
    public final static String Observations = "observations";

    public final static String Codemouvement = "codeMouvement";

    public final static String Date_creation = "date_creation";

    public final static String Date_derniere_maj = "date_derniere_maj";

    public final static String Code_createur = "code_createur";
    public final static String Code_modificateur = "code_modificateur";
}
