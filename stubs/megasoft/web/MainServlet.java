// Stand-in for megasoft.web.MainServlet (the servlet that holds the listeners of each session): own code.
package megasoft.web;

import javax.servlet.http.HttpServletRequest;

public interface MainServlet {
  /** The listener stored under the full key "sessionId-action". */
  ServletListener getListener(String key);

  /** The listener of this action for the request's session. */
  ServletListener getServletListener(String action, HttpServletRequest request);
}
