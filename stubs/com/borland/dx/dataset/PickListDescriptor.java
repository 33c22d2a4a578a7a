// Stand-in for Borland DataExpress com.borland.dx.dataset.PickListDescriptor (a column's list of choices from another dataset): own code.
package com.borland.dx.dataset;

public class PickListDescriptor {
  private final DataSet pickListDataSet;
  private final String[] pickListColumns;
  private final String[] destinationColumns;

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns, String[] destinationColumns) {
    this.pickListDataSet = pickListDataSet;
    this.pickListColumns = pickListColumns.clone();
    this.destinationColumns = destinationColumns.clone();
  }

  public DataSet getPickListDataSet() {
    return pickListDataSet;
  }

  public String[] getPickListColumns() {
    return pickListColumns.clone();
  }

  public String[] getDestinationColumns() {
    return destinationColumns.clone();
  }
}
