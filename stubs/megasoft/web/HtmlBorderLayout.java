// Stand-in for megasoft.web.HtmlBorderLayout (parts of a page laid out north, west, center, east, south): own code.
package megasoft.web;

/**
 * Positions: 1 north, 2 west, 4 east, 8 center, 16 south. Written as a table of three rows.
 */
public class HtmlBorderLayout extends HtmlElement {
  HtmlObject[] parts = new HtmlObject[5];

  public HtmlBorderLayout() {
    super("TABLE", true);
    set("WIDTH", "100%");
  }

  public void add(int position, HtmlObject part) {
    parts[Integer.numberOfTrailingZeros(position) % 5] = part;
  }

  protected void getContentCode(StringBuffer bf) {
    ligne(bf, parts[0], 3);
    if (parts[1] != null || parts[3] != null || parts[2] != null) {
      bf.append("<TR>");
      for (int i : new int[]{1, 3, 2})
        if (parts[i] != null) {
          bf.append("<TD VALIGN=\"top\">");
          parts[i].getCode(bf);
          bf.append("</TD>");
        }
      bf.append("</TR>\n");
    }
    ligne(bf, parts[4], 3);
  }

  void ligne(StringBuffer bf, HtmlObject part, int colspan) {
    if (part == null)
      return;
    bf.append("<TR><TD COLSPAN=\"").append(colspan).append("\">");
    part.getCode(bf);
    bf.append("</TD></TR>\n");
  }
}
