// Stand-in for megasoft.web.GridModel (rows of a grid written once for every row of a dataset): own code.
package megasoft.web;

import com.borland.dx.dataset.DataSet;

/**
 * Its rows hold cells bound to the dataset's columns (HtmlCell.getCell(column, ds)); they are
 * written once for each row of the dataset, from the first.
 */
public class GridModel extends HtmlElement {
  DataSet ds;

  protected GridModel() {
  }

  public static GridModel getGridModel() {
    return new GridModel();
  }

  public void setDataSet(DataSet ds) {
    this.ds = ds;
  }

  public void getCode(StringBuffer bf) {
    if (ds == null)
      return;
    if (!ds.isOpen())
      ds.open();
    int courante = ds.getRow();
    ds.enableDataSetEvents(false);
    try {
      if (ds.getRowCount() == 0)
        return;
      ds.first();
      do
        getContentCode(bf);
      while (ds.next());
    }
    finally {
      ds.goToRow(courante);
      ds.enableDataSetEvents(true);
    }
  }
}
