// Stand-in for megasoft.web.HtmlImage: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlImage {
}
