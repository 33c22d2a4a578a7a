// Stand-in for megasoft.web.PageGarde: a library missing from this repository (shell, members to come).
package megasoft.web;

public class PageGarde {
}
