// Stand-in for Borland DataExpress com.borland.dx.dataset.MasterLinkDescriptor (links a detail dataset to the current row of a master): own code.
package com.borland.dx.dataset;

public class MasterLinkDescriptor {
  private final DataSet masterDataSet;
  private final String[] masterLinkColumns;
  private final String[] detailLinkColumns;
  private final boolean fetchAsNeeded;
  private final boolean cascadeUpdates;
  private final boolean cascadeDeletes;

  public MasterLinkDescriptor(DataSet masterDataSet, String[] masterLinkColumns, String[] detailLinkColumns) {
    this(masterDataSet, masterLinkColumns, detailLinkColumns, false, false, false);
  }

  public MasterLinkDescriptor(DataSet masterDataSet, String[] masterLinkColumns, String[] detailLinkColumns, boolean fetchAsNeeded) {
    this(masterDataSet, masterLinkColumns, detailLinkColumns, fetchAsNeeded, false, false);
  }

  /**
   * fetchAsNeeded : la requete du detail est relancee pour chaque nouvelle ligne du maitre ;
   * cascadeUpdates, cascadeDeletes : les cles changees ou les lignes supprimees du maitre le sont
   * aussi dans le detail.
   */
  public MasterLinkDescriptor(DataSet masterDataSet, String[] masterLinkColumns, String[] detailLinkColumns,
                              boolean fetchAsNeeded, boolean cascadeUpdates, boolean cascadeDeletes) {
    this.masterDataSet = masterDataSet;
    this.masterLinkColumns = masterLinkColumns.clone();
    this.detailLinkColumns = detailLinkColumns.clone();
    this.fetchAsNeeded = fetchAsNeeded;
    this.cascadeUpdates = cascadeUpdates;
    this.cascadeDeletes = cascadeDeletes;
  }

  public DataSet getMasterDataSet() {
    return masterDataSet;
  }

  public String[] getMasterLinkColumns() {
    return masterLinkColumns.clone();
  }

  public String[] getDetailLinkColumns() {
    return detailLinkColumns.clone();
  }

  public boolean isFetchAsNeeded() {
    return fetchAsNeeded;
  }

  public boolean isCascadeUpdates() {
    return cascadeUpdates;
  }

  public boolean isCascadeDeletes() {
    return cascadeDeletes;
  }
}
