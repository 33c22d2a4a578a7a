// Stand-in for megasoft.web.ServletAdapter: a library missing from this repository (shell, members to come).
package megasoft.web;

public class ServletAdapter {
}
