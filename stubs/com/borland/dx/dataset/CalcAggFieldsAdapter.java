// Stand-in for Borland DataExpress com.borland.dx.dataset.CalcAggFieldsAdapter (empty CalcAggFieldsListener): own code.
package com.borland.dx.dataset;

public class CalcAggFieldsAdapter implements CalcAggFieldsListener {
  public void calcAggAdd(ReadRow row, ReadWriteRow resultRow) {
  }

  public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) {
  }
}
