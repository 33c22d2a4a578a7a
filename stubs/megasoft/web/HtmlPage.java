// Stand-in for megasoft.web.HtmlPage: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlPage {
}
