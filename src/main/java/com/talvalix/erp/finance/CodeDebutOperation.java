/*
 * Three string constants, "1" to "3", named FACTURE, REGLEMENT and CONTRAT.
 */
package com.talvalix.erp.finance;

public interface CodeDebutOperation {

    public static final String FACTURE = "1";
    public static final String REGLEMENT = "2";
    public static final String CONTRAT = "3";
}
