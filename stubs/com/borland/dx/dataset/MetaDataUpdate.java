// Stand-in for Borland DataExpress com.borland.dx.dataset.MetaDataUpdate (what a query takes from the table's metadata): own code.
package com.borland.dx.dataset;

public class MetaDataUpdate {
  public static final int NONE = 0;
}
