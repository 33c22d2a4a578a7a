// Stand-in for megasoft.web.HtmlTarget (the links of the web pages, made from the servlet's root address): own code.
package megasoft.web;

public class HtmlTarget {
  static String racine = "./?";

  public static void setRacine(String r) {
    racine = r;
  }

  public static String getRacine() {
    return racine;
  }

  /** The address of an action of the servlet, with its parameters ("name=value&..."). */
  public static String getTarget(String action, String parameters) {
    String t = racine + "action=" + action;
    if (parameters != null && parameters.length() > 0)
      t += "&" + parameters;
    return t;
  }
}
