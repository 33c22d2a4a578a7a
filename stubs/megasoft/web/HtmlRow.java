// Stand-in for megasoft.web.HtmlRow (a TR row of a grid): own code.
package megasoft.web;

public class HtmlRow extends HtmlElement {
  protected HtmlRow() {
    super("TR", true);
  }

  public static HtmlRow getRow() {
    return new HtmlRow();
  }

  /** A row of one cell per text, each cell with the given properties (null: none). */
  public static HtmlRow getRow(String[] texts, HtmlProperties cellProperties) {
    HtmlRow hr = new HtmlRow();
    for (int i = 0; i < texts.length; i++) {
      HtmlCell hc = hr.addCell(texts[i]);
      if (cellProperties != null)
        hc.setProperties(cellProperties);
    }
    return hr;
  }

  public HtmlCell addCell(String text) {
    HtmlCell hc = HtmlCell.getCell();
    hc.add(text);
    add(hc);
    return hc;
  }

  public HtmlCell addCell(HtmlObject content) {
    HtmlCell hc = HtmlCell.getCell(content);
    add(hc);
    return hc;
  }
}
