// Stand-in for megasoft.web.HtmlVariable: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlVariable {
}
