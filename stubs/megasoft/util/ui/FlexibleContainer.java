// Stand-in for megasoft.util.ui.FlexibleContainer: a library missing from this repository (shell, members to come).
package megasoft.util.ui;

public class FlexibleContainer {
}
