// Stand-in for megasoft.web.UpdateServletListener: a library missing from this repository (shell, members to come).
package megasoft.web;

public class UpdateServletListener {
}
