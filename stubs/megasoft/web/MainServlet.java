// Stand-in for megasoft.web.MainServlet: a library missing from this repository (shell, members to come).
package megasoft.web;

public interface MainServlet {
}
