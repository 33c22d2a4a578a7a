/*
 * Holds two string key constants, for code and label, with no methods.
 */
package com.talvalix.erp.ffiles;

public class Fetatexpedition
{
    public final static String Code = "code";
    public final static String Libelle = "libelle";
}
