// Stand-in for megasoft.web.MainServletProvider (gives the running MainServlet to the rest of the code): own code.
package megasoft.web;

public abstract class MainServletProvider {
  static MainServletProvider provider;

  public static void setMainServletProvider(MainServletProvider p) {
    provider = p;
  }

  public static MainServletProvider getMainServletProvider() {
    return provider;
  }

  public abstract MainServlet getServlet();
}
