// Stand-in for megasoft.web.HtmlRow: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlRow {
}
