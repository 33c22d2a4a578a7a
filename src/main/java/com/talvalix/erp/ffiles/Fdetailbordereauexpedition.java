/*
 * Holds string key constants for a detail line of a bordereau record. It has no methods, so all
 * use is by reading the constants.
 */
package com.talvalix.erp.ffiles;

public class Fdetailbordereauexpedition
{
    public final static String Code = "code";
    public final static String Code_bordereau = "code_bordereau";
    public final static String Expedition = "code_expedition";
    public final static String Observations = "memo_observations";
    public final static String Code_createur = "code_createur";
    public final static String Code_modificateur = "code_modificateur";
    public final static String Date_creation = "date_creation";
    public final static String Date_derniere_maj = "date_derniere_maj";
    /**
     * Signature and Marque keep upper-case letters in their values, so case-sensitive lookups need
     * that exact spelling.
     */
    public final static String Signature = "Signature";
    public final static String Marque = "MARQUE";
}
