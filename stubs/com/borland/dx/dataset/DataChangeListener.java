// Stand-in for Borland DataExpress com.borland.dx.dataset.DataChangeListener (told when a dataset's values or rows change): own code.
package com.borland.dx.dataset;

public interface DataChangeListener extends java.util.EventListener {
  void dataChanged(DataChangeEvent e);
}
