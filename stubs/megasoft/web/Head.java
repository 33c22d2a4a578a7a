// Stand-in for megasoft.web.Head (the HEAD part of a page: styles, scripts): own code.
package megasoft.web;

public class Head extends HtmlElement {
  protected Head() {
  }

  public static Head getHead() {
    return new Head();
  }
}
