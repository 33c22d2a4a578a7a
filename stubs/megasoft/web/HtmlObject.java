// Stand-in for megasoft.web.HtmlObject: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlObject {
}
