// Stand-in for Borland DataExpress com.borland.dx.dataset.CalcFieldsListener (fills the calculated columns of a row): own code.
package com.borland.dx.dataset;

public interface CalcFieldsListener extends java.util.EventListener {
  void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted);
}
