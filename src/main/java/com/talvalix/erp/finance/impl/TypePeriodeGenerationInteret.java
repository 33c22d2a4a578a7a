package com.talvalix.erp.finance.impl;

/**
 * Interface fields are implicitly public static final, so these four strings are constants naming
 * when the interest period is taken into account.
 */
public interface TypePeriodeGenerationInteret {

    /**
     * takes in account interet calculating period when creating its echeance
     * may lead to lazy debitation eg for example paiement par anneÃ© with amount
     * 100' fcfa. Emrunteur paies the intere with just 1 rate, but the period
     * lasts 12 mount. When the insurence calculated ind-end-month is different
     * to interet check each gpouf of 1,3,6, 12 period respectively aquarimes
     * monhty quartely etc in gestvent
     */
    public static String CREATION = "creation";
    /*
     * takes int account interet calculating period when debiting depend on the
     * date when debitation begins
     */
    public static String BEGIN = "begin";
    /* similar to begin for end-perido */
    public static String END = "end";
    /* lets the users define value of decompte */
    public static String CUSTOM = "custom";
}
