// Stand-in for Borland DataExpress com.borland.dx.dataset.ColumnAware (a control bound to one column of a dataset): own code.
package com.borland.dx.dataset;

public interface ColumnAware extends DataSetAware {
}
