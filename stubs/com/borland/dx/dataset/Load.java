// Stand-in for Borland DataExpress com.borland.dx.dataset.Load (how a query loads its rows): own code.
package com.borland.dx.dataset;

public class Load {
  public static final int ALL = 0;
}
