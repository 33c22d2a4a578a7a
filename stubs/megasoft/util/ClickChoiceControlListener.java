// Stand-in for megasoft.util.ClickChoiceControlListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface ClickChoiceControlListener {
}
