// Stand-in for megasoft.web.HtmlTarget: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlTarget {
}
