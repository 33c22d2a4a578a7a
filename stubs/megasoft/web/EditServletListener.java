// Stand-in for megasoft.web.EditServletListener: a library missing from this repository (shell, members to come).
package megasoft.web;

public class EditServletListener {
}
