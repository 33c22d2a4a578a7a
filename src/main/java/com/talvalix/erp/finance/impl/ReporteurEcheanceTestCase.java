/*
 * Declares an empty class with no fields or methods.
 */
package com.talvalix.erp.finance.impl;

public class ReporteurEcheanceTestCase {

}
