// Stand-in for com.talvalix.util.ITableDao (a table seen as a cursor over value objects): own code.
package com.talvalix.util;

// GAP: the cursor members (open, first, next, current, post, locateById, getDetailDataSet, insert) wait for DataExpress's DataSet signatures, which SimpleDataSet also carries.
public interface ITableDao {
}
