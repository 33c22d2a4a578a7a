package com.talvalix.erp.finance;

import java.util.Map;

/**
 * An object that registers transactions subscribed to events issued during
 * echeance production and dispatches audits and other data to subscribers.
 *
 */
public interface EcheanceListener {

    /**
     * This method is run before the transaction and before the test. Useful for
     * initializing variables for transaction forming
     *
     * @param echeance
     */
    public void beforeEchance(IEcheance echeance);

    /**
     * This method is run when the test is OK
     *
     */
    public void processEchance(IEcheance echeance);

    /**
     * This method is run at the end of the transaction
     */
    public void afterEcheance(IEcheance echeance);

    /**
     * Takes a raw Map, so the keys and value types it expects are fixed only by each
     * implementation.
     */
    public void init(Map parameters);
}
