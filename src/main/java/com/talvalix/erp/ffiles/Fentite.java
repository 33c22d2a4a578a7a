/*
 * Holds string key constants for an entite record: labels, type, an interne key, a retention rate,
 * ceiling and floor keys, and audit keys.
 */
package com.talvalix.erp.ffiles;

public class Fentite
{
    public final static String Code = "code";

    public final static String Libelle = "libelle";

    public final static String Libelle_reduit = "libelle_reduit";

    public final static String Type = "type";

    public final static String Interne = "interne";

    public final static String Taux_retenue_garantie = "taux_retenue_garantie";

    /**
     * Plafond and Plancher are separate keys; the class sets no rule that one exceeds the other.
     */
    public final static String Plafond = "plafond";

    public final static String Plancher = "plancher";

    public final static String Date_creation = "date_creation";
    public final static String Date_derniere_maj = "date_derniere_maj";
    public final static String Code_createur = "code_createur";
    public final static String Code_modificateur = "code_modificateur";
}
