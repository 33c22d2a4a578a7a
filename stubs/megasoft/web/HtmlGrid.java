// Stand-in for megasoft.web.HtmlGrid: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlGrid {
}
