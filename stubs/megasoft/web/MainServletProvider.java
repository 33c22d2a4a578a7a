// Stand-in for megasoft.web.MainServletProvider: a library missing from this repository (shell, members to come).
package megasoft.web;

public class MainServletProvider {
}
