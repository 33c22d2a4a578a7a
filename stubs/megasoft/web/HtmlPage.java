// Stand-in for megasoft.web.HtmlPage (a whole HTML page: title, head and body): own code.
package megasoft.web;

import java.io.PrintWriter;

/**
 * The body is the content of the element. addBodyPart(part, align) puts the part in a DIV
 * aligned as asked.
 */
public class HtmlPage extends HtmlElement {
  String title = "";
  Head head;

  protected HtmlPage() {
  }

  public static HtmlPage getHtmlPage() {
    return new HtmlPage();
  }

  public static HtmlPage getHtmlPage(String title) {
    HtmlPage hp = new HtmlPage();
    hp.title = title == null ? "" : title;
    return hp;
  }

  public String getTitle() {
    return title;
  }

  public void setHead(Head head) {
    this.head = head;
  }

  public void addBodyPart(HtmlObject part) {
    add(part);
  }

  public void addBodyPart(String part) {
    add(part);
  }

  public void addBodyPart(HtmlObject part, String align) {
    HtmlElement div = new HtmlElement("DIV", true);
    div.set("ALIGN", align);
    div.add(part);
    add(div);
  }

  public void getCode(StringBuffer bf) {
    bf.append("<HTML>\n<HEAD>\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n<TITLE>")
      .append(escape(title)).append("</TITLE>\n");
    if (head != null)
      head.getCode(bf);
    bf.append("</HEAD>\n<BODY>\n");
    super.getCode(bf);
    bf.append("\n</BODY>\n</HTML>\n");
  }

  public void getCode(PrintWriter out) {
    StringBuffer bf = new StringBuffer();
    getCode(bf);
    out.print(bf);
    out.flush();
  }
}
