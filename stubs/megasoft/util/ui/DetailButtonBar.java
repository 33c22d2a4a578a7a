// Stand-in for megasoft.util.ui.DetailButtonBar: a library missing from this repository (shell, members to come).
package megasoft.util.ui;

public class DetailButtonBar {
}
