// Stand-in for megasoft.web.Text: a library missing from this repository (shell, members to come).
package megasoft.web;

public class Text {
}
