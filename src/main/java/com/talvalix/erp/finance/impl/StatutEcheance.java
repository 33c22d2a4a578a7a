/*
 * Holds the instalment status codes, from simulation draft to cancelled; the reporting classes
 * compare statuses against these same literal strings.
 */
package com.talvalix.erp.finance.impl;

public class StatutEcheance {
    public final static String DRAFT_SIMULATION_PENALITE = "00";
    public final static String DRAFT = "10";
    public final static String EN_ATTENTE = "20";
    public final static String ACTIVE = "30";
    public final static String SOLDEE = "40";
    public final static String REPORTEE = "50";
    public static String ANNULEE = "90";

}
