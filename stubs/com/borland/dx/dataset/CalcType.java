// Stand-in for Borland DataExpress com.borland.dx.dataset.CalcType (the kinds of computed columns): own code.
package com.borland.dx.dataset;

public class CalcType {
  public static final int NO_CALC = 0;
  public static final int CALC = 1;
  public static final int AGGREGATE = 2;
}
