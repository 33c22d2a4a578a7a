// Stand-in for Borland DataExpress com.borland.dx.dataset.ColumnChangeListener (checks and follows the changes of a column's value): own code.
package com.borland.dx.dataset;

public interface ColumnChangeListener extends java.util.EventListener {
  void validate(DataSet dataSet, Column column, Variant value) throws Exception;

  void changed(DataSet dataSet, Column column, Variant value);
}
