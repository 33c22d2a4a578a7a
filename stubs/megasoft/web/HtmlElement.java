// Stand-in for megasoft.web.HtmlElement: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlElement {
}
