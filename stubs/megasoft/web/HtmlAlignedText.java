// Stand-in for megasoft.web.HtmlAlignedText (a paragraph aligned left, center or right): own code.
package megasoft.web;

public class HtmlAlignedText extends HtmlElement {
  public HtmlAlignedText(String text, String[] tagPair, String align) {
    super("DIV", true);
    set("ALIGN", align);
    add(Text.getText(tagPair, text));
  }
}
