/*
 * Holds three string key constants: the record's own code and two code references.
 */
package com.talvalix.erp.ffiles;

public class Fcourriermoratoire
{
    public final static String Code = "code";
    public final static String Code_courrier = "code_courrier";
    public final static String Code_moratoire = "code_moratoire";
}
