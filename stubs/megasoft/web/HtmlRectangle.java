// Stand-in for megasoft.web.HtmlRectangle: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlRectangle {
}
