// Stand-in for Borland DataExpress com.borland.dx.dataset.Column (a dataset's column): own code.
package com.borland.dx.dataset;

import com.borland.dx.text.VariantFormatter;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TooManyListenersException;

public class Column implements Cloneable {
  public static final int CALC = CalcType.CALC;

  private String columnName;
  private String caption;
  private int dataType;
  private int calcType = CalcType.NO_CALC;
  private AggDescriptor agg;
  private String defaultValue;
  private String displayMask;
  private String editMask;
  private boolean editable = true;
  private boolean readOnly;
  private boolean hidden;
  private boolean required;
  private boolean resolvable = true;
  private boolean rowId;
  private int sqlType;
  private int precision = -1;
  private int preferredOrdinal = -1;
  private int alignment;
  private Color background;
  private Color foreground;
  private Font font;
  private VariantFormatter formatter;
  private Object itemEditor;
  private PickListDescriptor pickList;
  int ordinal = -1;
  /** Colonne venue des metadonnees de la requete, et non posee par le code. */
  boolean deRequete;
  private ArrayList<ColumnChangeListener> listeners = new ArrayList<ColumnChangeListener>();

  public Column() {
  }

  public Column(String columnName, String caption, int dataType) {
    this.columnName = columnName;
    this.caption = caption;
    this.dataType = dataType;
  }

  public Object clone() {
    try {
      Column c = (Column) super.clone();
      c.listeners = new ArrayList<ColumnChangeListener>(listeners);
      c.ordinal = -1;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getCaption() {
    return caption != null ? caption : columnName;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public int getDataType() {
    return dataType;
  }

  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public int getCalcType() {
    return calcType;
  }

  /**
   * Une colonne posee par le code et calculee ne s'enregistre que si on la rend ensuite resolvable ;
   * une colonne de la requete que le code fait calculer reste enregistree dans sa table.
   */
  public void setCalcType(int calcType) {
    this.calcType = calcType;
    if (calcType != CalcType.NO_CALC && !deRequete) resolvable = false;
  }

  public AggDescriptor getAgg() {
    return agg;
  }

  public void setAgg(AggDescriptor agg) {
    this.agg = agg;
  }

  public String getDefault() {
    return defaultValue;
  }

  public void setDefault(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String getDisplayMask() {
    return displayMask;
  }

  public void setDisplayMask(String displayMask) {
    this.displayMask = displayMask;
  }

  public void setEditMask(String editMask) {
    this.editMask = editMask;
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isRequired() {
    return required;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public boolean isResolvable() {
    return resolvable;
  }

  public void setResolvable(boolean resolvable) {
    this.resolvable = resolvable;
  }

  public boolean isRowId() {
    return rowId;
  }

  public void setRowId(boolean rowId) {
    this.rowId = rowId;
  }

  public int getSqlType() {
    return sqlType;
  }

  public void setSqlType(int sqlType) {
    this.sqlType = sqlType;
  }

  public int getPrecision() {
    return precision;
  }

  public void setPrecision(int precision) {
    this.precision = precision;
  }

  public int getPreferredOrdinal() {
    return preferredOrdinal;
  }

  public void setPreferredOrdinal(int preferredOrdinal) {
    this.preferredOrdinal = preferredOrdinal;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  public Color getBackground() {
    return background;
  }

  public void setBackground(Color background) {
    this.background = background;
  }

  public Color getForeground() {
    return foreground;
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public Object getItemEditor() {
    return itemEditor;
  }

  public void setItemEditor(Object itemEditor) {
    this.itemEditor = itemEditor;
  }

  public PickListDescriptor getPickList() {
    return pickList;
  }

  public void setPickList(PickListDescriptor pickList) {
    this.pickList = pickList;
  }

  public int getOrdinal() {
    return ordinal;
  }

  public void setFormatter(VariantFormatter formatter) {
    this.formatter = formatter;
  }

  /** Le formateur pose, ou un formateur selon le type et le masque d'affichage. */
  public VariantFormatter getFormatter() {
    if (formatter == null) formatter = new FormatParDefaut();
    return formatter;
  }

  /** Les listeners s'ajoutent les uns aux autres ; l'exception declaree est celle que les appelants attendent. */
  public void addColumnChangeListener(ColumnChangeListener l) throws TooManyListenersException {
    // The DataExpress Column takes a single ColumnChangeListener and throws
    // TooManyListenersException when a second one is added. This stub never throws, keeps every
    // listener added, and DataSet.ecrire calls validate and then changed on each of them in the
    // order they were added.
    listeners.add(l);
  }

  public void removeColumnChangeListener(ColumnChangeListener l) {
    listeners.remove(l);
  }

  public ColumnChangeListener getColumnChangeListener() {
    return listeners.isEmpty() ? null : listeners.get(0);
  }

  ColumnChangeListener[] columnChangeListeners() {
    return listeners.toArray(new ColumnChangeListener[listeners.size()]);
  }

  public String toString() {
    return columnName;
  }

  private class FormatParDefaut extends VariantFormatter {
    public int getVariantType() {
      return dataType;
    }

    public String format(Variant v) {
      if (v == null || v.valeur == null) return "";
      if (displayMask != null && displayMask.length() > 0) {
        if (v.valeur instanceof Number) return new DecimalFormat(displayMask).format(((Number) v.valeur).doubleValue());
        if (v.valeur instanceof java.util.Date) return new SimpleDateFormat(displayMask).format((java.util.Date) v.valeur);
      }
      return v.getString();
    }

    public void parse(String texte, Variant v) throws com.borland.dx.text.InvalidFormatException {
      try {
        v.valeur = Variant.convertir(texte, dataType);
        v.type = dataType;
        v.nullAffecte = v.valeur == null;
      }
      catch (RuntimeException e) {
        throw new com.borland.dx.text.InvalidFormatException(e.getMessage());
      }
    }
  }
}
