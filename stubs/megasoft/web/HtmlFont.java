// Stand-in for megasoft.web.HtmlFont: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlFont {
}
