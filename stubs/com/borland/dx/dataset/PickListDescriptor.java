// Stand-in for Borland DataExpress com.borland.dx.dataset.PickListDescriptor (a column's list of choices from another dataset): own code.
package com.borland.dx.dataset;

public class PickListDescriptor {
  private final DataSet pickListDataSet;
  private final String[] destinationColumns;

  /** Les valeurs choisies dans pickListDataSet vont dans les colonnes destinationColumns. */
  public PickListDescriptor(DataSet pickListDataSet, String[] destinationColumns) {
    this.pickListDataSet = pickListDataSet;
    this.destinationColumns = destinationColumns.clone();
  }

  public DataSet getPickListDataSet() {
    return pickListDataSet;
  }

  public String[] getDestinationColumns() {
    return destinationColumns.clone();
  }
}
