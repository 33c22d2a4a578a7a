// Stand-in for megasoft.web.HtmlCell (a TD cell of a grid): own code.
package megasoft.web;

import com.borland.dx.dataset.DataSet;

import megasoft.util.ColScopeManager;
import megasoft.util.DataGridDescriptor;

public class HtmlCell extends HtmlElement {
  protected HtmlCell() {
    super("TD", true);
  }

  public static HtmlCell getCell() {
    return new HtmlCell();
  }

  public static HtmlCell getCell(HtmlObject content) {
    HtmlCell hc = new HtmlCell();
    hc.add(content);
    return hc;
  }

  /** A cell showing the column's value of the dataset's current row when it is written. */
  public static HtmlCell getCell(String columnName, DataSet ds) {
    HtmlColumn hco = new HtmlColumn(ds, columnName);
    HtmlCell hc = getCell(hco);
    if (hco.getAlign() != null)
      hc.setAlign(hco.getAlign());
    return hc;
  }

  /** The column's cell; the descriptor gives its properties (the scope manager changes nothing to one cell). */
  public static HtmlCell getCell(String columnName, DataSet ds, ColScopeManager csm, DataGridDescriptor dg) {
    HtmlCell hc = getCell(columnName, ds);
    for (int i = 0; i < dg.getColumnNames().length; i++)
      if (dg.getColumnNames()[i].equals(columnName))
        dg.setProperties(hc, i);
    return hc;
  }

  public void setAlign(String align) {
    set("ALIGN", align);
  }

  public void setProperties(HtmlProperties hp) {
    hp.applyTo(this);
  }
}
