// Stand-in for megasoft.web.HtmlGrid (a TABLE: rows of cells, or a dataset's rows and columns): own code.
package megasoft.web;

import com.borland.dx.dataset.DataSet;

import megasoft.util.DataGridDescriptor;

/**
 * Master grid: the columns of the dataset's current row, each caption (bold) beside its value,
 * nbCols pairs a line. Detail grid: a header row of the captions, then one row per dataset row
 * (getDetailGridModel writes the rows when the page is written, getDetailGrid at once).
 */
public class HtmlGrid extends HtmlElement {
  public HtmlGrid() {
    super("TABLE", true);
  }

  public static HtmlGrid getGrid() {
    return new HtmlGrid();
  }

  public static HtmlGrid getMasterGrid(DataSet ds, String[] names, String[] captions, int nbCols) {
    HtmlGrid hg = getGrid();
    hg.set("BORDER", "0");
    hg.set("WIDTH", "100%");
    HtmlRow hr = null;
    int lignes = (names.length + nbCols - 1) / nbCols;
    for (int i = 0; i < lignes * nbCols; i++) {
      if (i % nbCols == 0) {
        hr = HtmlRow.getRow();
        hg.add(hr);
      }
      if (i < names.length) {
        hr.add(HtmlCell.getCell(Text.getText(BOLD, escape(captions[i]))));
        HtmlColumn hco = new HtmlColumn(ds, names[i]);
        HtmlCell hc = HtmlCell.getCell(Text.getText(hco.toString()));
        if (hco.getAlign() != null)
          hc.setAlign(hco.getAlign());
        hr.add(hc);
      }
      else {
        hr.addCell("&nbsp;");
        hr.addCell("&nbsp;");
      }
    }
    return hg;
  }

  public static HtmlGrid getMasterGrid(DataSet ds, DataGridDescriptor dg) {
    return getMasterGrid(ds, dg.getColumnNames(), dg.getColumnCaptions(), dg.getNombreColonnes());
  }

  public static HtmlGrid getDetailGridModel(DataSet ds, String[] names, String[] captions) {
    return getDetailGridModel(ds, names, captions, false);
  }

  /** enteteRepete: the header row is repeated on each printed page. */
  public static HtmlGrid getDetailGridModel(DataSet ds, String[] names, String[] captions, boolean enteteRepete) {
    HtmlGrid hg = getDetailHeader(captions, enteteRepete);
    hg.add(getDetailModel(ds, names, null));
    return hg;
  }

  public static HtmlGrid getDetailGridModel(DataSet ds, DataGridDescriptor dg) {
    HtmlGrid hg = getDetailHeader(dg.getColumnCaptions(), false);
    hg.add(getDetailModel(ds, dg.getColumnNames(), dg));
    return hg;
  }

  public static HtmlGrid getDetailGrid(DataSet ds, String[] names, String[] captions) {
    HtmlGrid hg = getDetailHeader(captions, false);
    hg.add(Text.getText(getDetailModel(ds, names, null).toString()));
    return hg;
  }

  public static HtmlGrid getDetailGrid(DataSet ds, DataGridDescriptor dg) {
    HtmlGrid hg = getDetailHeader(dg.getColumnCaptions(), false);
    hg.add(Text.getText(getDetailModel(ds, dg.getColumnNames(), dg).toString()));
    return hg;
  }

  /** A row of the columns' cells, written for each row of ds (dg, if any, sets the cells' properties). */
  static GridModel getDetailModel(DataSet ds, String[] names, DataGridDescriptor dg) {
    GridModel gm = GridModel.getGridModel();
    gm.setDataSet(ds);
    HtmlRow hr = HtmlRow.getRow();
    for (int i = 0; i < names.length; i++) {
      HtmlCell hc = HtmlCell.getCell(names[i], ds);
      if (dg != null)
        dg.setProperties(hc, i);
      hr.add(hc);
    }
    gm.add(hr);
    return gm;
  }

  static HtmlGrid getDetailHeader(String[] captions, boolean enteteRepete) {
    HtmlGrid hg = getGrid();
    hg.set("BORDER", "1");
    hg.set("CELLSPACING", "0");
    hg.set("CELLPADDING", "2");
    HtmlProperties hp = new HtmlProperties();
    hp.set("BGCOLOR", "#C0C0C0");
    String[] entetes = new String[captions.length];
    for (int i = 0; i < captions.length; i++)
      entetes[i] = "<B>" + escape(captions[i]) + "</B>";
    HtmlRow hr = HtmlRow.getRow(entetes, hp);
    if (enteteRepete) {
      HtmlElement thead = new HtmlElement("THEAD", true);
      thead.add(hr);
      hg.add(thead);
    }
    else
      hg.add(hr);
    return hg;
  }
}
