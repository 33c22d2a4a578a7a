// Stand-in for megasoft.util.ClickChoiceControl: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ClickChoiceControl {
}
