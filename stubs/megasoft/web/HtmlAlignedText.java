// Stand-in for megasoft.web.HtmlAlignedText: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlAlignedText {
}
