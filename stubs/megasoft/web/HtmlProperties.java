// Stand-in for megasoft.web.HtmlProperties: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlProperties {
}
