// Stand-in for megasoft.web.HtmlMenuBar (the menus of the web application, as links): own code.
package megasoft.web;

import java.util.Vector;

/**
 * Menus in the order they are added, each with its items; an item is a label and the address it
 * opens (see HtmlTarget.getTarget).
 */
public class HtmlMenuBar {
  Vector menus = new Vector();
  Vector items = new Vector();

  public void add(String menu, String item, String target) {
    int i = menus.indexOf(menu);
    if (i < 0) {
      menus.addElement(menu);
      items.addElement(new Vector());
      i = menus.size() - 1;
    }
    ((Vector) items.elementAt(i)).addElement(new String[]{item, target});
  }

  /** A table with one column per menu, its items as links under it. */
  public HtmlElement getHtmlMenus() {
    HtmlGrid hg = HtmlGrid.getGrid();
    hg.set("BORDER", "1");
    hg.set("CELLPADDING", "4");
    HtmlRow hr = HtmlRow.getRow();
    hg.add(hr);
    for (int i = 0; i < menus.size(); i++) {
      HtmlCell hc = HtmlCell.getCell();
      hc.set("VALIGN", "top");
      hc.add(Text.getText(HtmlObject.BOLD, HtmlObject.escape((String) menus.elementAt(i))));
      Vector v = (Vector) items.elementAt(i);
      for (int j = 0; j < v.size(); j++) {
        String[] it = (String[]) v.elementAt(j);
        hc.add("<BR><A HREF=\"" + HtmlObject.escape(it[1]) + "\">" + HtmlObject.escape(it[0]) + "</A>");
      }
      hr.add(hc);
    }
    return hg;
  }
}
