// Stand-in for Borland DataExpress com.borland.dx.dataset.DataSetData (a serializable copy of a dataset's columns and rows): own code.
package com.borland.dx.dataset;

import java.io.Serializable;
import java.util.ArrayList;

public class DataSetData implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String[] noms;
  private final String[] libelles;
  private final int[] types;
  private final ArrayList<Object[]> lignes = new ArrayList<Object[]>();

  private DataSetData(Column[] cols) {
    noms = new String[cols.length];
    libelles = new String[cols.length];
    types = new int[cols.length];
    for (int i = 0; i < cols.length; i++) {
      noms[i] = cols[i].getColumnName();
      libelles[i] = cols[i].getCaption();
      types[i] = cols[i].getDataType();
    }
  }

  /** Copie les colonnes et les lignes visibles du dataset. */
  public static DataSetData extractDataSet(DataSet dataSet) {
    dataSet.post();
    StorageDataSet s = dataSet.stockage();
    DataSetData d = new DataSetData(s.cols);
    for (StorageDataSet.Ligne l : dataSet.lignesVisibles()) {
      Object[] v = new Object[d.noms.length];
      for (int i = 0; i < v.length; i++) {
        Object o = s.valeur(l.valeurs, i);
        v[i] = o instanceof Serializable ? o : null;
      }
      d.lignes.add(v);
    }
    return d;
  }

  /** Ajoute les lignes au dataset, comme lignes inserees ; les colonnes absentes sont creees. */
  public void loadDataSet(DataSet dataSet) {
    StorageDataSet s = dataSet.stockage();
    if (!s.isOpen()) s.open();
    for (int i = 0; i < noms.length; i++) {
      if (s.ordinal(noms[i]) < 0) s.addColumn(new Column(noms[i], libelles[i], types[i]));
    }
    int[] vers = new int[noms.length];
    for (int i = 0; i < noms.length; i++) vers[i] = s.ordinal(noms[i]);
    for (Object[] l : lignes) {
      Object[] v = new Object[s.cols.length];
      for (int i = 0; i < noms.length; i++) v[vers[i]] = Variant.convertir(l[i], s.cols[vers[i]].getDataType());
      s.calculer(v, false);
      s.inserer(v, null, false);
    }
  }
}
