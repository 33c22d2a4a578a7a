// Stand-in for Borland DataExpress com.borland.dx.dataset.ReadWriteRow (a row with typed writes): own code.
package com.borland.dx.dataset;

import java.sql.Timestamp;

public abstract class ReadWriteRow extends ReadRow {

  /** Range la valeur, convertie au type de la colonne. */
  abstract void ecrire(int ordinal, Object valeur);

  void ecrire(String nom, Object valeur) {
    ecrire(ordinalExistant(nom), valeur);
  }

  /**
   * Setters here convert the value to the column's type, so setString works on a numeric column.
   * DataExpress throws a type-mismatch exception when the setter does not match the column's data
   * type.
   */
  public void setString(String nom, String valeur) {
    ecrire(nom, valeur);
  }

  public void setString(int ordinal, String valeur) {
    ecrire(ordinal, valeur);
  }

  public void setDouble(String nom, double valeur) {
    ecrire(nom, valeur);
  }

  public void setDouble(int ordinal, double valeur) {
    ecrire(ordinal, valeur);
  }

  public void setInt(String nom, int valeur) {
    ecrire(nom, valeur);
  }

  public void setInt(int ordinal, int valeur) {
    ecrire(ordinal, valeur);
  }

  public void setLong(String nom, long valeur) {
    ecrire(nom, valeur);
  }

  public void setShort(String nom, short valeur) {
    ecrire(nom, valeur);
  }

  public void setByte(String nom, byte valeur) {
    ecrire(nom, valeur);
  }

  public void setBoolean(String nom, boolean valeur) {
    ecrire(nom, valeur);
  }

  public void setTime(String nom, java.sql.Time valeur) {
    ecrire(nom, valeur);
  }

  public void setTimestamp(String nom, Timestamp valeur) {
    ecrire(nom, valeur);
  }

  public void setObject(String nom, Object valeur) {
    ecrire(nom, valeur);
  }

  public void setObject(int ordinal, Object valeur) {
    ecrire(ordinal, valeur);
  }

  public void setAssignedNull(String nom) {
    ecrire(nom, null);
  }

  public void setVariant(String nom, Variant v) {
    ecrire(nom, v.valeur);
  }

  public void setVariant(int ordinal, Variant v) {
    ecrire(ordinal, v.valeur);
  }
}
