/*
 * Cursor over echeances: prior() and next() move the position that current() reads.
 */
package com.talvalix.erp.finance;

public interface EcheanceSet {

    public IEcheance current();

    public boolean prior();

    public boolean next();

    public int size();

    public boolean post() throws Exception;

    public void insert() throws Exception;
}
