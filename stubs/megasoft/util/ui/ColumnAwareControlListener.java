// Stand-in for megasoft.util.ui.ColumnAwareControlListener: a library missing from this repository (shell, members to come).
package megasoft.util.ui;

public interface ColumnAwareControlListener {
}
