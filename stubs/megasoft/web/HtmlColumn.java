// Stand-in for megasoft.web.HtmlColumn: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlColumn {
}
