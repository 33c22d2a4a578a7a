// Stand-in for Borland DataExpress com.borland.dx.dataset.SortDescriptor (the key columns a dataset is sorted on): own code.
package com.borland.dx.dataset;

public class SortDescriptor {
  private final String[] keys;

  public SortDescriptor(String[] keys) {
    this.keys = keys == null ? new String[0] : keys.clone();
  }

  public String[] getKeys() {
    return keys.clone();
  }
}
