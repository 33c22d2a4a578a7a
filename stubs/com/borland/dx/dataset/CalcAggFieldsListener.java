// Stand-in for Borland DataExpress com.borland.dx.dataset.CalcAggFieldsListener (fills the aggregate columns a listener computes): own code.
package com.borland.dx.dataset;

public interface CalcAggFieldsListener extends java.util.EventListener {
  void calcAggAdd(ReadRow row, ReadWriteRow resultRow);

  void calcAggDelete(ReadRow row, ReadWriteRow resultRow);
}
