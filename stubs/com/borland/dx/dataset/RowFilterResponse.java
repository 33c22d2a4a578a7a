// Stand-in for Borland DataExpress com.borland.dx.dataset.RowFilterResponse (a filter's answer for one row): own code.
package com.borland.dx.dataset;

public class RowFilterResponse {
  boolean ajoutee;

  public void add() {
    ajoutee = true;
  }

  public void ignore() {
    ajoutee = false;
  }
}
