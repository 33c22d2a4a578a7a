// Stand-in for Borland DataExpress com.borland.dx.dataset.NavigationEvent (a dataset's current row changed): own code.
package com.borland.dx.dataset;

public class NavigationEvent extends java.util.EventObject {
  public NavigationEvent(DataSet source) {
    super(source);
  }
}
