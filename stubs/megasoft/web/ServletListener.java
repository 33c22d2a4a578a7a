// Stand-in for megasoft.web.ServletListener: a library missing from this repository (shell, members to come).
package megasoft.web;

public class ServletListener {
}
