// Stand-in for megasoft.web.HtmlElement (an HTML tag with attributes and content, or a model text with |variables|): own code.
package megasoft.web;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An element is either a tag (TABLE, TR, TD, FONT...) with its attributes and its content, or a
 * piece of HTML code given as is, where each |name| marker is replaced by the value set with
 * setVariable. On a tag, setVariable sets an attribute.
 */
public class HtmlElement extends HtmlObject {
  public static final HtmlElement NEWLINE = new HtmlElement("<BR>\n");
  public static final String CENTER = "center";

  String tag;
  String code;
  Hashtable attributes = new Hashtable();
  Vector attributeNames = new Vector();
  Vector content = new Vector();
  Hashtable variables = new Hashtable();

  protected HtmlElement() {
  }

  /** A piece of HTML code given as is, which may hold |name| markers. */
  public HtmlElement(String code) {
    this.code = code;
  }

  protected HtmlElement(String tag, boolean isTag) {
    this.tag = tag;
  }

  public void set(String name, String value) {
    String key = name.toUpperCase();
    if (!attributes.containsKey(key))
      attributeNames.addElement(key);
    attributes.put(key, value);
  }

  public void add(HtmlObject o) {
    content.addElement(o);
  }

  public void add(String text) {
    content.addElement(text);
  }

  public void setVariable(String name, String value) {
    if (tag != null)
      set(name, value);
    else
      variables.put(name, value == null ? "" : value);
  }

  public void setVariable(String name, HtmlVariable value) {
    variables.put(name, value);
  }

  protected void getBeginTag(StringBuffer bf) {
    if (tag == null)
      return;
    bf.append('<').append(tag);
    for (int i = 0; i < attributeNames.size(); i++) {
      String n = (String) attributeNames.elementAt(i);
      bf.append(' ').append(n).append("=\"").append(escape((String) attributes.get(n))).append('"');
    }
    bf.append('>');
  }

  protected void getContentCode(StringBuffer bf) {
    for (int i = 0; i < content.size(); i++) {
      Object o = content.elementAt(i);
      if (o instanceof HtmlObject)
        ((HtmlObject) o).getCode(bf);
      else
        bf.append(o);
    }
  }

  protected void getEndTag(StringBuffer bf) {
    if (tag != null)
      bf.append("</").append(tag).append(">\n");
  }

  public void getCode(StringBuffer bf) {
    int debut = bf.length();
    getBeginTag(bf);
    if (code != null)
      bf.append(code);
    getContentCode(bf);
    getEndTag(bf);
    if (variables.isEmpty())
      return;
    String s = bf.substring(debut);
    for (Enumeration e = variables.keys(); e.hasMoreElements();) {
      String name = (String) e.nextElement();
      s = s.replace("|" + name + "|", variables.get(name).toString());
    }
    bf.setLength(debut);
    bf.append(s);
  }
}
