// Stand-in for megasoft.search.ui.FindForm: a library missing from this repository (shell, members to come).
package megasoft.search.ui;

public class FindForm {
}
