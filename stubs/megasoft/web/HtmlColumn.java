// Stand-in for megasoft.web.HtmlColumn (the value of one column of a dataset's current row, as HTML text): own code.
package megasoft.web;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

/**
 * Reads the value when it is asked, so the same column gives the value of each row a grid model
 * goes through. Numeric columns are aligned right (getAlign gives "right"); an empty value is
 * given as the empty value ("&nbsp;" unless set).
 */
public class HtmlColumn extends HtmlObject {
  DataSet ds;
  Column column;
  String align;
  String emptyValue = "&nbsp;";

  public HtmlColumn(DataSet ds, String columnName) {
    this(ds, ds.getColumn(columnName));
  }

  public HtmlColumn(DataSet ds, Column column) {
    this.ds = ds;
    this.column = column;
    if (isNumeric(column))
      align = "right";
  }

  static boolean isNumeric(Column c) {
    switch (c.getDataType()) {
      case Variant.BYTE: case Variant.SHORT: case Variant.INT: case Variant.LONG:
      case Variant.DOUBLE: case Variant.BIGDECIMAL:
        return true;
      default:
        return false;
    }
  }

  public String getAlign() {
    return align;
  }

  public void setAlign(String align) {
    this.align = align;
  }

  public void setEmptyValue(String emptyValue) {
    this.emptyValue = emptyValue;
  }

  /** The value of the current row as its column's formatter writes it ("" when null). */
  public String getValue() {
    Variant v = new Variant();
    ds.getVariant(column.getColumnName(), v);
    if (v.isNull())
      return "";
    String s = column.getFormatter().format(v);
    return s == null ? "" : s;
  }

  /** The value, or the empty value when it is blank. */
  public String getBeginTag() {
    String s = getValue();
    return s.trim().length() == 0 ? emptyValue : s;
  }

  public void getCode(StringBuffer bf) {
    String s = getValue();
    bf.append(s.trim().length() == 0 ? emptyValue : escape(s));
  }
}
