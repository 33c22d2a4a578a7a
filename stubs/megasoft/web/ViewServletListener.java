// Stand-in for megasoft.web.ViewServletListener: a library missing from this repository (shell, members to come).
package megasoft.web;

public class ViewServletListener {
}
