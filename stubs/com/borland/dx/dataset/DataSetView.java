// Stand-in for Borland DataExpress com.borland.dx.dataset.DataSetView (a second cursor, with its own filter and sort, over the rows of a StorageDataSet): own code.
package com.borland.dx.dataset;

public class DataSetView extends DataSet {
  private StorageDataSet storageDataSet;
  private boolean ouvert;

  public void setStorageDataSet(StorageDataSet storageDataSet) {
    this.storageDataSet = storageDataSet;
  }

  StorageDataSet stockage() {
    if (storageDataSet == null) throw new DataSetException("DataSetView sans StorageDataSet");
    return storageDataSet;
  }

  public boolean isOpen() {
    return ouvert && storageDataSet != null && storageDataSet.isOpen();
  }

  public boolean open() {
    if (isOpen()) return false;
    stockage().open();
    ouvert = true;
    return true;
  }

  public boolean close() {
    if (!ouvert) return false;
    post();
    ouvert = false;
    return true;
  }
}
