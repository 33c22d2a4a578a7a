/*
 * Serializable marker type with no fields or methods of its own.
 */
package com.talvalix.erp.finance;

import java.io.Serializable;

public class Periodicite implements Serializable {
}
