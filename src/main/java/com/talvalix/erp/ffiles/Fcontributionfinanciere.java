/*
 * Holds string keys for a financial contribution record as public static final constants, with no
 * methods.
 */
package com.talvalix.erp.ffiles;

public class Fcontributionfinanciere
{
    public final static String Code = "code";
    public final static String Code_operation = "code_operation";
    public final static String Code_compte = "code_compte";
    public final static String Principal_donne = "principal_donne";
    public final static String Principal_rembourse = "principal_rembourse";
    public final static String Interets_generes = "interets_generes";
    public final static String Interets_rembourses = "interets_rembourses";
    public final static String Comptabilise = "comptabilise";
    public final static String Ventile = "ventile";
    /**
     * Code_parent, Maxchild, Level and Path are keys stored alongside the amount keys; the class
     * itself sets no rule on how their values relate.
     */
    public final static String Code_parent = "code_parent";
    public final static String Maxchild = "maxchild";
    public final static String Level = "level";
    public final static String Path = "path";
}
