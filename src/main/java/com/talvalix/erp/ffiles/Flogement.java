/*
 * Declares no column constants; the class body is empty.
 */
package com.talvalix.erp.ffiles;

public class Flogement {
}
