// Stand-in for megasoft.web.MenuServletListener: a library missing from this repository (shell, members to come).
package megasoft.web;

public class MenuServletListener {
}
