// Stand-in for Borland DataExpress com.borland.dx.dataset.Variant (a typed value and the type codes): own code.
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Variant implements Cloneable {
  public static final int BYTE = 2;
  public static final int SHORT = 3;
  public static final int INT = 4;
  public static final int LONG = 5;
  public static final int DOUBLE = 7;
  public static final int BIGDECIMAL = 10;
  public static final int BOOLEAN = 11;
  public static final int DATE = 13;
  public static final int TIME = 14;
  public static final int TIMESTAMP = 15;
  public static final int STRING = 16;
  public static final int OBJECT = 17;

  int type;
  Object valeur;
  boolean nullAffecte;

  public Variant() {
  }

  public Variant(int type) {
    this.type = type;
  }

  static Variant de(int type, Object valeur) {
    Variant v = new Variant(type);
    v.valeur = valeur;
    v.nullAffecte = valeur == null;
    return v;
  }

  public Object clone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  public int getType() {
    return type;
  }

  public String getString() {
    return enTexte(valeur);
  }

  public double getDouble() {
    return enDouble(valeur);
  }

  public int getInt() {
    return (int) enLong(valeur);
  }

  public void setString(String s) {
    type = STRING;
    valeur = s;
    nullAffecte = s == null;
  }

  public void setDouble(double d) {
    type = DOUBLE;
    valeur = d;
    nullAffecte = false;
  }

  public boolean isNull() {
    return valeur == null;
  }

  public boolean isAssignedNull() {
    return valeur == null && nullAffecte;
  }

  public void setAssignedNull() {
    valeur = null;
    nullAffecte = true;
  }

  public String toString() {
    return getString();
  }

  // conversions entre les types de valeurs, communes aux lignes et aux variants

  static String enTexte(Object v) {
    if (v == null) return "";
    if (v instanceof Double || v instanceof Float) {
      double d = ((Number) v).doubleValue();
      if (Double.isNaN(d) || Double.isInfinite(d)) return String.valueOf(d);
      return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
    if (v instanceof BigDecimal) return ((BigDecimal) v).stripTrailingZeros().toPlainString();
    if (v instanceof Timestamp) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Timestamp) v);
    if (v instanceof Boolean) return ((Boolean) v).booleanValue() ? "1" : "0";
    return v.toString();
  }

  static double enDouble(Object v) {
    if (v == null) return 0;
    if (v instanceof Number) return ((Number) v).doubleValue();
    if (v instanceof Boolean) return ((Boolean) v).booleanValue() ? 1 : 0;
    if (v instanceof java.util.Date) return ((java.util.Date) v).getTime();
    String s = v.toString().trim();
    if (s.length() == 0) return 0;
    try {
      return Double.parseDouble(s.replace(',', '.'));
    }
    catch (NumberFormatException e) {
      throw new DataSetException(0, "valeur non numerique : " + s, e);
    }
  }

  static long enLong(Object v) {
    if (v == null) return 0;
    if (v instanceof Double || v instanceof Float || v instanceof BigDecimal) return (long) ((Number) v).doubleValue();
    if (v instanceof Number) return ((Number) v).longValue();
    if (v instanceof Boolean) return ((Boolean) v).booleanValue() ? 1 : 0;
    String s = v.toString().trim();
    if (s.length() == 0) return 0;
    try {
      return Long.parseLong(s);
    }
    catch (NumberFormatException e) {
      return (long) enDouble(s);
    }
  }

  static boolean enBooleen(Object v) {
    if (v == null) return false;
    if (v instanceof Boolean) return ((Boolean) v).booleanValue();
    if (v instanceof Number) return ((Number) v).doubleValue() != 0;
    String s = v.toString().trim();
    return s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("oui");
  }

  static java.util.Date enDate(Object v) {
    if (v == null) return null;
    if (v instanceof java.util.Date) return (java.util.Date) v;
    if (v instanceof Number) return new java.util.Date(((Number) v).longValue());
    String s = v.toString().trim();
    if (s.length() == 0) return null;
    String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", "HH:mm:ss"};
    for (String f : formats) {
      SimpleDateFormat sdf = new SimpleDateFormat(f);
      sdf.setLenient(false);
      try {
        return sdf.parse(s);
      }
      catch (ParseException e) {
      }
    }
    throw new DataSetException("date invalide : " + s);
  }

  /** La valeur v rangee dans le type de colonne donne ; "" vaut null hors des chaines. */
  static Object convertir(Object v, int type) {
    if (v == null) return null;
    if (type != STRING && type != OBJECT && v instanceof String && ((String) v).trim().length() == 0) return null;
    switch (type) {
      case STRING: return v instanceof String ? v : enTexte(v);
      case DOUBLE: return v instanceof Double ? v : Double.valueOf(enDouble(v));
      case INT: return v instanceof Integer ? v : Integer.valueOf((int) enLong(v));
      case LONG: return v instanceof Long ? v : Long.valueOf(enLong(v));
      case SHORT: return v instanceof Short ? v : Short.valueOf((short) enLong(v));
      case BYTE: return v instanceof Byte ? v : Byte.valueOf((byte) enLong(v));
      case BOOLEAN: return v instanceof Boolean ? v : Boolean.valueOf(enBooleen(v));
      case BIGDECIMAL: return v instanceof BigDecimal ? v : BigDecimal.valueOf(enDouble(v));
      case DATE: return v instanceof Date ? v : new Date(enDate(v).getTime());
      case TIME: return v instanceof Time ? v : new Time(enDate(v).getTime());
      case TIMESTAMP: return v instanceof Timestamp ? v : new Timestamp(enDate(v).getTime());
      default: return v;
    }
  }

  /** Ordre des valeurs pour les tris : null en tete, nombres par valeur, textes sans casse. */
  static int comparer(Object a, Object b) {
    if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    if (a instanceof java.util.Date && b instanceof java.util.Date) return ((java.util.Date) a).compareTo((java.util.Date) b);
    String sa = enTexte(a), sb = enTexte(b);
    int c = sa.compareToIgnoreCase(sb);
    return c != 0 ? c : sa.compareTo(sb);
  }

  /** Deux variants de meme valeur (une valeur nulle n'egale que la valeur nulle). */
  public boolean equals(Object o) {
    return o instanceof Variant && egales(valeur, ((Variant) o).valeur);
  }

  public int hashCode() {
    return valeur == null ? 0 : enTexte(valeur).hashCode();
  }

  /** Egalite de valeurs pour les liens et les recherches : 1 et 1.0 et "1" sont egaux. */
  static boolean egales(Object a, Object b) {
    if (a == null || b == null) return a == b;
    if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
    return enTexte(a).equals(enTexte(b));
  }
}
