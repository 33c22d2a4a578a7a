/*
 * Empty interface: it declares no members, so implementing it requires nothing.
 */
package com.talvalix.erp.finance;

public interface Echeancier0 {
}
