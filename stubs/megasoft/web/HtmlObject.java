// Stand-in for megasoft.web.HtmlObject (a piece of an HTML page that writes its own code): own code.
package megasoft.web;

/**
 * Every piece of a page writes its HTML into a StringBuffer. The tag pairs (BOLD, T1...) wrap a text.
 */
public abstract class HtmlObject {
  public static final String[] EMPTY_TAGPAIR = {"", ""};
  public static final String[] BOLD = {"<B>", "</B>"};
  public static final String[] T1 = {"<H1>", "</H1>"};
  public static final String[] T2 = {"<H2>", "</H2>"};
  public static final String[] T3 = {"<H3>", "</H3>"};

  public abstract void getCode(StringBuffer bf);

  public String toString() {
    StringBuffer bf = new StringBuffer();
    getCode(bf);
    return bf.toString();
  }

  static String escape(String s) {
    if (s == null)
      return "";
    StringBuffer bf = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': bf.append("&lt;"); break;
        case '>': bf.append("&gt;"); break;
        case '&': bf.append("&amp;"); break;
        case '"': bf.append("&quot;"); break;
        default: bf.append(c);
      }
    }
    return bf.toString();
  }
}
