// Stand-in for megasoft.web.HtmlFont (a FONT tag: size, colour, face): own code.
package megasoft.web;

public class HtmlFont extends HtmlElement {
  protected HtmlFont() {
    super("FONT", true);
  }

  public static HtmlFont getHtmlFont() {
    return new HtmlFont();
  }
}
