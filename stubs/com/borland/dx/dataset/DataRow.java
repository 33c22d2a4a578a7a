// Stand-in for Borland DataExpress com.borland.dx.dataset.DataRow (a row outside any dataset, over its columns): own code.
package com.borland.dx.dataset;

public class DataRow extends ReadWriteRow {
  Column[] colonnes;
  Object[] valeurs;
  private StorageDataSet stockage;

  /** Une vue sur le tableau de valeurs donne, dont les agregats se lisent dans stockage. */
  DataRow(Column[] colonnes, Object[] valeurs, StorageDataSet stockage) {
    this.colonnes = colonnes;
    this.valeurs = valeurs;
    this.stockage = stockage;
  }

  Column[] colonnes() {
    return colonnes;
  }

  Object lire(int ordinal) {
    return stockage != null ? stockage.valeur(valeurs, ordinal) : valeurs[ordinal];
  }

  void ecrire(int ordinal, Object valeur) {
    valeurs[ordinal] = Variant.convertir(valeur, colonnes[ordinal].getDataType());
  }
}
