// Stand-in for Borland DataExpress com.borland.dx.dataset.ParameterRow (named values for the :name markers of a query): own code.
package com.borland.dx.dataset;

public class ParameterRow extends DataRow {

  public ParameterRow() {
    super(new Column[0], new Object[0], null);
  }

  public void setColumns(Column[] cols) {
    colonnes = cols.clone();
    valeurs = new Object[cols.length];
  }

  public void addColumn(Column col) {
    Column[] c = new Column[colonnes.length + 1];
    System.arraycopy(colonnes, 0, c, 0, colonnes.length);
    c[colonnes.length] = col;
    Object[] v = new Object[c.length];
    System.arraycopy(valeurs, 0, v, 0, valeurs.length);
    colonnes = c;
    valeurs = v;
  }

  public void addColumn(String nom, int type) {
    addColumn(new Column(nom, nom, type));
  }
}
