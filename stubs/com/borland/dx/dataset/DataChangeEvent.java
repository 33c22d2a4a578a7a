// Stand-in for Borland DataExpress com.borland.dx.dataset.DataChangeEvent (values or rows of a dataset changed): own code.
package com.borland.dx.dataset;

public class DataChangeEvent extends java.util.EventObject {
  public DataChangeEvent(DataSet source) {
    super(source);
  }
}
