// Stand-in for megasoft.web.MenuServletListener (shows the menu bar of the session's user): own code.
package megasoft.web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import megasoft.search.LocalFindModule;

public class MenuServletListener extends ServletAdapter {
  HtmlMenuBar menubar;

  public MenuServletListener(LocalFindModule lfm) {
    super(lfm);
  }

  public void setMenubar(HtmlMenuBar menubar) {
    this.menubar = menubar;
  }

  public void doPost(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    lier(request);
    HtmlPage hp = HtmlPage.getHtmlPage("Menu");
    if (menubar != null)
      hp.addBodyPart(menubar.getHtmlMenus());
    hp.addBodyPart("<P><A HREF=\"" + HtmlObject.escape(HtmlTarget.getTarget("menu", "subaction=quit_")) + "\">Quitter</A>");
    sendPage(hp, response);
  }
}
