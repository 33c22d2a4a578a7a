// Stand-in for com.talvalix.etl.AllExtractorListener (an export listener that keeps every table and row): own code.
package com.talvalix.etl;

public class AllExtractorListener {
}
