// Stand-in for megasoft.web.Text (a text of a page, plain or inside a tag pair): own code.
package megasoft.web;

/**
 * A text written as given (it may hold HTML), between the two tags of a tag pair such as
 * HtmlObject.BOLD or HtmlObject.T3.
 */
public class Text extends HtmlElement {
  String[] tagPair = EMPTY_TAGPAIR;

  protected Text() {
  }

  public static Text getText(String text) {
    Text t = new Text();
    if (text != null)
      t.add(text);
    return t;
  }

  public static Text getText(String[] tagPair, String text) {
    Text t = getText(text);
    t.tagPair = tagPair;
    return t;
  }

  protected void getBeginTag(StringBuffer bf) {
    bf.append(tagPair[0]);
  }

  protected void getEndTag(StringBuffer bf) {
    bf.append(tagPair[1]);
  }
}
