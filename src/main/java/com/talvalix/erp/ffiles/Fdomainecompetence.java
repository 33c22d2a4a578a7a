/*
 * Holds two string key constants, one for the code and one for the label.
 */
package com.talvalix.erp.ffiles;

public class Fdomainecompetence
{
    public final static String Code = "code";
    public final static String Libelle = "libelle";
}
