// Stand-in for megasoft.web.HtmlRectangle (a block of a page holding other parts): own code.
package megasoft.web;

public class HtmlRectangle extends HtmlElement {
  public HtmlRectangle() {
    super("DIV", true);
  }
}
