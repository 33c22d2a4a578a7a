// Stand-in for megasoft.web.ServletAdapter (a ServletListener over a find module; GET and POST answer alike): own code.
package megasoft.web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * A GET is answered as a POST. A listener overrides one of them; one that overrides neither
 * answers that the action is not handled.
 */
public class ServletAdapter implements ServletListener {
  protected LocalFindModule lfm;

  public ServletAdapter(LocalFindModule lfm) {
    this.lfm = lfm;
  }

  public void doGet(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    doPost(servlet, request, response);
  }

  public void doPost(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    HtmlPage hp = HtmlPage.getHtmlPage("Action");
    hp.addBodyPart(Text.getText(HtmlObject.T3, "Action non prise en charge : " + HtmlObject.escape(request.getParameter("action"))));
    sendPage(hp, response);
  }

  /** In web mode, the module of the request's session becomes the one of the current thread. */
  protected void lier(HttpServletRequest request) {
    if (FindModuleProvider.isWebMode())
      FindModuleProvider.getDataModule(request.getSession().getId());
  }

  protected void sendPage(HtmlPage hp, HttpServletResponse response) throws IOException {
    response.setContentType("text/html; charset=UTF-8");
    hp.getCode(response.getWriter());
  }

  protected void sendError(Exception exp, HttpServletResponse response) throws IOException {
    exp.printStackTrace();
    HtmlPage hp = HtmlPage.getHtmlPage("Erreur");
    hp.addBodyPart(Text.getText(HtmlObject.T3, "Erreur : " + HtmlObject.escape(String.valueOf(exp.getMessage()))));
    sendPage(hp, response);
  }
}
