/*
 * Holds three string key constants: its own code and two code references.
 */
package com.talvalix.erp.ffiles;

public class Fecheanciermoratoire
{
    public final static String Code = "code";
    public final static String Code_moratoire = "code_moratoire";
    public final static String Code_echeancier = "code_echeancier";
}
