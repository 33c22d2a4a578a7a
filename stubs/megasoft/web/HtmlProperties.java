// Stand-in for megasoft.web.HtmlProperties (a set of tag attributes given to cells, rows, grids): own code.
package megasoft.web;

import java.util.StringTokenizer;
import java.util.Vector;

public class HtmlProperties {
  Vector names = new Vector();
  Vector values = new Vector();

  public void set(String name, String value) {
    int i = names.indexOf(name.toUpperCase());
    if (i < 0) {
      names.addElement(name.toUpperCase());
      values.addElement(value);
    }
    else
      values.setElementAt(value, i);
  }

  /** Reads "NAME=value;NAME2=value2" (or with commas). */
  public static HtmlProperties getProperties(String s) {
    HtmlProperties hp = new HtmlProperties();
    if (s == null)
      return hp;
    StringTokenizer st = new StringTokenizer(s, ";,");
    while (st.hasMoreTokens()) {
      String p = st.nextToken();
      int i = p.indexOf('=');
      if (i > 0)
        hp.set(p.substring(0, i).trim(), p.substring(i + 1).trim());
    }
    return hp;
  }

  /** Sets these attributes on the element. */
  public void applyTo(HtmlElement e) {
    for (int i = 0; i < names.size(); i++)
      e.set((String) names.elementAt(i), (String) values.elementAt(i));
  }
}
