package com.talvalix.erp.finance;

/**
 * Application-level interface for objects that can be invoiced. 
 */
public interface Facturable {
    
/**
 * Returns true if the facturable has already been invoiced
 */
    public boolean estFacturee() throws Exception;

    
}
