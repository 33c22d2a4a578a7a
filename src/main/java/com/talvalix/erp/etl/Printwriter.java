/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talvalix.erp.etl;

class Printwriter {
	
}
