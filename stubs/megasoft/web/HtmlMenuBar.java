// Stand-in for megasoft.web.HtmlMenuBar: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlMenuBar {
}
