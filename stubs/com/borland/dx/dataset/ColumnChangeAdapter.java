// Stand-in for Borland DataExpress com.borland.dx.dataset.ColumnChangeAdapter (empty ColumnChangeListener): own code.
package com.borland.dx.dataset;

public class ColumnChangeAdapter implements ColumnChangeListener {
  public void validate(DataSet dataSet, Column column, Variant value) throws Exception {
  }

  public void changed(DataSet dataSet, Column column, Variant value) {
  }
}
