// Stand-in for com.talvalix.ai.ValeurStatutVie (codes of the life status of a row): own code.
package com.talvalix.ai;

/**
 * The life status codes the programs write: 221 created, 222 rejected, 321 active (validated),
 * 331 closed, 332 cancelled.
 */
public class ValeurStatutVie {

    public static final String CLOTURE = "331";

    /** The status of a row in force, the one that counts in totals: active. */
    public static final String ACTIF_OU_CLOTURE = "321";
}
