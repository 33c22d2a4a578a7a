// Stand-in for Borland DataExpress com.borland.dx.dataset.Provider (fills a StorageDataSet from a source other than a query): own code.
package com.borland.dx.dataset;

public abstract class Provider {
  /** Pose les colonnes et les lignes de dataSet ; toOpen : appele a l'ouverture. */
  public abstract void provideData(StorageDataSet dataSet, boolean toOpen);
}
