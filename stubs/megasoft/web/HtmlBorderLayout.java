// Stand-in for megasoft.web.HtmlBorderLayout: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlBorderLayout {
}
