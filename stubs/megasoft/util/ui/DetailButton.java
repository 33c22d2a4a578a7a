// Stand-in for megasoft.util.ui.DetailButton: a library missing from this repository (shell, members to come).
package megasoft.util.ui;

public class DetailButton {
}
