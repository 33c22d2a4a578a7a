// Stand-in for megasoft.web.HtmlImage (an IMG tag): own code.
package megasoft.web;

public class HtmlImage extends HtmlElement {
  protected HtmlImage() {
    super("IMG", true);
  }

  public static HtmlImage getHtmlImage(String src) {
    HtmlImage hi = new HtmlImage();
    hi.set("SRC", src);
    return hi;
  }

  protected void getEndTag(StringBuffer bf) {
  }
}
