/*
 * Single-method contract: crediter takes an amount and may throw any Exception.
 */
package com.talvalix.erp.finance;

public interface Creditable {

    void crediter(double montant) throws Exception;
}
