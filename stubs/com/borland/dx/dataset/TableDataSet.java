// Stand-in for Borland DataExpress com.borland.dx.dataset.TableDataSet (a dataset kept in memory, filled by code or by a provider): own code.
package com.borland.dx.dataset;

public class TableDataSet extends StorageDataSet {
}
