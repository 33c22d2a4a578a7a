/*
 * Contract for handling one table by name; implementations may throw any exception.
 */
package com.talvalix.erp.etl;

public interface TableProcessor {

	void process(String table) throws Exception;
}
