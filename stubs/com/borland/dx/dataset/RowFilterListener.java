// Stand-in for Borland DataExpress com.borland.dx.dataset.RowFilterListener (decides which rows a dataset shows): own code.
package com.borland.dx.dataset;

public interface RowFilterListener extends java.util.EventListener {
  void filterRow(ReadRow row, RowFilterResponse response);
}
