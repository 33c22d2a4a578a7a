// Stand-in for megasoft.web.HtmlCell: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlCell {
}
