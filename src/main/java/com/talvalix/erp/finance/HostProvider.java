/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package com.talvalix.erp.finance;

public class HostProvider {
}
