// Stand-in for megasoft.util.ui.BarreMarquageFrame: a library missing from this repository (shell, members to come).
package megasoft.util.ui;

public class BarreMarquageFrame {
}
