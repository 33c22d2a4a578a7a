// Stand-in for part of Borland JBCL com.borland.jbcl.control (ties a control to one column of a DataExpress dataset): own code.
package com.borland.jbcl.control;

import com.borland.dx.dataset.DataSet;

/**
 * The column columnName of dataSet, as seen by one control: its value in the current row as text,
 * kept up to date through afficher, and written back from text.
 */
abstract class LienColonne {
  DataSet dataSet;
  String columnName;

  void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
    relier();
  }

  void setColumnName(String columnName) {
    this.columnName = columnName;
    relier();
  }

  /** Shows the text of the column in the current row ("" when unbound or when there is no row). */
  abstract void afficher(String texte);

  void relier() {
    if (dataSet == null || columnName == null) {
      return;
    }
    // GAP: follow dataSet's row and value changes once DataExpress offers its listeners.
    afficher(lire());
  }

  String lire() {
    // GAP: read the column's value of the current row through its formatter.
    return "";
  }

  void ecrire(String texte) {
    // GAP: write texte into the column of the current row through its formatter.
  }
}
