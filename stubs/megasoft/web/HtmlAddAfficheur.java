// Stand-in for megasoft.web.HtmlAddAfficheur: a library missing from this repository (shell, members to come).
package megasoft.web;

public class HtmlAddAfficheur {
}
