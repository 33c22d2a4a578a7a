/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.talvalix.erp.ffiles;

public class NewClass {
}
