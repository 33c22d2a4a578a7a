// Stand-in for megasoft.util.MenuListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public class MenuListener {
}
