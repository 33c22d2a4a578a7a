// Stand-in for Borland DataExpress com.borland.dx.dataset.ReadRow (typed reads of a row by column name or ordinal): own code.
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;

public abstract class ReadRow {
  private Column[] colonnesIndexees;
  private HashMap<String, Integer> index;

  /** Les colonnes de la ligne ; un nouveau tableau a chaque changement de structure. */
  abstract Column[] colonnes();

  abstract Object lire(int ordinal);

  int ordinal(String nom) {
    Column[] cols = colonnes();
    if (cols != colonnesIndexees) {
      HashMap<String, Integer> m = new HashMap<String, Integer>();
      for (int i = cols.length - 1; i >= 0; i--) {
        if (cols[i].getColumnName() != null) m.put(cols[i].getColumnName().toLowerCase(), i);
      }
      index = m;
      colonnesIndexees = cols;
    }
    Integer i = nom == null ? null : index.get(nom.toLowerCase());
    return i == null ? -1 : i.intValue();
  }

  int ordinalExistant(String nom) {
    int i = ordinal(nom);
    if (i < 0) throw new DataSetException("colonne inconnue : " + nom);
    return i;
  }

  Object lire(String nom) {
    return lire(ordinalExistant(nom));
  }

  public Column[] getColumns() {
    return colonnes().clone();
  }

  public int getColumnCount() {
    return colonnes().length;
  }

  public Column getColumn(String nom) {
    int i = ordinalExistant(nom);
    return colonnes()[i];
  }

  public Column getColumn(int ordinal) {
    return colonnes()[ordinal];
  }

  /** Les noms des count premieres colonnes. */
  public String[] getColumnNames(int count) {
    Column[] cols = colonnes();
    String[] r = new String[Math.min(count, cols.length)];
    for (int i = 0; i < r.length; i++) r[i] = cols[i].getColumnName();
    return r;
  }

  public boolean hasColumn(String nom) {
    return ordinal(nom) >= 0;
  }

  public String getString(String nom) {
    return Variant.enTexte(lire(nom));
  }

  public String getString(int ordinal) {
    return Variant.enTexte(lire(ordinal));
  }

  public double getDouble(String nom) {
    return Variant.enDouble(lire(nom));
  }

  public double getDouble(int ordinal) {
    return Variant.enDouble(lire(ordinal));
  }

  /**
   * Every typed getter here converts whatever value the column holds, so getInt on a string column
   * gives a number and a long is cast down without a check. DataExpress instead throws a
   * type-mismatch exception when the getter does not match the column's data type.
   */
  public int getInt(String nom) {
    return (int) Variant.enLong(lire(nom));
  }

  public int getInt(int ordinal) {
    return (int) Variant.enLong(lire(ordinal));
  }

  public long getLong(String nom) {
    return Variant.enLong(lire(nom));
  }

  public short getShort(String nom) {
    return (short) Variant.enLong(lire(nom));
  }

  public short getShort(int ordinal) {
    return (short) Variant.enLong(lire(ordinal));
  }

  public byte getByte(String nom) {
    return (byte) Variant.enLong(lire(nom));
  }

  public boolean getBoolean(String nom) {
    return Variant.enBooleen(lire(nom));
  }

  public boolean getBoolean(int ordinal) {
    return Variant.enBooleen(lire(ordinal));
  }

  public BigDecimal getBigDecimal(String nom) {
    return (BigDecimal) Variant.convertir(lire(nom), Variant.BIGDECIMAL);
  }

  public java.sql.Date getDate(String nom) {
    return (java.sql.Date) Variant.convertir(lire(nom), Variant.DATE);
  }

  public Timestamp getTimestamp(String nom) {
    return (Timestamp) Variant.convertir(lire(nom), Variant.TIMESTAMP);
  }

  public Object getObject(String nom) {
    return lire(nom);
  }

  public Object getObject(int ordinal) {
    return lire(ordinal);
  }

  public boolean isNull(String nom) {
    return lire(nom) == null;
  }

  public void getVariant(String nom, Variant v) {
    getVariant(ordinalExistant(nom), v);
  }

  public void getVariant(int ordinal, Variant v) {
    v.type = colonnes()[ordinal].getDataType();
    v.valeur = lire(ordinal);
    v.nullAffecte = v.valeur == null;
  }

  /** Copie les valeurs des colonnes de meme nom dans dest. */
  public void copyTo(ReadWriteRow dest) {
    Column[] cols = colonnes();
    for (int i = 0; i < cols.length; i++) {
      int j = dest.ordinal(cols[i].getColumnName());
      if (j >= 0) dest.ecrire(j, lire(i));
    }
  }

  /** Copie source.noms[i] dans dest.nomsDest[i]. */
  public static void copyTo(String[] noms, ReadRow source, String[] nomsDest, ReadWriteRow dest) {
    for (int i = 0; i < noms.length; i++) {
      dest.ecrire(dest.ordinalExistant(nomsDest[i]), source.lire(noms[i]));
    }
  }
}
