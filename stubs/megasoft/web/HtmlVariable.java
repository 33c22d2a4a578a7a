// Stand-in for megasoft.web.HtmlVariable (an HTML value put in place of a |name| marker of a model): own code.
package megasoft.web;

public class HtmlVariable extends HtmlObject {
  HtmlObject value;

  public void setHtmlValue(HtmlElement value) {
    this.value = value;
  }

  public void getCode(StringBuffer bf) {
    if (value != null)
      value.getCode(bf);
  }
}
