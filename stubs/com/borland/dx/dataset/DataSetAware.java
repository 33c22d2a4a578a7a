// Stand-in for Borland DataExpress com.borland.dx.dataset.DataSetAware (an object bound to a dataset): own code.
package com.borland.dx.dataset;

public interface DataSetAware {
  DataSet getDataSet();

  void setDataSet(DataSet dataSet);
}
