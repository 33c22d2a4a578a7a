/*
 * Declares an empty public class with no members of its own.
 */
package com.talvalix.erp.finance.impl;

public class EcheanceItemEditorFilter {}
